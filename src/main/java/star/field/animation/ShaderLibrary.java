package star.field.animation;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderLibrary {

    /**
     * Compiles a shader and returns its handle; one that fails to compile is logged with its info
     * log and deleted, and 0 comes back.
     */
    public int loadShader(final int type, final String source) {
        // Runs on the GL thread with a current context.
        int shader = GLES20.glCreateShader( type );
        GLES20.glShaderSource( shader, source );
        GLES20.glCompileShader( shader );

        final int[] compiled = new int[1];
        GLES20.glGetShaderiv( shader, GLES20.GL_COMPILE_STATUS, compiled, 0 );
        // Callers must treat 0 as failure; 0 is never a valid shader name in GL.
        if ( compiled[0] == 0 ) {
            Log.e( "ShaderLibrary", "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog( shader ) );
            GLES20.glDeleteShader( shader );
            shader = 0;
        }
        return shader;
    }
}
