/*
 * Serves radio streams from a local HTTP server and turns the radio on and off from the journey's
 * radio screen and from the cast radio screen. Picking a channel writes its URL to preferences,
 * and the switch preference then starts play. Changing the channel while the radio is on makes a
 * fresh request that the server records. Switching off releases the player.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.preference.SwitchPreference;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import star.field.animation.SettingsHandlerAFX;
import star.field.audio.MusicHandlerRadio;
import star.field.chromecast.RadioActivityCast;
import star.field.contexts.GLActivity;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.RadioActivity;

/** Radio streams served on this machine: each path a short WAV stream. */
public class RadioTest extends AppTest {
    private HttpServer server;
    /**
     * The server's handler threads add to this list while the test thread reads it, so it must be
     * a thread-safe list.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();

    @Before
    public void serveStreams() throws Exception {
        // Only the bytes are kept; the copy written under external storage is deleted, so the
        // served stream is the only source of the sound.
        byte[] wav = Files.readAllBytes(writeWav("stream/radio.wav").toPath());
        new File(android.os.Environment.getExternalStorageDirectory(), "stream/radio.wav").delete();
        // Port 0 lets the system pick a free port, and stream() reads it back to build each URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            // Every path gets the same WAV with its exact length, so any channel name plays.
            exchange.sendResponseHeaders(200, wav.length);
            exchange.getResponseBody().write(wav);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String stream(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private void pickChannel(String name) {
        // apply() writes asynchronously, so the test idles before checking anything that reacts to
        // the change.
        app.getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE).edit().putString("channel", stream(name)).apply();
        idle();
    }

    private void assertRequested(String path) throws InterruptedException {
        // await gives the request time to reach the server; if it never arrives, the message lists
        // every path that was seen.
        await(() -> requested.contains(path));
        assertTrue(requested + " has no " + path, requested.contains(path));
    }

    /** On, a new channel, then off, through the radio screen now showing. */
    private void onChangeAndOff() throws Exception {
        // The channel is set before the switch is turned on, so play starts on one.wav.
        pickChannel("one.wav");
        SwitchPreference radio = SettingsTest.preference("switch_preference_1");
        radio.performClick();
        assertTrue(radio.isChecked());
        assertTrue(SettingsHandlerAFX.radioOn);
        assertEquals("one.wav", MusicTest.playing());
        assertEquals(5, MusicHandlerRadio.state);

        // Changing the channel while the radio is on must reach the server and replace the playing
        // stream.
        pickChannel("two.wav");
        assertRequested("/two.wav");
        assertEquals("two.wav", MusicTest.playing());

        radio.performClick();
        assertFalse(radio.isChecked());
        // Switching off leaves no player at all, rather than a paused one.
        assertNull(MusicTest.player());
    }

    @Test
    public void theJourneysRadioPlaysTheChosenChannel() throws Exception {
        GLActivity gl = JourneyTest.openJourney(launchMenu());
        gl.findViewById(R.id.imageButtonRadio).performClick();
        Robolectric.buildActivity(RadioActivity.class, nextStarted(gl)).setup();
        onChangeAndOff();
        assertTrue(requested.contains("/one.wav"));
        // With the radio off, the journey shows no song title and its play button shows the play
        // image.
        assertEquals("", ((TextView) gl.findViewById(R.id.song_title)).getText().toString());
        assertEquals(R.drawable.btn_play, shadowOf(GLActivity.imgBtnPlay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void turningTheRadioOffLeavesAPlayingFile() throws Exception {
        writeWav("a.wav");
        GLActivity gl = JourneyTest.openJourney(launchMenu());
        gl.findViewById(R.id.imageButtonRadio).performClick();
        Robolectric.buildActivity(RadioActivity.class, nextStarted(gl)).setup();
        pickChannel("one.wav");
        SwitchPreference radio = SettingsTest.preference("switch_preference_1");
        radio.performClick();
        // Next is tapped while the radio plays; once the radio is off, the local file a.wav is
        // expected to be playing.
        gl.findViewById(R.id.imgBtnNext).performClick();
        radio.performClick();
        assertEquals("a.wav", MusicTest.playing());
    }

    @Test
    public void theCastRadioPlaysTheChosenChannel() throws Exception {
        MainMenuActivity menu = launchMenu();
        menu.findViewById(R.id.btnRadioCast).performClick();
        Robolectric.buildActivity(RadioActivityCast.class, nextStarted(menu)).setup();
        // The cast radio screen is reached from the menu instead of the journey, and the same on,
        // change and off steps hold.
        onChangeAndOff();
    }
}
