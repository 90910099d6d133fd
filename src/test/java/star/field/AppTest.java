/*
 * Base for the Robolectric tests: before each test it resets the static state shared by the
 * screens, the service and the music handler, and after each test it releases any player a test
 * made. launchMenu starts the launcher with its permissions granted and also creates the MyService
 * it starts, as Robolectric only records started services. idle and await advance the main
 * looper's clock, and writeWav puts a small audio file where MusicHandlerRadio scans.
 */
package star.field;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import star.field.animation.SettingsHandlerAFX;
import star.field.audio.MusicHandlerRadio;
import star.field.contexts.GLActivity;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.MyService;

/** Launches the app as its host would, and puts the shared state back after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() {
        // These statics outlive a single test, so without the reset one test's values would carry
        // into the next.
        app = RuntimeEnvironment.getApplication();
        MainMenuActivity.paid = false;
        MainMenuActivity.adMC = false;
        MainMenuActivity.musicHandlerRadio = null;
        MainMenuActivity.enableMusic = false;
        MusicHandlerRadio.state = 0;
        GLActivity.pressedPause = false;
        GLActivity.enableGyroscope = false;
        GLActivity.imgBtnPlay = null;
        MyService.instance = null;
        MyService.activityChanging = false;
        SettingsHandlerAFX.radioOn = false;
    }

    @After
    public void releasePlayer() {
        // Releasing here keeps one test's player from being found by the next test's play.
        if (MainMenuActivity.musicHandlerRadio != null)
            MainMenuActivity.musicHandlerRadio.releasePlayer();
    }

    /** Starts the launcher with its permissions granted, and creates the service it starts. */
    protected MainMenuActivity launchMenu() {
        // Granting both permissions before onCreate lets allowMusic run at launch, without going
        // through the request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        // Created only when nobody has created the service yet, so the static instance isn't
        // replaced.
        if (service != null && MyService.instance == null)
            Robolectric.buildService(MyService.class, service).create();
        return menu;
    }

    protected static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper's due work, the host's clock moved on by 10 ms. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Runs the main looper until the condition holds, for three seconds at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 10 ms looper time plus 10 ms real sleep; when the condition never
        // holds it just returns, so the caller's assertion reports the failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    /** Writes a short silent 16-bit mono WAV file to the device's storage. */
    protected static File writeWav(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // 8000 samples of 2 bytes make 16000 data bytes, one second at 8000 Hz.
        int samples = 8000, bytes = samples * 2;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // WAV fields are little-endian while DataOutputStream writes big-endian, hence
            // reverseBytes; the RIFF size counts everything after it, 36 header bytes plus the
            // data.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // Format 1 is PCM, followed by 1 channel.
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            // Byte rate 8000 Hz x 1 channel x 2 bytes = 16000, then block align 2 and 16 bits a
            // sample.
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            out.write(new byte[bytes]);
        }
        return file;
    }
}
