/*
 * Drives song playback end to end. WAV files are written, then the menu and journey screen are
 * opened. Taps on the journey's buttons or the playlist are checked against the ExoPlayer held by
 * the ExoPlayerHandler singleton, the handler's static state and the shown title. The helpers read
 * that shared player and MainMenuActivity's static music handler directly, so each check sees
 * whatever the last action left there.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import star.field.audio.ExoPlayerHandler;
import star.field.audio.MusicHandlerRadio;
import star.field.contexts.GLActivity;
import star.field.contexts.LiveWallpaperSettings;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.PlayListActivity;

public class MusicTest extends AppTest {

    static ExoPlayer player() {
        // Can return null: with no songs, the last test expects exactly that.
        return ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
    }

    /** The file name the player holds, once it has loaded and plays it (or played it through). */
    static String playing() throws InterruptedException {
        // Player.STATE_READY is 3 and STATE_ENDED is 4, so a short WAV that has already played
        // through still passes the wait. The URI's last path segment drops folders, so
        // "music/c.wav" reads as "c.wav".
        await(() -> player().getPlaybackState() >= Player.STATE_READY);
        assertNull(player().getPlayerError());
        assertTrue(player().getPlayWhenReady());
        assertTrue(player().getPlaybackState() >= Player.STATE_READY);
        return player().getCurrentMediaItem().localConfiguration.uri.getLastPathSegment();
    }

    static String title(GLActivity gl) {
        return ((TextView) gl.findViewById(R.id.song_title)).getText().toString();
    }

    /** The journey opened over three songs, the last in a folder. */
    private GLActivity openJourneyWithThreeSongs() throws Exception {
        writeWav("a.wav");
        writeWav("b.wav");
        // The third song sits in a subfolder, and the size check below expects it to be listed
        // along with the two at the top.
        writeWav("music/c.wav");
        return JourneyTest.openJourney(launchMenu());
    }

    @Test
    public void playNextPreviousAndPause() throws Exception {
        GLActivity gl = openJourneyWithThreeSongs();
        assertEquals(3, musicHandler().songsList.size());

        assertEquals("a.wav", playing());
        assertEquals("a", title(gl));
        assertEquals("Unknown", musicHandler().songsList.get(0).get("songArtist"));

        // Next wraps around: from a.wav, four taps visit b, then c, then a again and b.
        String[] nextSongs = {"b.wav", "c.wav", "a.wav", "b.wav"};
        for (String song : nextSongs) {
            gl.findViewById(R.id.imgBtnNext).performClick();
            assertEquals(song, playing());
        }
        // Two taps back from b.wav go to a.wav and then wrap to the last song, index 2, whose
        // title shows without its extension.
        gl.findViewById(R.id.imgBtnPrev).performClick();
        gl.findViewById(R.id.imgBtnPrev).performClick();
        assertEquals("c.wav", playing());
        assertEquals(2, musicHandler().currentSongIndex);
        assertEquals("c", title(gl));

        gl.findViewById(R.id.imgBtnPlay).performClick();
        // The test expects the handler's state to read 6 after a pause, and 5 once the next tap
        // resumes play.
        idle();
        assertEquals(6, MusicHandlerRadio.state);
        assertFalse(player().getPlayWhenReady());
        assertEquals(R.drawable.btn_play, shadowOf(GLActivity.imgBtnPlay.getDrawable()).getCreatedFromResId());
        gl.findViewById(R.id.imgBtnPlay).performClick();
        assertEquals(5, MusicHandlerRadio.state);
        assertEquals("c.wav", playing());
    }

    @Test
    public void aPickInThePlaylistPlaysThatSong() throws Exception {
        GLActivity gl = openJourneyWithThreeSongs();
        gl.findViewById(R.id.imgBtnPlist).performClick();
        Intent open = nextStarted(gl);
        assertEquals(PlayListActivity.class.getName(), open.getComponent().getClassName());

        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, open).setup().get();
        ListView view = list.getListView();
        assertEquals(3, view.getCount());
        // Position 1 is the second song, b.wav. The list finishes with result code 999, and
        // receiveResult hands that result to the journey screen, since the two activities are
        // built separately.
        view.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        assertEquals(999, shadowOf(list).getResultCode());

        shadowOf(gl).receiveResult(open, 999, shadowOf(list).getResultIntent());
        assertEquals(1, musicHandler().currentSongIndex);
        assertEquals("b.wav", playing());
    }

    @Test
    public void musicPlaysOnIntoAnotherScreenAndPausesOnLeavingTheApp() throws Exception {
        writeWav("a.wav");
        launchMenu();
        // Built without an intent, unlike the other tests, and kept as a controller so its
        // lifecycle can be stepped by hand.
        ActivityController<GLActivity> journey = Robolectric.buildActivity(GLActivity.class).setup();
        playing();

        journey.get().findViewById(R.id.imgBtnSettings).performClick();
        // Going to the settings screen and back pauses and resumes the journey, yet the state
        // stays 5 throughout.
        journey.pause();
        assertEquals(5, MusicHandlerRadio.state);
        ActivityController<LiveWallpaperSettings> settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup();
        assertEquals(5, MusicHandlerRadio.state);
        settings.get().onBackPressed();
        settings.pause();
        journey.resume();
        assertEquals(5, MusicHandlerRadio.state);

        // Leaving the app pauses the music, and it stays paused.
        journey.pause().stop();
        assertEquals(6, MusicHandlerRadio.state);
    }

    @Test
    public void aSongThatCannotBePlayedMarksThePlayerFailed() throws Exception {
        File song = writeWav("a.wav");
        MainMenuActivity menu = launchMenu();
        // The file exists while the menu launches and is gone by the time the journey opens, so
        // the player is given a song it cannot read; the test then waits for the state to reach 8.
        assertTrue(song.delete());
        JourneyTest.openJourney(menu);
        await(() -> MusicHandlerRadio.state == 8);
        assertEquals(8, MusicHandlerRadio.state);
    }

    @Test
    public void withNoSongsPlayShowsAToastAndNothingPlays() {
        GLActivity gl = JourneyTest.openJourney(launchMenu());
        gl.findViewById(R.id.imgBtnPlay).performClick();
        assertEquals("No music files in sdcard", ShadowToast.getTextOfLatestToast());
        assertNull(player());
    }

    static MusicHandlerRadio musicHandler() {
        return MainMenuActivity.musicHandlerRadio;
    }
}
