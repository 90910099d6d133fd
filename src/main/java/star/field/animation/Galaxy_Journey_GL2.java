/*
 * Renders a forward flight through a column of 42 spiral star clusters with OpenGL ES 2.0 point
 * sprites, optionally tinted from music FFT data. After construction, initialize() builds the two
 * shared spiral vertex buffers and, through initShapes(), each cluster's position, vertex-buffer
 * choice and colour indices. surfaceCreated() must then link the shaders, look up their locations
 * and load the textures before drawGL() runs, and surfaceChanged() supplies the size used for
 * projection and point sizing. Each drawGL() call moves the camera down the z axis, wraps it back
 * near the end, and for every cluster in range sets a distance fade, builds the MVP matrix and
 * calls drawStarCluster(), which draws the cluster twice, as cores and as larger halos. Much of
 * the state, including the camera z and the per-cluster arrays, is static and so shared by all
 * instances.
 */
package star.field.animation;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import star.field.R;
import star.field.contexts.GLActivity;
import star.field.contexts.MainMenuActivity;
import star.field.graphics.Spiral3dFixedGJ;
import star.field.musicvisualization.ColorVisualizerCosmos;
import star.field.musicvisualization.FFTData;
import star.field.musicvisualization.VisualizerHandler;
import star.field.utilities.RandomLibrary;

/**
 * The texture arrays, matrices, the inited flag, makeTexture and handleGyroscopeRotation used
 * below are not declared in this class and come from GL2VisualAlien.
 */
public class Galaxy_Journey_GL2 extends GL2VisualAlien {

    /**
     * Per-cluster value from Intervall(rand, 0, 30) / 10; chooseTexture4Halo reads it when colorgj
     * is 0 and binds a texture only for the values 0, 1 and 2.
     */
    private	static int[] colorMode;
    /**
     * Per-cluster value from Intervall(rand, 0, 90) / 10; selects the core texture in diffCores
     * and the halo texture when colorgj is 15.
     */
    private	static int[] colorModeMany;
    /**
     * Per-cluster value from Intervall(rand, 0, 130) / 10; selects the halo texture when colorgj
     * is 16 or 17.
     */
    private	static int[] colorModeOpt;

    /**
     * Per-cluster colour index from Intervall(rand, 0, 80) / 10, handed to the visualizer in place
     * of musiccolorgj when the music mode is 60, 71, 96 or 99.
     */
    private	int[] musicColor;

    /**
     * Per-cluster vertex-buffer choice: true draws vertexBufferLTThin, false draws
     * vertexBufferLTfast.
     */
    private static boolean[] randomizedpositions;

    /**
     * Point-sprite program used for every draw in this class; reset to 0 when linking fails.
     */
    private int mProgramPointSprites;

    /**
     * Locations inside mProgramPointSprites, valid only after surfaceCreated has linked the
     * program and queried them.
     */
    private int mSamplerLoc;
    private int mPositionHandlerReal;
    private int mPointSizeHandler;
    private int mColorHandler;
    private int mMVPMatrixHandle2;
    private int heightOfNearPlaneHandler;

    /**
     * Spiral vertex sets with three floats per vertex, built once in initialize; drawGL points
     * a_Position at one of them per cluster. LTfast holds the spiral built with 27000 as fifth
     * argument, LTThin the one built with 1000.
     */
    private static FloatBuffer vertexBufferLTfast;
    private static FloatBuffer vertexBufferLTThin;

    /**
     * Camera z: starts at -155000, decreases every frame and jumps back to -8250 once it passes
     * -184250.
     */
    private static float cz;

    // Stars per cluster : vertices
    private static final int vertices = 1050;

    // Distance between star clusters along z
    private static final int distance = 5500;

    // Number of star clusters
    private static int rowsz;

    /**
     * Multiplied by distance it gives the end bound of the cluster z loops; initShapes sets it to
     * 0, so the loops stop below z = 0.
     */
    private static int rowx;

    /**
     * Set to -distance; rowsz * posStart = -231000 is where both cluster loops start, and it also
     * sets the x and y offsets of every cluster.
     */
    private static int posStart;

    /**
     * 204985 serves three roles: far clip plane, cull distance ahead of the camera, and the
     * distance at which the fade reaches 0.
     */
    private static int optimZLimit;

    // Length of the vertex array of one cluster
    private int maxLength;

    /**
     * [cluster][x, y, z] world translation of each cluster; initShapes writes indices 0..41.
     */
    private static float[][] positionsForEachCluster;

    /**
     * Point-size bases refreshed from the settings in every drawGL call.
     */
    private float coresize;
    private float halosize;

    /**
     * Written per cluster by setAlphas and read by drawStarCluster, so setAlphas2 must run for a
     * cluster before that cluster is drawn.
     */
    private static float alphaHalo = 0.0f;
    private static float alphaCore = 1.0f;

    /**
     * Scaled by increaseSpeed and decreaseSpeed; as a long, each float multiply truncates, e.g. 30
     * * 0.83 = 24.9 becomes 24.
     */
    private static long loopDelay = 30;

    /**
     * The 1.2 factor also scales frameIncr into the per-frame camera step in drawGL when cast is
     * off.
     */
    private final float loopDelayIncr = 1.2f;
    private final float loopDelayDec = 0.83f;

    /**
     * Display rotation recorded in surfaceChanged and handed to handleGyroscopeRotation.
     */
    private int screenOrientation;

    /**
     * Seeded with the current time, so cluster layouts and colours differ between runs; the
     * visualizer draws from the same source.
     */
    private final Random rand;
    private final ColorVisualizerCosmos colorVisualizer;

    /**
     * Used for the window service in surfaceChanged and for loading drawables in loadGLTexture.
     */
    private final Context context;

    /**
     * Recomputed at the start of every drawGL and read by drawStarCluster within the same frame.
     */
    private boolean visualizeMusic = false;

    /**
     * Surface size from surfaceChanged, with height forced to at least 1.
     */
    private static int thewidth;
    private static int theheight;

    /**
     * No GL calls happen here; GL objects are created later through surfaceCreated.
     */
    public Galaxy_Journey_GL2(final Context context) {
        this.context = context;
        this.rand = new Random( System.currentTimeMillis() );
        this.colorVisualizer = new ColorVisualizerCosmos( rand, 16000 , 25 );
    }

    /**
     * Generates 72 texture names and fills selected slots from drawables through makeTexture;
     * unlisted slots keep a generated name with no image. The slot numbers are the indices the
     * draw methods bind later, so moving an image to another slot changes which switch case shows
     * it.
     */
    private int[] loadGLTexture() {
        textureHandler = new int[ 72 ];

        GLES20.glGenTextures( 72, textureHandler, 0 );
        // A zero first name is treated as failure; then nothing is loaded, but the array is still
        // returned.
        if (textureHandler[ 0 ] != 0 ) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            //Pre-scaling.
            options.inScaled = false;

            // Some drawables are loaded into more than one slot, e.g. whir50 in 8 and 18 and cc6
            // in 48 and 58, so different indices can show the same image.
            makeTexture( 1, R.drawable.yel, null , context );
            makeTexture( 2, R.drawable.wwf, null , context );
            makeTexture( 3, R.drawable.whiyy50, null , context );
            makeTexture( 4, R.drawable.yelr100, null , context );
            makeTexture( 5, R.drawable.mag50, null , context );
            makeTexture( 6, R.drawable.cc9, null , context  );
            makeTexture( 7, R.drawable.c5, null , context );
            makeTexture( 8, R.drawable.whir50, null , context );
            makeTexture( 0, R.drawable.magy100, null , context );
            makeTexture( 10, R.drawable.orayg, null , context );
            makeTexture( 18, R.drawable.whir50, null , context );
            makeTexture( 11, R.drawable.whir100, null , context );
            makeTexture( 12, R.drawable.whiy75, null , context );
            makeTexture( 13, R.drawable.yel100r50, null , context );
            makeTexture( 16, R.drawable.yel100r100, null , context );
            makeTexture( 17, R.drawable.yelr50, null , context );

            makeTexture( 19, R.drawable.blue100cyan100, null , context  );
            makeTexture( 20, R.drawable.blue75, null , context  );
            makeTexture( 21, R.drawable.cya26, null , context  );
            makeTexture( 22, R.drawable.whiy75, null , context  );

            makeTexture( 23, R.drawable.gr1, null , context  );
            makeTexture( 24, R.drawable.gr2, null , context  );
            makeTexture( 25, R.drawable.blue, null , context  );
            makeTexture( 26, R.drawable.mag, null , context  );
            makeTexture( 27, R.drawable.purp, null , context  );
            makeTexture( 28, R.drawable.red, null , context  );

            makeTexture( 35, R.drawable.sp3, null , context  );
            makeTexture( 44, R.drawable.cc1, null , context  );
            makeTexture( 45, R.drawable.star2c, null , context  );
            makeTexture( 46, R.drawable.cc8, null , context  );
            makeTexture( 47, R.drawable.cc2, null , context  );
            makeTexture( 48, R.drawable.cc6, null , context );
            makeTexture( 49, R.drawable.cc10, null , context  );
            makeTexture( 50, R.drawable.g5, null , context  );

            makeTexture( 51, R.drawable.indexs, null , context);
            makeTexture( 53, R.drawable.base, null , context );
            makeTexture( 54, R.drawable.whiyy50, null , context );
            makeTexture( 55, R.drawable.wwf, null , context );
            makeTexture( 56, R.drawable.yelr100, null , context );
            makeTexture( 58, R.drawable.cc6, null , context );

            makeTexture( 59, R.drawable.sp1, null , context  );
            makeTexture( 60, R.drawable.sp3, null , context  );
            makeTexture( 61, R.drawable.space2, null , context );
            makeTexture( 68, R.drawable.s17, null , context );
            makeTexture( 69, R.drawable.cc4, null , context );

            System.gc();
        }

        // The same array also stays in textureHandler; surfaceCreated stores it as
        // mTextureDataHandler.
        return textureHandler;
    }

    /**
     * Must run before drawGL: it sets the camera start and far limit, builds both vertex buffers
     * and calls initShapes for the per-cluster arrays drawGL indexes, then sets inited.
     */
    public void initialize() {
        // With the wrap at -184250, this start gives 29250 units of travel before the first jump.
        cz = -155000;

        optimZLimit = 204985;

        // Both spirals use 1050 vertices and identical arguments except the fifth, 1000 against
        // 27000.
        final Spiral3dFixedGJ sp = new Spiral3dFixedGJ( vertices, 10f, 0, 1.5f, 1000.0f ,500.0f , 0, true  );
        final Spiral3dFixedGJ sp2 = new Spiral3dFixedGJ( vertices, 10f, 0, 1.5f, 27000.0f ,500.0f , 0, true  );

        final float[] arrayO = sp.getVertices();
        final float[] arrayO2 = sp2.getVertices();

        // Float count of one cluster; drawStarCluster divides it by 3 to get the vertex count for
        // glDrawArrays.
        maxLength = arrayO.length;

        // Both buffers are sized from arrayO, so arrayO2 must not be longer or put throws
        // BufferOverflowException; direct, native-order memory is what glVertexAttribPointer
        // reads.
        final ByteBuffer vbb = ByteBuffer.allocateDirect( maxLength * 4 );
        vbb.order(ByteOrder.nativeOrder());

        final ByteBuffer vbb2 = ByteBuffer.allocateDirect( maxLength * 4 );
        vbb2.order(ByteOrder.nativeOrder());

        vertexBufferLTfast = vbb.asFloatBuffer();
        vertexBufferLTfast.put(arrayO2);
        // Rewinding after put makes GL read from the first vertex instead of from the end of the
        // written data.
        vertexBufferLTfast.position(0);

        vertexBufferLTThin = vbb2.asFloatBuffer();
        vertexBufferLTThin.put(arrayO);
        vertexBufferLTThin.position(0);

        // Runs after the buffers exist; it fills only Java arrays and makes no GL calls.
        initShapes();

        final float tempMH[] = new float[ 40*40 ];

        // initialize vertex byte buffer for shape coordinates
        final ByteBuffer bb3 = ByteBuffer.allocateDirect( tempMH.length * 4);
        bb3.order(ByteOrder.nativeOrder());
        final FloatBuffer mHarray = bb3.asFloatBuffer();

        for ( int i =0; i < tempMH.length; i++) {
            tempMH[i] = 1;

        }
        mHarray.put( tempMH );
        mHarray.position( 0 );

        // Set last, once all buffers and per-cluster arrays are ready.
        inited = true;


    }

    /**
     * Compiles and links two programs through ShaderLibrary; only the point-sprite handle is kept
     * in a field. Called from surfaceCreated before any location lookup.
     */
    private void setUpShaders(){
        final ShaderLibrary mShaderLibrary = new ShaderLibrary();

        // Fragment stage: samples the texture at gl_PointCoord, so each point is drawn as a
        // textured square, and multiplies it by u_color, whose alpha carries the fade and trance
        // values.
        int mPixelShaderHandle = mShaderLibrary.loadShader( GLES20.GL_FRAGMENT_SHADER ,
                "precision mediump float;                             \n" + // Set the default precision to medium. We don't need as high of a
                        // precision in the fragment shader.
                        "uniform vec4 u_color;                                \n"	+			// The color of the point sprites.
                        "uniform sampler2D s_texture;                         \n"  +      // The input texture.
                        "varying vec2 v_TexCoordinate;"  +
                        "void main()                                          \n" +     	// The entry point for our fragment shader.
                        "{                                                    \n" +
                        "  vec4 texColor;                                     \n" +
                        "  texColor = texture2D( s_texture, gl_PointCoord );  \n" +
                        "  gl_FragColor = vec4( u_color ) * texColor;         \n" +     	// Tint the texture with the color.
                        "}       \n" );

        // Vertex stage: point size is psize_value * heightOfNearPlane / w, so points shrink in
        // proportion to clip-space w, which grows with distance under perspective. With
        // heightOfNearPlane 1303.7 and psize 0.24 (coresize 10), a point at w 100 is about 3.1
        // pixels, at w 1000 about 0.31.
        int vertexShaderHandle2 = mShaderLibrary.loadShader( GLES20.GL_VERTEX_SHADER ,
                "attribute float pointSize;                          \n" +
                        "uniform float heightOfNearPlane;" +
                        "uniform mat4 u_MVPMatrix;" +
                        "attribute vec4 a_Position;" +
                        "uniform float psize_value;" +
                        "attribute vec2 a_TexCoordinate;" +
                        "varying vec2 v_TexCoordinate;" +
                        "void main()                                          \n" +
                        "{                                                    \n" +

                        // The matrix must be included as a modifier of gl_Position.
                        "gl_Position= u_MVPMatrix* a_Position;" +
                        "  gl_PointSize = ( psize_value*heightOfNearPlane/ gl_Position.w) ; " +
                        "gl_Position = u_MVPMatrix * a_Position;" +
                        "}" );

        // Textured, per-vertex-coloured program whose alpha is further scaled by u_Alpha.
        final String fragmentMat = "precision mediump float;\n" +
                "uniform sampler2D u_Texture;\n" +
                "uniform float u_Alpha;" +
                "varying vec2 v_TexCoordinate;\n" +
                "varying vec4 v_Color_Buffer;\n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = v_Color_Buffer *(texture2D(u_Texture, v_TexCoordinate));\n" +

                "gl_FragColor.a *= u_Alpha;" +
                "}";

        int pixelShaderMat = mShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentMat);
        int vertexShaderMat = mShaderLibrary.loadShader( GLES20.GL_VERTEX_SHADER ,
                "uniform mat4 u_MVPMatrix; \n" +			// A constant representing the combined model/view/projection matrix.
                        "                      \n" +
                        "attribute vec4 a_Position; \n" +		// Per-vertex position information we will pass in.
                        "attribute vec4 a_Color_Buffer;" +
                        "attribute vec2 a_TexCoordinate;\n" +
                        "varying vec4 v_Color_Buffer;                                        \n" +
                        "varying vec2 v_TexCoordinate; \n" +
                        "\n" +
                        "void main()\n" +		// The entry point for our vertex shader.
                        "{                                                         \n" +
                        "     v_Color_Buffer = a_Color_Buffer;" +
                        "    v_TexCoordinate = a_TexCoordinate;\n" +
                        "          \n" +
                        "    // multiply the vertex by the matrix to get the normalized screen coordinates.\n" +
                        "    gl_Position = u_MVPMatrix * a_Position;\n" +
                        "} " );



        mProgramPointSprites = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader( mProgramPointSprites, vertexShaderHandle2);   // add the vertex shader to program
        GLES20.glAttachShader( mProgramPointSprites, mPixelShaderHandle); // add the fragment shader to program
        // The binding only takes effect if made before glLinkProgram; it pins a_Position to
        // location 0.
        GLES20.glBindAttribLocation( mProgramPointSprites , 0, "a_Position");
        GLES20.glLinkProgram( mProgramPointSprites );                  // creates OpenGL ES program executables

        int mProgramMat = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader( mProgramMat, vertexShaderMat);   // add the vertex shader to program
        GLES20.glAttachShader( mProgramMat, pixelShaderMat); // add the fragment shader to program
        GLES20.glBindAttribLocation( mProgramMat , 0, "a_Position");
        GLES20.glLinkProgram( mProgramMat );                  // creates OpenGL ES program executables


        // Slot 0 receives the point-sprite program's link status, slot 1 the other program's.
        final int[] mLinkStatus = new int[2];
        GLES20.glGetProgramiv( mProgramPointSprites, GLES20.GL_LINK_STATUS, mLinkStatus, 0);
        GLES20.glGetProgramiv( mProgramMat, GLES20.GL_LINK_STATUS, mLinkStatus, 1);


        // Zeroing the handle records the failed link for later code that reads
        // mProgramPointSprites.
        if ( mLinkStatus[0] == 0 ) {
            GLES20.glDeleteProgram( mProgramPointSprites );
            mProgramPointSprites = 0;
        }
        if ( mLinkStatus[1] == 0 ) {
            GLES20.glDeleteProgram( mProgramMat );

        }
    }

    /**
     * Records the size drawGL uses for aspect ratio and point sizing, and the display rotation
     * used for gyroscope handling.
     */
    @Override
    public void surfaceChanged(final int width, int height) {
        // theheight divides the aspect ratio and feeds heightOfNearPlane in drawGL; in float
        // arithmetic width / 0 would put Infinity into the projection.
        if( height == 0 ) { 	//Prevent A Divide By Zero By
            height = 1; 		//Making Height Equal One
        }
        thewidth = width;
        theheight = height;

        GLES20.glViewport(0, 0, width, height);

        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm .getDefaultDisplay();
        // One of the Surface.ROTATION_* constants, kept for handleGyroscopeRotation.
        screenOrientation = display.getRotation();
    }

    /**
     * Order matters: shaders must be linked before their locations are queried, and textures
     * loaded before drawGL binds them.
     */
    @Override
    public void surfaceCreated() {
        // Set the background clear color to black.
        GLES20.glClearColor( 0f, 0.0f, 0.0f, 0.5f);
        setUpShaders();

        // Sampler, colour, point size, matrix and near-plane value are uniforms; a_Position is the
        // only attribute looked up.
        mSamplerLoc = GLES20.glGetUniformLocation(mProgramPointSprites, "s_texture");
        mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites, "a_Position");
        mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");
        mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");
        mMVPMatrixHandle2 = GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");
        heightOfNearPlaneHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "heightOfNearPlane");

        // The blend set after this, GL_SRC_ALPHA with GL_ONE, adds each sprite's colour scaled by
        // its alpha, so overlapping stars brighten and a fade alpha of 0 adds nothing.
        mTextureDataHandler = loadGLTexture();

        // This is used to enable blending
        GLES20.glEnable (GLES20.GL_BLEND);

        // This is used to enable blending smoothly so colors don't oversaturate.
        GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

    }

    /**
     * Per-frame pipeline: decide the music mode, advance the camera, then for each cluster in
     * range set fade, model and MVP matrices, pick its vertex buffer and draw it. Relies on
     * initialize for the arrays and on surfaceCreated for locations and textures.
     */
    @Override
    public void drawGL() {

        // Without an audio manager there is no music visualisation; otherwise music must be
        // playing, enabled and of type 1.
        if (MainMenuActivity.audiomanager == null) {
            visualizeMusic = false;
        } else {
            visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() &&
                    MainMenuActivity.enableMusic && MainMenuActivity.type == 1;
        }

        // Clear the rendering surface.
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );
        // a_Position stays enabled for the whole frame; each cluster only repoints it, and it is
        // disabled again at the end.
        GLES20.glEnableVertexAttribArray( mPositionHandlerReal );

        // Enable texture mapping
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i( mSamplerLoc, 0 );

        if( visualizeMusic ) {
            // A new FFTData is built from the shared FFT bytes each frame, and renderBaseMidTreble
            // runs once before any cluster is painted.
            final FFTData fftMusic = new FFTData( VisualizerHandler.mFFTBytes );
            colorVisualizer.renderBaseMidTreble( fftMusic );
        }

        // Create a new perspective projection matrix.
        Matrix.perspectiveM(mProjectionMatrix, 0, 45.0f, ( (float)thewidth / (float)theheight), 10, optimZLimit);

        // The projection built just above uses a 45 degree vertical field of view, near 10 and far
        // optimZLimit, so the far plane matches the cull distance in the loop below.
        GLES20.glUseProgram(mProgramPointSprites);

        // Pixels per unit at depth 1: height / (2 tan 22.5°). For a 1080-pixel height this is 1080
        // / 0.8284 ≈ 1303.7, which the vertex shader divides by w.
        final float heightOfNearPlane = (float) (theheight / (2 * (Math.tan((45 * Math.PI / 180) / 2))));
        GLES20.glUniform1f(heightOfNearPlaneHandler, heightOfNearPlane);

        // Used for galaxy core size
        halosize = SettingsHandlerAFX.particleSizeHalo*0.625f;
        // The halo base is 0.625 of its setting while the core base is its setting unchanged;
        // drawStarCluster scales both again.
        coresize = SettingsHandlerAFX.particleSizegj;

        // Restart the journey once the camera has passed the last clusters
        if ( cz < -184250 ) {
            // The jump is 176000 = 32 * distance, so afterwards cluster i + 32 sits about where
            // cluster i sat. Clusters 5-9 and 37-41 share presets, so the nearest clusters ahead
            // look the same across the jump. The camera does not also advance on the reset frame.
            cz = -8250;
        }else if ( !SettingsHandlerAFX.cast ) {
            // With cast on, the step is 0.8 of frameIncr instead of 1.2.
            cz -= SettingsHandlerAFX.frameIncr*loopDelayIncr;
        } else {
            // If the cast is switched on, make the animation speed foward movement slower
            cz -=  SettingsHandlerAFX.frameIncr*0.8f;
        }

        // Set the view matrix
        // This matrix can be said to represent the camera position.
        Matrix.setLookAtM(mViewMatrix, 0, -2750 , -2750-2750/2, cz, -2750, -2750-2750/2, cz-500, 0f, 1.0f, 0.0f);

        // Clusters lie at x = -2750, y = -4125, the same x and y as the eye and look-at point set
        // above, so the camera flies through their centres looking toward -z. k runs from rowsz *
        // posStart = -231000 up to 0 in steps of 5500, giving i = 0..41 in the same order
        // initShapes used.
        int k = (rowsz*posStart);

        for (int i = 0; (k < (rowx*distance)); k+=distance ,i++) {

            // Skip clusters at least optimZLimit ahead or at least 10000 behind the camera. With
            // cz = -100000, cluster 41 at z = -8250 gives -91750 and is skipped; cluster 0 at
            // -233750 gives 133750 and is drawn.
            if ( ( cz - positionsForEachCluster[i][2] ) >= (optimZLimit) || ( cz - positionsForEachCluster[i][2] ) <=  -10000) {
                continue;
            }

            // Set model matrix to identity, we don't want to propagate the old changes.
            Matrix.setIdentityM( mModelMatrix , 0 );

            // Must run before drawStarCluster, which reads the alphas it sets.
            setAlphas2( positionsForEachCluster[i][2] );

            // Applied to the identity model matrix before translateM, which multiplies onto
            // whatever the matrix holds, so its result combines with the cluster's translation.
            if (GLActivity.enableGyroscope) handleGyroscopeRotation( screenOrientation );

            Matrix.translateM( mModelMatrix , 0, positionsForEachCluster[i][0], positionsForEachCluster[i][1], positionsForEachCluster[i][2] );

            // Stride 12 bytes is three floats per vertex; the buffers must still be at position 0
            // because GL reads from their current position.
            if ( randomizedpositions[ i ] ) {
                GLES20.glVertexAttribPointer( mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferLTThin);
            } else {
                GLES20.glVertexAttribPointer( mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferLTfast);
            }

            // The uploaded MVP serves both the core and the halo pass in drawStarCluster.
            fixMatricesReal();
            drawStarCluster( i );

        }

        GLES20.glDisableVertexAttribArray( mPositionHandlerReal );
        GLES20.glDisable( GLES20.GL_TEXTURE_2D );
    }

    /**
     * Builds MVP = projection * view * model in two steps and uploads it to u_MVPMatrix; view and
     * projection must already be set for this frame.
     */
    private void fixMatricesReal()
    {
        Matrix.multiplyMM( mMVPMatrix , 0 , mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM( mMVPMatrix, 0, mProjectionMatrix , 0 , mMVPMatrix , 0 );
        GLES20.glUniformMatrix4fv( mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
    }

    /**
     * Fills the per-cluster arrays for 42 clusters spaced 5500 apart along z. The arrays have
     * rowsz + 1 entries while the loop writes indices 0..41. Six preset bundles drawn up front are
     * each given to a pair of clusters; every other cluster draws its own values.
     */
    private void initShapes(){
        rowx = 0;
        rowsz = 42;
        posStart = -distance;

        randomizedpositions = new boolean[ rowsz + 1 ];

        colorMode = new int[ rowsz + 1 ];
        colorModeMany = new int[ rowsz + 1 ];
        colorModeOpt = new int[ rowsz + 1 ];
        musicColor = new int [ rowsz + 1 ];
        positionsForEachCluster = new float[ rowsz + 1 ][ 3 ];

        // -231000 is the first grid z; the loop visits j = -231000, -225500, ..., -5500, which is
        // 42 steps.
        final int jrowMult = rowsz * posStart;

        int clusterIndex = 0;

        // Six preset draws, one per pairing below; each bundle is a buffer choice plus four colour
        // indices.
        final boolean randomizedpositions2 = rand.nextBoolean();
        final boolean randomizedpositions3 = rand.nextBoolean();
        final boolean randomizedpositions4 = rand.nextBoolean();
        final boolean randomizedpositions5 = rand.nextBoolean();
        final boolean randomizedpositions6 = rand.nextBoolean();
        final boolean randomizedpositions7 = rand.nextBoolean();

        final int colorMode2 = RandomLibrary.Intervall( rand, 0, 30 )/10;
        final int colorMode3 = RandomLibrary.Intervall( rand, 0, 30 )/10;
        final int colorMode4 = RandomLibrary.Intervall( rand, 0, 30 )/10;
        final int colorMode5 = RandomLibrary.Intervall( rand, 0, 30 )/10;
        final int colorMode6 = RandomLibrary.Intervall( rand, 0, 30 )/10;
        final int colorMode7 = RandomLibrary.Intervall( rand, 0, 30 )/10;

        final int colorModeMany2 = RandomLibrary.Intervall( rand, 0, 90 )/10;
        final int colorModeMany3 = RandomLibrary.Intervall( rand, 0, 90 )/10;
        final int colorModeMany4 = RandomLibrary.Intervall( rand, 0, 90 )/10;
        final int colorModeMany5 = RandomLibrary.Intervall( rand, 0, 90 )/10;
        final int colorModeMany6 = RandomLibrary.Intervall( rand, 0, 90 )/10;
        final int colorModeMany7 = RandomLibrary.Intervall( rand, 0, 90 )/10;

        final int colorModeOpt2 = RandomLibrary.Intervall( rand, 0, 130 )/10;
        final int colorModeOpt3 = RandomLibrary.Intervall( rand, 0, 130 )/10;
        final int colorModeOpt4 = RandomLibrary.Intervall( rand, 0, 130 )/10;
        final int colorModeOpt5 = RandomLibrary.Intervall( rand, 0, 130 )/10;
        final int colorModeOpt6 = RandomLibrary.Intervall( rand, 0, 130 )/10;
        final int colorModeOpt7 = RandomLibrary.Intervall( rand, 0, 130 )/10;

        final int musicColor2 = RandomLibrary.Intervall( rand, 0, 80 )/10;
        final int musicColor3 = RandomLibrary.Intervall( rand, 0, 80 )/10;
        final int musicColor4 = RandomLibrary.Intervall( rand, 0, 80 )/10;
        final int musicColor5 = RandomLibrary.Intervall( rand, 0, 80 )/10;
        final int musicColor6 = RandomLibrary.Intervall( rand, 0, 80 )/10;
        final int musicColor7 = RandomLibrary.Intervall( rand, 0, 80 )/10;

        for (int j = jrowMult ; j < 0 ; j+=distance, clusterIndex++){

            // Every cluster gets x = 2750 - 5500 = -2750 and y = -5500 + 1375 = -4125; z = j -
            // 2750, so cluster 0 sits at -233750 and cluster 41 at -8250.
            positionsForEachCluster[ clusterIndex ][ 0 ] = ( distance >> 1 ) + posStart;
            positionsForEachCluster[ clusterIndex ][ 1 ] = posStart + (distance>>2);
            positionsForEachCluster[ clusterIndex ][ 2 ] = j - ( distance >> 1 );

            // Clusters 5-10 and 37-42 share six preset color setups pairwise, all others are random
            if (clusterIndex == (rowsz) || clusterIndex == 10) {
                // Paired indices differ by 32, the same shift as the camera wrap in drawGL, so a
                // preset looks the same on both sides of the jump.
                randomizedpositions[ clusterIndex ] = randomizedpositions2;
                colorMode[ clusterIndex ] = colorMode2;
                colorModeOpt[ clusterIndex ] = colorModeOpt2;
                colorModeMany[ clusterIndex ] = colorModeMany2;
                musicColor[ clusterIndex ] = musicColor2;

            }else if (clusterIndex == (rowsz-1) || clusterIndex == 9)   {
                randomizedpositions[ clusterIndex ] = randomizedpositions3;
                colorMode[ clusterIndex ] = colorMode3;
                colorModeOpt[ clusterIndex ] = colorModeOpt3;
                colorModeMany[ clusterIndex ] = colorModeMany3;
                musicColor[ clusterIndex ] = musicColor3;

            }else if (clusterIndex == (rowsz-2) || clusterIndex == 8)  {
                randomizedpositions[ clusterIndex ] = randomizedpositions4;
                colorMode[ clusterIndex ] = colorMode4;
                colorModeOpt[ clusterIndex ] = colorModeOpt4;
                colorModeMany[ clusterIndex ] = colorModeMany4;
                musicColor[ clusterIndex ] = musicColor4;

            }else if (clusterIndex == (rowsz-3) || clusterIndex == 7)  {
                randomizedpositions[ clusterIndex ] = randomizedpositions5;
                colorMode[ clusterIndex ] = colorMode5;
                colorModeOpt[ clusterIndex ] = colorModeOpt5;
                colorModeMany[ clusterIndex ] = colorModeMany5;
                musicColor[ clusterIndex ] = musicColor5;

            } else if ( clusterIndex == (rowsz-4) || clusterIndex == 6 ) {
                randomizedpositions[ clusterIndex ] = randomizedpositions6;
                colorMode[ clusterIndex ] = colorMode6;
                colorModeOpt[ clusterIndex ] = colorModeOpt6;
                colorModeMany[ clusterIndex ] = colorModeMany6;
                musicColor[ clusterIndex ] = musicColor6;

            }else if ( clusterIndex == (rowsz-5) || clusterIndex == 5 ) {
                randomizedpositions[ clusterIndex ] = randomizedpositions7;
                colorMode[ clusterIndex ] = colorMode7;
                colorModeOpt[ clusterIndex ] = colorModeOpt7;
                colorModeMany[ clusterIndex ] = colorModeMany7;
                musicColor[ clusterIndex ] = musicColor7;

            } else {
                // Unpaired clusters draw each value independently, so they generally differ from
                // each other and between runs.
                randomizedpositions[ clusterIndex ] =  rand.nextBoolean();
                colorMode[ clusterIndex ] = RandomLibrary.Intervall( rand, 0, 30 ) / 10;
                colorModeMany[ clusterIndex ] = RandomLibrary.Intervall( rand, 0, 90 ) / 10;
                colorModeOpt[ clusterIndex ] = RandomLibrary.Intervall( rand, 0, 130 ) / 10;
                musicColor[ clusterIndex  ] = RandomLibrary.Intervall( rand, 0, 80 ) / 10;

            }
        }

    }


    /**
     * Linear fade with distance ahead: 1 at the camera, 0 at optimZLimit. A cluster 20500 ahead
     * gets (204985 - 20500) / 204985 ≈ 0.9; clusters behind the camera exceed 1 and are clamped to
     * 1.
     */
    private void setAlphas2( float clusterZ ) {

        float fade;

        fade = ( optimZLimit - ( cz - clusterZ ) )/ (optimZLimit) ;

        if ( fade > 1.0f ) fade = 1.0f;
        if ( fade < 0.0f ) fade = 0.0f;
        // Calculate trance
        setAlphas( fade );

    }

    /**
     * Scales the trance settings by fixed factors and the fade; with tranceCore 4 and fade 0.5,
     * alphaCore = 4 * 0.125 * 0.5 = 0.25.
     */
    private void setAlphas( final float fade ) {

        alphaHalo = SettingsHandlerAFX.tranceHalo*0.057f*fade;
        alphaCore = SettingsHandlerAFX.tranceCore*0.125f*fade;
    }

    /**
     * The step grows by 1.2 only while below 500, so it can overshoot once (450 becomes 540) and
     * then stops growing. loopDelay shrinks by 0.83 per call and, truncating as a long, reaches 0
     * after enough calls (30, 24, 19, ..., 1, 0).
     */
    @Override
    public void increaseSpeed() {

        if (SettingsHandlerAFX.frameIncr<500) SettingsHandlerAFX.frameIncr *= loopDelayIncr;
        loopDelay *= loopDelayDec;
    }

    /**
     * Zero values are replaced rather than scaled, because multiplying 0 keeps 0: frameIncr
     * restarts at 1 and loopDelay at 2. loopDelay grows only while below 100.
     */
    @Override
    public void decreaseSpeed() {

        if (SettingsHandlerAFX.frameIncr==0) SettingsHandlerAFX.frameIncr = 1;
        else SettingsHandlerAFX.frameIncr *= loopDelayDec;

        if (loopDelay==0) loopDelay = 2;
        else if (loopDelay<100) loopDelay *= loopDelayIncr;

    }

    /**
     * Binds a core texture by the cluster's colorModeMany value; several values share a slot (1
     * and 2 use 49, 7 and 8 use 45), and any value outside 0..8 falls to slot 46 like 0.
     */
    private void diffCores( final int cNumber ) {

        // Init tex1 for cores/ center cores
        switch (colorModeMany[ cNumber ]) {

            case 0:

                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[46] );
                break;
            case 1:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[49] );
                break;
            case 2:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[49] );
                break;
            case 3:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[6] );
                break;
            case 4:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[44] );
                break;
            case 5:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[47] );

                break;
            case 6:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[48] );
                break;
            case 7:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[45] );
                break;
            case 8:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[45] );
                break;
            default:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[46] );
                break;
        }
    }

    /**
     * Binds the halo texture for a cluster from the colorgj setting: most settings use a fixed
     * slot, while 0, 15, 16 and 17 look up the cluster's own colour index. When nothing matches,
     * such as colorgj 10 or above 17, or an index with no branch, no bind happens and the texture
     * left by the core pass is reused for the halo.
     */
    private void chooseTexture4Halo( final int cNumber ) {

        switch (SettingsHandlerAFX.colorgj) {

            case 0:

                if (colorMode[ cNumber ] == 0) {

                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[1] );
                } else if (colorMode[ cNumber ] == 1) {

                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[3] );
                } else if (colorMode[ cNumber ] == 2) {

                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[2] );
                }

                break;
            case 1:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[0] );

                break;
            case 2:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[1] );

                break;
            case 3:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[2] );

                break;
            case 4:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[3] );
                break;
            case 5:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[4] );
                break;
            case 6:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[5] );
                break;
            case 7:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[8] );
                break;
            case 8:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[11] );
                break;
            case 9:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[12] );
                break;
            case 11:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[16] );
                break;
            case 12:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[10] );
                break;
            case 13:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[18] );

                break;
            case 14:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[13] );
                break;
            case 15:

                if (colorModeMany[ cNumber ] == 0) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[1] );
                } else if (colorModeMany[ cNumber ] == 1) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[3] );

                } else if (colorModeMany[ cNumber ] == 2) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[2] );
                } else if (colorModeMany[ cNumber ] == 3) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[4] );

                } else if (colorModeMany[ cNumber ] == 4) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[24] );
                } else if (colorModeMany[ cNumber ] == 5) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[25] );
                } else if (colorModeMany[ cNumber ] == 6) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[26] );
                } else if (colorModeMany[ cNumber ] == 7) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[27] );

                } else if (colorModeMany[ cNumber ] == 8) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[20] );

                } else if (colorModeMany[ cNumber ] == 9) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[21] );
                } else if (colorModeMany[ cNumber ] == 10) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[23] );
                } else if (colorModeMany[ cNumber ] == 11) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[28] );
                } else if (colorModeMany[ cNumber ] == 12) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[0] );

                } else if (colorModeMany[ cNumber ] == 13) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[11] );

                } else if (colorModeMany[ cNumber ] == 14) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[12] );

                } else if (colorModeMany[ cNumber ] == 15) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[13] );
                }
                break;
            case 16:
                // Every value bound here except 12 is bound again by the case-17 table reached by
                // fall-through, so for 0-11 the case-17 slot is the one used.
                if (colorModeOpt[ cNumber ] == 0) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[1] );

                } else if (colorModeOpt[ cNumber ] == 1) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[3] );

                } else if (colorModeOpt[ cNumber ] == 2) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[2] );
                } else if (colorModeOpt[ cNumber ] == 3) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[4] );

                } else if (colorModeOpt[ cNumber ] == 4) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[26] );
                } else if (colorModeOpt[ cNumber ] == 5) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[27] );

                } else if (colorModeOpt[ cNumber ] == 6) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[20] );

                } else if (colorModeOpt[ cNumber ] == 7) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[21] );
                } else if (colorModeOpt[ cNumber ] == 8) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[28] );

                } else if (colorModeOpt[ cNumber ] == 9) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[0] );

                } else if (colorModeOpt[ cNumber ] == 10) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[11] );

                } else if (colorModeOpt[ cNumber ] == 11) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[12] );

                } else if (colorModeOpt[ cNumber ] == 12) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[13] );
                }
                // falls through to case 17
            case 17:

                // Values 5 and 6 share slot 2 and 9 and 10 share slot 10; there is no branch for
                // 12.
                if (colorModeOpt[ cNumber ] == 0) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[1] );

                } else if (colorModeOpt[ cNumber ] == 1) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[54] );

                } else if (colorModeOpt[ cNumber ] == 2) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[55] );
                } else if (colorModeOpt[ cNumber ] == 3) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[56] );

                } else if (colorModeOpt[ cNumber ] == 4) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[53] );
                } else if (colorModeOpt[ cNumber ] == 5) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[2] );

                } else if (colorModeOpt[ cNumber ] == 6) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[2] );


                } else if (colorModeOpt[ cNumber ] == 7) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[56] );
                } else if (colorModeOpt[ cNumber ] == 8) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[54] );
                } else if (colorModeOpt[ cNumber ] == 9) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[10] );

                } else if (colorModeOpt[ cNumber ] == 10) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[10] );

                } else if (colorModeOpt[ cNumber ] == 11) {
                    GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[53] );
                }

        }
    }

    /**
     * Draws one cluster's vertices twice with the current MVP and vertex buffer: a core pass with
     * a smaller point size and alphaCore, then a halo pass with a larger size and alphaHalo. With
     * music active, the visualizer receives the alpha, vertex count and colour choice in place of
     * the plain white tint.
     */
    private void drawStarCluster( final int cNumber ) {

        int screen = 0;

        // Screen argument passed to the visualiser for music colour modes 60 and 71. For other
        // modes it is 0.
        if( SettingsHandlerAFX.musiccolorgj == 60 ) {
            screen = 82;
        } else if( SettingsHandlerAFX.musiccolorgj == 71 ) {
            screen = 77;
        }

        // Core and gradient texture types of stars
        switch( SettingsHandlerAFX.star_2 ) {
            // In cases 0-2 the second bind replaces the first on texture unit 0, so only the
            // second texture is sampled. Case 10 and unlisted values bind nothing, leaving the
            // last bound texture, such as the previous cluster's halo texture.
            case 0:

                // Init tex1 for green shine
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[53] );

                // Init tex2 for colors
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[6] );

                break;
            case 1:
                // Init tex1 for green shine
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[53] );

                // Init tex2 for colors
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[7] );
                break;
            case 2:
                // Init tex1 for green shine
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[53] );

                // Init tex2 for colors
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[44] );
                break;
            case 3:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[45] );
                break;
            case 4:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D,mTextureDataHandler[46] );
                break;
            case 5:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[47] );
                break;
            case 6:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[58] );
                break;
            case 7:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[49] );
                break;
            case 8:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[68] );
                break;
            case 9:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[69] );
                break;
            case 10:
                break;
            case 11:
                diffCores( cNumber );
                break;
            case 12:
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, mTextureDataHandler[45] );
                break;
            default:
                break;
        }

        // Core point size is 0.024 * coresize; the halo below uses 0.045 * halosize, which is
        // 0.028125 * particleSizeHalo.
        GLES20.glUniform1f( mPointSizeHandler, coresize*0.003f*8.00f );

        // Render point-sprite glow from galaxy origins (cores)
        if (visualizeMusic) {
            // These four modes colour by the cluster's own musicColor and pass true; any other
            // mode passes the global mode and false. The vertex count matches the plain draw.
            if( (SettingsHandlerAFX.musiccolorgj == 60) | (SettingsHandlerAFX.musiccolorgj == 71) | (SettingsHandlerAFX.musiccolorgj == 96) | (SettingsHandlerAFX.musiccolorgj == 99) )  {
                colorVisualizer.paintStarCluster_GL2( alphaCore , maxLength/3, musicColor[ cNumber ] , screen, true , mColorHandler );
            } else {
                colorVisualizer.paintStarCluster_GL2( alphaCore , maxLength/3, SettingsHandlerAFX.musiccolorgj , screen  , false , mColorHandler);
            }
        } else {
            // A white tint leaves the texture's own colours; only the alpha varies, with distance
            // and the trance setting.
            GLES20.glUniform4f( mColorHandler, 1.0f, 1.0f, 1.0f, alphaCore );
            GLES20.glDrawArrays( GLES20.GL_POINTS, 0, maxLength / 3 );
        }

        // Render point-sprite halos from galaxy origins
        if (visualizeMusic) {

            // With music active, the halo texture ignores the colour settings: slot 2 or slot 51,
            // chosen by haloTextureMusic.
            if( SettingsHandlerAFX.haloTextureMusic ) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[51]);
            }
        } else {
            chooseTexture4Halo( cNumber );
        }

        GLES20.glUniform1f( mPointSizeHandler, halosize*0.003f*15.0f );

        if (visualizeMusic) {

            if( (SettingsHandlerAFX.musiccolorgj == 60) | (SettingsHandlerAFX.musiccolorgj == 71) | (SettingsHandlerAFX.musiccolorgj == 96) | (SettingsHandlerAFX.musiccolorgj == 99) )  {
                colorVisualizer.paintStarCluster_GL2( alphaHalo , maxLength/3, musicColor[ cNumber ] , screen  , true , mColorHandler );
            } else {
                colorVisualizer.paintStarCluster_GL2( alphaHalo , maxLength/3, SettingsHandlerAFX.musiccolorgj , screen  , false , mColorHandler);
            }
        } else {
            // Same vertex buffer and MVP as the core pass; only texture, point size and alpha
            // differ.
            GLES20.glUniform4f( mColorHandler, 1.0f, 1.0f, 1.0f, alphaHalo );
            GLES20.glDrawArrays( GLES20.GL_POINTS, 0, maxLength / 3 );
        }
    }
}
