package star.field.animation;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Passes the surface's events and each frame to the current visual; frames before one is set draw
 * nothing.
 */
public class AstralRenderer implements GLSurfaceView.Renderer {
    /**
     * Volatile, because the visual may be set from another thread than the one running the GL
     * callbacks, and the next frame must see it.
     */
    private volatile GL2VisualAlien currentVisual;

    /**
     * A visual set after the surface exists gets no surfaceCreated or surfaceChanged call until
     * the surface changes again.
     */
    public void setCurrentVisual(GL2VisualAlien visual) {
        currentVisual = visual;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (currentVisual != null)
            currentVisual.surfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (currentVisual != null)
            currentVisual.surfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (currentVisual != null)
            currentVisual.drawGL();
    }
}
