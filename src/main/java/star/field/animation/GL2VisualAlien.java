/*
 * Gives the OpenGL ES 2 visuals a shared base: subclasses fill the four matrices and the texture
 * names, and answer the renderer's surface and frame calls through the abstract methods.
 * makeTexture uploads one drawable into a texture name that must already be in textureHandler, and
 * it must run on the GL thread. handleGyroscopeRotation multiplies the device's latest pitch and
 * roll into mModelMatrix in place, so the rotation reaches a frame only if mMVPMatrix is computed
 * from mModelMatrix after it runs, and only once setSensorHandlerGL2 has supplied a handler.
 */
package star.field.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;

import star.field.utilities.SensorHandlerGL2;

/**
 * The base of the OpenGL ES 2 visuals: matrices, textures and the gyroscope rotation.
 */
public abstract class GL2VisualAlien {
    /**
     * GL texture names indexed by slot; makeTexture binds textureHandler[slot], so the array must
     * be generated before any upload.
     */
    protected int[] textureHandler;
    protected int[] mTextureDataHandler;

    /**
     * 4x4 column-major matrices, the 16-float layout android.opengl.Matrix reads and writes.
     */
    protected final float[] mProjectionMatrix = new float[16];
    protected final float[] mViewMatrix = new float[16];
    protected final float[] mModelMatrix = new float[16];
    protected final float[] mMVPMatrix = new float[16];

    public boolean inited = false;

    /**
     * Null until setSensorHandlerGL2 is called; while null the gyroscope rotation is skipped.
     */
    private SensorHandlerGL2 sensorHandlerGL2;

    public abstract void initialize();

    public abstract void surfaceCreated();

    public abstract void surfaceChanged(int width, int height);

    public abstract void drawGL();

    public abstract void increaseSpeed();

    public abstract void decreaseSpeed();

    public void setSensorHandlerGL2(SensorHandlerGL2 sensorHandlerGL2) {
        this.sensorHandlerGL2 = sensorHandlerGL2;
    }

    /**
     * Loads the drawable into the GL texture named textureHandler[slot].
     */
    protected void makeTexture(final int slot, final int drawableId, final BitmapFactory.Options options, final Context context) {
        // The options may scale the image or pick its pixel format before it reaches GL.
        final Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), drawableId, options );

        // Binding first makes the parameter and image calls below apply to this slot's texture.
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureHandler[ slot ] );
        // Linear filtering without mipmaps: only level 0 is uploaded, so a mipmap minifying filter
        // would leave the texture incomplete in ES 2.
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
        GLUtils.texImage2D( GLES20.GL_TEXTURE_2D, 0, bitmap, 0 );
        // GL holds its own copy once texImage2D returns, so the bitmap's pixel memory is freed
        // right away.
        bitmap.recycle();
    }

    /**
     * Rotates the model matrix by the device's tilt; pitch and roll turn about the screen's axes
     * as the display is rotated.
     */
    protected void handleGyroscopeRotation(final int screenRotation) {
        if (sensorHandlerGL2 == null)
            return;

        // SensorManager.getOrientation gives radians with pitch at index 1 and roll at index 2;
        // Matrix.rotateM takes degrees, hence the conversion (for example 0.5 rad becomes about
        // 28.6 degrees).
        final float[] orientation = sensorHandlerGL2.getOrientation();
        final float pitch = (float) Math.toDegrees( orientation[1] );
        final float roll = (float) Math.toDegrees( orientation[2] );

        // The device's axes stay fixed while the screen turns, so each display rotation maps pitch
        // and roll onto the screen's x and y axes with its own signs: upright, pitch turns about x
        // and roll about y, while at 90 degrees roll turns about x and minus pitch about y.
        switch (screenRotation) {
            case Surface.ROTATION_90:
                Matrix.rotateM( mModelMatrix, 0, roll, 1f, 0f, 0f );
                Matrix.rotateM( mModelMatrix, 0, -pitch, 0f, 1f, 0f );
                break;
            case Surface.ROTATION_180:
                Matrix.rotateM( mModelMatrix, 0, -pitch, 1f, 0f, 0f );
                Matrix.rotateM( mModelMatrix, 0, -roll, 0f, 1f, 0f );
                break;
            case Surface.ROTATION_270:
                Matrix.rotateM( mModelMatrix, 0, -roll, 1f, 0f, 0f );
                Matrix.rotateM( mModelMatrix, 0, pitch, 0f, 1f, 0f );
                break;
            default:
                Matrix.rotateM( mModelMatrix, 0, pitch, 1f, 0f, 0f );
                Matrix.rotateM( mModelMatrix, 0, roll, 0f, 1f, 0f );
                break;
        }
    }
}
