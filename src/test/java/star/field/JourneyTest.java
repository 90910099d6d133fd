/*
 * Drives the journey screen through its renderer and buttons: camera motion per frame, the speed
 * limits, which textures are drawn, the controls' timeout and the screens the buttons open. No GL
 * thread runs, so the renderer's callbacks are invoked directly with null GL arguments; two
 * shadows record which texture names receive an image and which are bound at each draw. The static
 * helpers at the top are reused by GyroTest.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import star.field.animation.AstralRenderer;
import star.field.animation.Galaxy_Journey_GL2;
import star.field.animation.SettingsHandlerAFX;
import star.field.contexts.GLActivity;
import star.field.contexts.GyroSettings;
import star.field.contexts.LiveWallpaperSettings;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.RadioActivity;

public class JourneyTest extends AppTest {

    /**
     * Clicks start on the launcher and builds GLActivity from the intent it fired; setup runs
     * create, start and resume.
     */
    static ActivityController<GLActivity> journey(MainMenuActivity menu) {
        menu.findViewById(R.id.btnStart).performClick();
        return Robolectric.buildActivity(GLActivity.class, nextStarted(menu)).setup();
    }

    static GLActivity openJourney(MainMenuActivity menu) {
        return journey(menu).get();
    }

    static float cameraZ() {
        // cz is a static of the journey, read by reflection.
        return ReflectionHelpers.getStaticField(Galaxy_Journey_GL2.class, "cz");
    }

    static AstralRenderer renderer(GLActivity gl) {
        return ReflectionHelpers.getField(gl, "renderer");
    }

    @Test
    public void framesFlyTheCameraAndTheSpeedButtonsChangeIt() {
        GLActivity gl = openJourney(launchMenu());
        AstralRenderer renderer = renderer(gl);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1920, 1080);

        float speed = SettingsHandlerAFX.frameIncr;
        float z = cameraZ();
        renderer.onDrawFrame(null);
        // Each frame moves the camera by frameIncr x 1.2: at the default 50 that is 60 units
        // toward minus z.
        assertEquals(z - speed * 1.2f, cameraZ(), 0.01f);

        gl.findViewById(R.id.imageButtonPlus).performClick();
        // Plus multiplies by 1.2 and minus by 0.83: 50 becomes 60, then 49.8.
        assertEquals(speed * 1.2f, SettingsHandlerAFX.frameIncr, 0.001f);
        gl.findViewById(R.id.imageButtonMinus).performClick();
        assertEquals(speed * 1.2f * 0.83f, SettingsHandlerAFX.frameIncr, 0.001f);

        // Past the last clusters the journey starts over.
        ReflectionHelpers.setStaticField(Galaxy_Journey_GL2.class, "cz", -184300f);
        renderer.onDrawFrame(null);
        assertEquals(-8250f, cameraZ(), 0.01f);
    }

    /** Notes which textures hold an image and which the draws use. */
    @Implements(GLES20.class)
    public static class TextureUse extends ShadowGLES20 {
        /**
         * The draw call doesn't name a texture, so the last bound name stands for the texture each
         * draw uses.
         */
        static int bound;
        static final Set<Integer> loaded = new HashSet<>(), drawn = new HashSet<>();

        @Implementation
        protected static void glBindTexture(int target, int texture) {
            bound = texture;
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            drawn.add(bound);
        }
    }

    @Implements(GLUtils.class)
    public static class TextureImages {
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // The image goes to whatever name is bound, as makeTexture binds before it uploads.
            TextureUse.loaded.add(TextureUse.bound);
        }
    }

    @Test
    @Config(shadows = {TextureUse.class, TextureImages.class})
    public void everyTextureTheCoresAndHalosUseHoldsAnImage() {
        GLActivity gl = openJourney(launchMenu());
        // A star texture and colour other than the default 0, so the draw takes non-default
        // choices.
        SettingsHandlerAFX.star_2 = 6;
        SettingsHandlerAFX.colorgj = 17;
        AstralRenderer renderer = renderer(gl);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        // More than one drawn texture keeps containsAll from passing on a single name.
        assertTrue(TextureUse.drawn.size() > 1);
        assertTrue(TextureUse.loaded.containsAll(TextureUse.drawn));
    }

    @Test
    public void speedRulesAtTheEdges() {
        GLActivity gl = openJourney(launchMenu());
        // Minus from 0 gives 1 and plus at 500 stays 500: the speed's lower and upper bounds.
        SettingsHandlerAFX.frameIncr = 0;
        gl.findViewById(R.id.imageButtonMinus).performClick();
        assertEquals(1f, SettingsHandlerAFX.frameIncr, 0f);
        SettingsHandlerAFX.frameIncr = 500;
        gl.findViewById(R.id.imageButtonPlus).performClick();
        assertEquals(500f, SettingsHandlerAFX.frameIncr, 0f);
    }

    @Test
    public void aTouchShowsTheControlsForFiveSeconds() {
        GLActivity gl = openJourney(launchMenu());
        View overlay = (View) gl.findViewById(R.id.song_title).getParent();
        assertEquals(View.GONE, overlay.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch shows the controls; they are still shown at 4900 ms and hidden by 5100 ms.
        gl.onTouch(overlay, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void theButtonsOpenTheirScreensAndBackEndsTheMusic() throws Exception {
        // Written before launch because the music handler scans the storage when onCreate builds
        // it.
        writeWav("a.wav");
        GLActivity gl = openJourney(launchMenu());
        int[] buttons = {R.id.imgBtnSettings, R.id.imageButton, R.id.imageButtonRadio};
        Class<?>[] screens = {LiveWallpaperSettings.class, GyroSettings.class, RadioActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            gl.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(gl).getComponent().getClassName());
        }
        assertEquals("a.wav", MusicTest.playing());
        gl.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(gl.isFinishing());
        // Back finishes the screen and releases the shared player, which leaves none behind.
        assertNull(MusicTest.player());
    }
}
