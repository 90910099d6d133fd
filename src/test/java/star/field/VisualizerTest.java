/*
 * Feeds a fixed FFT capture into the journey's visualizer and checks the band levels and
 * star-cluster colours it gives on each drawn frame, reading private fields through
 * ReflectionHelpers. The levels stay at zero until the audio manager reports music playing.
 */
package star.field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.Visualizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import star.field.animation.AstralRenderer;
import star.field.contexts.GLActivity;
import star.field.contexts.MainMenuActivity;
import star.field.musicvisualization.ColorVisualizerCosmos;
import star.field.musicvisualization.VisualizerHandler;

public class VisualizerTest extends AppTest {

    @Test
    public void framesColourTheClustersFromTheSpectrumOnlyWhileMusicPlays() {
        GLActivity gl = JourneyTest.openJourney(launchMenu());
        Visualizer visualizer = ReflectionHelpers.getField(ReflectionHelpers.getField(gl, "visualizerHandler"), "visualizer");
        ShadowVisualizer host = shadowOf(visualizer);
        host.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                // Every byte of the capture is 2, which keeps the expected levels easy to work
                // out.
                Arrays.fill(fft, (byte) 2);
                return Visualizer.SUCCESS;
            }
        });
        host.triggerDataCapture();
        assertEquals(1024, VisualizerHandler.mFFTBytes.length);

        AstralRenderer renderer = JourneyTest.renderer(gl);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        ColorVisualizerCosmos colours = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GLActivity.class, "currentTVisual"), "colorVisualizer");
        float[] bands = ReflectionHelpers.getField(colours, "rms");

        renderer.onDrawFrame(null);
        // Music is not reported active yet, so a frame leaves every band at zero.
        assertArrayEquals(new float[bands.length], bands, 0f);

        shadowOf(MainMenuActivity.audiomanager).setIsMusicActive(true);
        renderer.onDrawFrame(null);
        // Bins 1 and 2 of the capture: sqrt(2 * (2 * 2 + 2 * 2)) = 4.
        assertEquals(4f, bands[0], 0.001f);
        // The last band, index 24, must exceed 4; its value drives the colours below.
        assertTrue(bands[24] > 4f);
        // The default music colour, yellow to blue, paints the last band's cluster from its level.
        float red = 0.035840f * bands[24] * 0.7f;
        assertTrue(red > 0f);
        assertEquals(red, (float) ReflectionHelpers.getField(colours, "red"), 0.0001f);
        assertEquals(0.67f * red + 0.33f, (float) ReflectionHelpers.getField(colours, "green"), 0.0001f);
        assertEquals(1 - red, (float) ReflectionHelpers.getField(colours, "blue"), 0.0001f);

        // A changing colour on screen 68 paints its current pick from the spectrum too: pick 3 is
        // red to blue there.
        ReflectionHelpers.setField(colours, "change", false);
        ReflectionHelpers.setField(colours, "musicChooser", 3);
        ReflectionHelpers.setField(colours, "red", -1f);
        colours.paintStarCluster_GL2(1f, 100, -1, 68, false, 0);
        // Pick 3 uses 0.85 in place of 0.7: blue takes the level, red its complement, and green is
        // held at zero.
        float blue = 0.035840f * bands[24] * 0.85f;
        assertEquals(blue, (float) ReflectionHelpers.getField(colours, "blue"), 0.0001f);
        assertEquals(0f, (float) ReflectionHelpers.getField(colours, "green"), 0f);
        assertEquals(1 - blue, (float) ReflectionHelpers.getField(colours, "red"), 0.0001f);
    }
}
