/*
 * Full-screen activity that draws an OpenGL ES 2 scene with a control overlay on top and drives
 * music playback through static state in MainMenuActivity, MusicHandlerRadio and MyService.
 * onCreate registers for preference changes and loads settings. Each onStart rebuilds the GL
 * surface, the overlay and all button listeners. onResume resumes the surface and any player
 * paused by onPause, hands the visual to the renderer and arms a 5-second timer that hides the
 * overlay. The flags pressedPause, backChosen and startingNewActivities decide whether onPause
 * pauses the player, so moving to this app's own screens keeps music going.
 */
package star.field.contexts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.biswagames.libiap.billing.InappHandler;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import star.field.R;
import star.field.animation.AstralRenderer;
import star.field.animation.ConstellationsVisualizer;
import star.field.animation.SettingsHandlerAFX;
import star.field.audio.ExoPlayerHandler;
import star.field.audio.MusicHandlerRadio;
import star.field.musicvisualization.VisualizerHandler;
import star.field.utilities.SensorHandlerGL2;

/*Displays and sets the OpenGL program. This has the music playing controls and the rest*/
public class GLActivity extends AppCompatActivity implements View.OnKeyListener, IBaseActivity, View.OnTouchListener,
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Static, so it outlives one instance. setListeners reassigns it each onStart to the button in
	 * the newly inflated overlay.
	 */
	public static ImageButton imgBtnPlay;
	private Handler handler;
	/**
	 * Replaced by a new visual in each onCreate. onResume hands it to the renderer, and chooseGL
	 * gives it the sensor handler for paid users.
	 */
	private static ConstellationsVisualizer currentTVisual;
	/**
	 * When true, setListeners skips setting the play image once and then clears the flag.
	 */
	static boolean newFile;
	/**
	 * True after the user pauses with the play button. While it is set, onPause and onResume leave
	 * the player alone.
	 */
	public static boolean pressedPause;
	/**
	 * Runs only the overlay-hiding timer. Keeping it apart from handler lets removeCallbacks
	 * cancel just that timer.
	 */
	private final Handler mHandler = new Handler();
	public static boolean backPressedAnimation = false;
	private InappHandler inappHandlerG;
	/**
	 * One-shot flag read at the end of setListeners, which shows the play image and then clears
	 * it.
	 */
	public static boolean setPlay;
	private SettingsHandlerAFX settingsHandler;
	private SensorHandlerGL2 sensorHandlerGL2 = null;
	/**
	 * startingNewActivities is set by the buttons that open other screens and cleared in onResume.
	 * backChosen is never cleared once set. Either one stops onPause from pausing the music.
	 */
	private boolean backChosen = false, startingNewActivities = false;
	private AstralRenderer renderer;

	// Firebase Analytics
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Read on each onResume to register or unregister the sensors, only for paid users with a
	 * sensor handler.
	 */
	public static boolean enableGyroscope = false;

	private View secondLayerView;
	private GLSurfaceView surfaceView;

	private VisualizerHandler visualizerHandler;

	/**
	 * Posted with a 5000 ms delay by setLayout, onResume and onTouch. Either branch hides the
	 * overlay.
	 */
	private final Runnable mUpdateLayoutVisibility = new Runnable()
	{
		public void run()
		{
			if(!MainMenuActivity.paid)
				secondLayerView.setVisibility(View.GONE);
			else if(MainMenuActivity.paid)
				secondLayerView.setVisibility(View.GONE);

		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Published globally before anything else runs. onStart passes this instance to
		// VisualizerHandler.
		MainMenuActivity.g_BaseActivity = this;
		currentTVisual = new ConstellationsVisualizer(this);
		SettingsHandlerAFX.currentActivity = 1;

		//Disable status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the display awake while the visual runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//Value changing listener
		SharedPreferences prefs = getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE);
		// Each later change is forwarded to settingsHandler by onSharedPreferenceChanged.
		prefs.registerOnSharedPreferenceChangeListener(this);

		handler = new Handler();
		// Two delayed checks, at 300 ms and 1000 ms, give the play image a second chance to match
		// the player state. Each run does nothing if the button or the music handler is still
		// null.
		resetPlayButton(300);
		resetPlayButton(1000);

		if(MainMenuActivity.paid == false){
			// Created only for unpaid users. onDestroy cleans it up.
			inappHandlerG = new InappHandler(this);
		}

		//Modes and values for the sounds
		settingsHandler = new SettingsHandlerAFX(this,this, true);
		settingsHandler.valuesOnCreate();

		MainMenuActivity.startOtherActivities = false;

		// Starts file playback only when music is allowed and MainMenuActivity.visualStarted is
		// false.
		if(SettingsHandlerAFX.musicAllowed == true && MainMenuActivity.visualStarted == false)
			if(MainMenuActivity.musicHandlerRadio != null)
				MainMenuActivity.musicHandlerRadio.initializeFilePlaying();
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

	}

	/*Resets play button image after some time*/
	private void resetPlayButton(long timeMS){
		// Shows the pause image only when a file is playing and state is 5, the value onResume
		// stores after resuming. Every other state shows the play image.
		Runnable runnable = () -> {
			if(imgBtnPlay!= null && MainMenuActivity.musicHandlerRadio != null)
				if(MainMenuActivity.musicHandlerRadio.filePlaying == true && MusicHandlerRadio.state == 5)
					imgBtnPlay.setImageResource(R.drawable.btn_pause);
				else
					imgBtnPlay.setImageResource(R.drawable.btn_play);
		};
		handler.postDelayed(runnable, timeMS);
	}

	/*Play/pause actions*/

	private void playOrPause(){

		// Pauses only when a file is playing and state is 5. Every other state starts playback
		// instead.
		if(MainMenuActivity.musicHandlerRadio.filePlaying == true && MusicHandlerRadio.state == 5)
		{
			try
			{
				// Pausing through the service sets state 6, which onResume looks for. An
				// IllegalStateException stores 8 and leaves the image and pressedPause as they
				// were.
				MyService.instance.PauseExoplayer();
				MusicHandlerRadio.state = 6;
				imgBtnPlay.setImageResource(R.drawable.btn_play);
				pressedPause = true;
			}
			catch (IllegalStateException e)
			{
				//Marks the player as failed
				MusicHandlerRadio.state = 8;
			}
		}
		else
		{
			// Both paths prepare index 0. The second argument is true only when a file was playing
			// and the radio had not been started.
			if(MainMenuActivity.musicHandlerRadio.filePlaying == true && MainMenuActivity.musicHandlerRadio.startRadio == false)
				MainMenuActivity.musicHandlerRadio.prepareFilePlaying(0, true); //Restart or start the same file
			else
				//First attempt
				MainMenuActivity.musicHandlerRadio.prepareFilePlaying(0, false);
			pressedPause = false;
			imgBtnPlay.setImageResource(R.drawable.btn_pause);
		}
	}

	/*Sets listeners for buttons*/
	private void setListeners(){
		// One bundle is shared by both speed listeners. Each putString overwrites CONTENT_TYPE
		// before the event is logged.
		final Bundle bundle = new Bundle();
		imgBtnPlay = findViewById(R.id.imgBtnPlay);
		ImageButton nextButton = findViewById(R.id.imgBtnNext);
		ImageButton previousButton = findViewById(R.id.imgBtnPrev);
		ImageButton minusSpeed = findViewById(R.id.imageButtonMinus);
		ImageButton plusSpeed = findViewById(R.id.imageButtonPlus);
		ImageButton playlistButton = findViewById(R.id.imgBtnPlist);
		ImageButton settings = findViewById(R.id.imgBtnSettings);
		settings.setImageResource(R.drawable.settings_icon);
		ImageButton backButton = findViewById(R.id.imgBtnBack);
		ImageButton gyroButton = findViewById(R.id.imageButton);
		ImageButton radioButton = findViewById(R.id.imageButtonRadio);

		// Resets to the play image unless state is 5 or newFile asked to keep it. newFile is then
		// consumed.
		if((MusicHandlerRadio.state != 5) && (newFile == false))
			imgBtnPlay.setImageResource(R.drawable.btn_play);
		newFile = false;

		//Gyroscope controls
		if(null != gyroButton){
			gyroButton.setOnClickListener(v -> {
				// startingNewActivities stays set until this activity resumes, so the onPause that
				// follows startActivity leaves the music playing.
				startingNewActivities = true;
				// activityChanging set before leaving makes onResume skip showing the pause image
				// when it resumes from state 6.
				MyService.activityChanging = true;
				Intent intent = new Intent(getBaseContext(), GyroSettings.class);
				startActivity(intent);
			});
		}

		if(null != radioButton){
			radioButton.setOnClickListener(view -> {
				startingNewActivities = true;
				MyService.activityChanging = true;
				Intent intent = new Intent(getApplicationContext(), RadioActivity.class);
				startActivity(intent);
			});
		}

		//Play/Pause Button
		if(null != imgBtnPlay){
			imgBtnPlay.setOnClickListener(view -> {
				// A null music handler or song list does nothing and shows no toast. An empty list
				// shows a toast. setLayout runs in every case.
				if(MainMenuActivity.musicHandlerRadio != null)
					if(MainMenuActivity.musicHandlerRadio.songsList != null) {
						if (MainMenuActivity.musicHandlerRadio.songsList.size() != 0)
							playOrPause();
						else
							Toast.makeText(getApplicationContext(), "No music files in sdcard", Toast.LENGTH_SHORT).show();
					}
				setLayout();
			});
		}

		//Next Button
		if(null != nextButton){
			nextButton.setOnClickListener(view -> {
				if(MainMenuActivity.musicHandlerRadio != null)
					if(MainMenuActivity.musicHandlerRadio.songsList != null) {
						if (MainMenuActivity.musicHandlerRadio.songsList.size() != 0) {
							// Next wraps: past the last index it starts index 0.
							if (MainMenuActivity.musicHandlerRadio.currentSongIndex < (MainMenuActivity.musicHandlerRadio.songsList.size() - 1)) {
								MainMenuActivity.musicHandlerRadio.prepareFilePlaying(MainMenuActivity.musicHandlerRadio.currentSongIndex + 1, false);
								MainMenuActivity.musicHandlerRadio.currentSongIndex = MainMenuActivity.musicHandlerRadio.currentSongIndex + 1;
							} else {
								// play first song
								MainMenuActivity.musicHandlerRadio.prepareFilePlaying(0, false);
								MainMenuActivity.musicHandlerRadio.currentSongIndex = 0;
							}
							imgBtnPlay.setImageResource(R.drawable.btn_pause);
						} else
							Toast.makeText(getApplicationContext(), "No music files in sdcard", Toast.LENGTH_SHORT).show();
					}
				setLayout();
			});
		}

		//Previous Button
		if(null != previousButton){
			previousButton.setOnClickListener(view -> {
				if(MainMenuActivity.musicHandlerRadio != null)
					if(MainMenuActivity.musicHandlerRadio.songsList != null) {
						if (MainMenuActivity.musicHandlerRadio.songsList.size() != 0) {
							// Previous wraps: from index 0 it plays size - 1. With 5 songs, index
							// 0 goes to 4.
							if (MainMenuActivity.musicHandlerRadio.currentSongIndex > 0) {
								MainMenuActivity.musicHandlerRadio.prepareFilePlaying(MainMenuActivity.musicHandlerRadio.currentSongIndex - 1, false);
								MainMenuActivity.musicHandlerRadio.currentSongIndex = MainMenuActivity.musicHandlerRadio.currentSongIndex - 1;
							} else {
								// play last song
								MainMenuActivity.musicHandlerRadio.prepareFilePlaying(MainMenuActivity.musicHandlerRadio.songsList.size() - 1, false);
								MainMenuActivity.musicHandlerRadio.currentSongIndex = MainMenuActivity.musicHandlerRadio.songsList.size() - 1;
							}
							imgBtnPlay.setImageResource(R.drawable.btn_pause);
						} else
							Toast.makeText(getApplicationContext(), "No music files in sdcard", Toast.LENGTH_SHORT).show();
					}
				setLayout();
			});
		}

		//Playlist Button
		if(null != playlistButton){

			playlistButton.setOnClickListener(view -> {
				// Cancels the hide timer without showing the overlay, so the overlay keeps its
				// current visibility while the playlist is open.
				mHandler.removeCallbacks(mUpdateLayoutVisibility); // prevent any imminent invisibility
				if(MainMenuActivity.musicHandlerRadio != null)
					if(MainMenuActivity.musicHandlerRadio.songsList != null) {
						if (MainMenuActivity.musicHandlerRadio.songsList.size() != 0) {
							Intent playList = new Intent(getApplicationContext(), PlayListActivity.class);
							try
							{
								MyService.activityChanging = true;
								// The playlist result returns through onActivityResult, which
								// checks the result code against 999, not the request code.
								startActivityForResult(playList, 999);
							}
							catch (ActivityNotFoundException e)
							{
								e.printStackTrace();
							}
						}
						else
							Toast.makeText(getApplicationContext(), "No music files in sdcard", Toast.LENGTH_SHORT).show();
					}
			});
		}

		//Back action
		backButton.setOnClickListener(view -> {
			// Set before onBackPressed so the onPause that follows does not try to pause the
			// player.
			backChosen = true;
			onBackPressed();
		});

		//Speed increase
		plusSpeed.setOnClickListener(view -> {
			// Showing the overlay restarts its 5 s timer before the speed changes.
			setLayout();
			if (currentTVisual != null)
				currentTVisual.increaseSpeed();
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Speed up");
			if(mFirebaseAnalytics != null)
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		});

		//Speed decrease
		minusSpeed.setOnClickListener(view -> {
			setLayout();
			if (currentTVisual != null)
				currentTVisual.decreaseSpeed();
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Speed down");
			if(mFirebaseAnalytics != null)
				mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		});

		//Settings
		settings.setOnClickListener(view -> goToSettings());

		//Make default the change as loading is different from the listener when changing image buttons, play/pause
		if(setPlay)
		{
			// Overrides the image chosen at the top of this method when setPlay was raised.
			imgBtnPlay.setImageResource(R.drawable.btn_play);
			setPlay = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(SettingsHandlerAFX.musicAllowed){
			// Created on each onStart while music is allowed and released in onStop.
			visualizerHandler = new VisualizerHandler((Activity) MainMenuActivity.g_BaseActivity);
		}

		// Runs on every start, so setContentView swaps in a fresh surface and renderer, and the
		// listeners are bound to the new overlay's views.
		work(); //Loads the GL view and the listeners

		// The service gets the title and artist views from the overlay just inflated.
		if (MyService.instance != null)
			MyService.instance.SetTextViews(findViewById(R.id.song_title), findViewById(R.id.song_artist));
	}

	private void work(){
		chooseGL();
		setListeners();
	}

	/*Loads the Opengl view, nothing more*/
	private void chooseGL()
	{

		surfaceView = new GLSurfaceView(this);
		// Requests an ES 2 context and asks to keep it across onPause where the device allows, so
		// GL resources need not be rebuilt.
		surfaceView.setEGLContextClientVersion(2);
		surfaceView.setPreserveEGLContextOnPause(true);
		surfaceView.setOnTouchListener(GLActivity.this);
		surfaceView.setOnKeyListener(GLActivity.this);

		renderer = new AstralRenderer(); // Set renderer

		//8 bit per color, rgba
		surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		surfaceView.setRenderer(renderer);

		setContentView(surfaceView);

		WindowManager.LayoutParams params =
				new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		secondLayerView = layoutInflater.inflate(R.layout.gl_layout_free,null, false);
		// The overlay fills the window above the GL surface, which was set as content first.
		addContentView(secondLayerView, params);

		if(!MainMenuActivity.paid){
			// The overlay starts hidden for every user. A touch or a button press shows it.
			secondLayerView.setVisibility(View.GONE);
		}
		else if(MainMenuActivity.paid){
			secondLayerView.setVisibility(View.GONE);
		}

		if (MainMenuActivity.paid)
		{
			// Sensors exist only for paid users and are attached to the visual here. Listeners are
			// registered or unregistered later, in onResume.
			sensorHandlerGL2 = new SensorHandlerGL2(getPackageManager(), (SensorManager) getSystemService(Context.SENSOR_SERVICE));
			currentTVisual.setSensorHandlerGL2(sensorHandlerGL2);
		}
	}

	/*Goes to settings activity*/
	private void goToSettings(){
		startingNewActivities = true;
		Intent intent = new Intent(this, LiveWallpaperSettings.class);
		MyService.activityChanging = true;
		startActivity(intent);
	}


	@Override
	protected void onStop() {
		super.onStop();
		if (visualizerHandler != null)
			visualizerHandler.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the GL render thread. surfaceView exists because onStart always runs before
		// onPause.
		surfaceView.onPause();

		Thread.yield();

		if((MainMenuActivity.paid)&&(sensorHandlerGL2!=null)){
			sensorHandlerGL2.unRegisterSensorListeners();
		}

		Log.i("GLActivity", "GL Pause");

		// Pauses only when the user has not paused, has not pressed back and is not opening one of
		// this app's screens. For example, pressing the home key while a song plays pauses it and
		// stores state 6.
		if(MainMenuActivity.musicHandlerRadio != null && pressedPause == false && backChosen == false && startingNewActivities == false){
			Log.i("GLActivity", "GL Pause 2");
			if(MusicHandlerRadio.state == 5)
			{
				Log.i("GLActivity", "GL Pause 3");
				if(null != ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance())
				{
					try
					{
						MyService.instance.PauseExoplayer();
						MusicHandlerRadio.state = 6;
						if(imgBtnPlay != null)
							imgBtnPlay.setImageResource(R.drawable.btn_play);
					}
					catch (IllegalStateException e)
					{
						//Marks the player as failed
						MusicHandlerRadio.state = 8;
					}
				}
			}
		}

	}

	@Override
	protected void onResume(){
		super.onResume();
		// Restarts the GL thread stopped in onPause.
		surfaceView.onResume();

		Log.i("GLActivity", "onResumeGL1... " + MusicHandlerRadio.state + " , " + MyService.activityChanging);
		if(MainMenuActivity.musicHandlerRadio != null && pressedPause == false)
		{
			Log.i("GLActivity", "onResumeGL2... " + MusicHandlerRadio.state + " , " + MyService.activityChanging);
			// Resumes from state 6, which includes a pause made by onPause. A pause the user chose
			// keeps pressedPause true and is skipped above.
			if(MusicHandlerRadio.state == 6)
			{
				if(null != ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance())
				{
					try
					{
						// The pause image is set only when not returning from one of this app's
						// screens. activityChanging is not cleared on this path.
						if(MainMenuActivity.musicHandlerRadio.filePlaying == true && MyService.activityChanging == false)
							imgBtnPlay.setImageResource(R.drawable.btn_pause);
						MyService.instance.ResumeExoplayer();
						MusicHandlerRadio.state = 5;
					}
					catch (IllegalStateException e)
					{
						//Marks the player as failed
						MusicHandlerRadio.state = 8;
					}
				}
			}
			else
				MyService.activityChanging = false;
		}
		else
			MyService.activityChanging = false;
		// Cleared so that the next onPause treats leaving as external unless a button sets it
		// again.
		startingNewActivities = false;

		Thread.yield();

		if (currentTVisual != null){

            // Initializes each visual only once, because onResume runs many times.
            if(!currentTVisual.inited) {
                currentTVisual.initialize();
            }

            // Given to the renderer on every resume, since onStart may have built a new renderer.
            renderer.setCurrentVisual(currentTVisual);
		}

		mHandler.removeCallbacks(mUpdateLayoutVisibility);
		// Restarts the 5 s hide timer, dropping any earlier one.
		mHandler.postDelayed(mUpdateLayoutVisibility, 5000);

		if((MainMenuActivity.paid)&&(sensorHandlerGL2!=null)){
			// Read here so a toggle changed on the gyroscope screen takes effect on return.
			if(enableGyroscope){
				sensorHandlerGL2.registerSensorListeners();
			}
			else{
				sensorHandlerGL2.unRegisterSensorListeners();
			}
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the sensor handler and drops the reference, for paid users only.
		if((MainMenuActivity.paid)&&(sensorHandlerGL2!=null)){
			sensorHandlerGL2.destroyThis();
			sensorHandlerGL2 = null;
		}
		if(inappHandlerG != null)
			inappHandlerG.cleanUp();
	}

	/*Gets data from playlist*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the result code 999 from the playlist. requireNonNull throws if the result
		// carries no extras.
		if (resultCode == 999) {
			MainMenuActivity.musicHandlerRadio.currentSongIndex = Objects.requireNonNull(data.getExtras()).getInt("songIndex");
			imgBtnPlay.setImageResource(R.drawable.btn_pause);
			// Stores the chosen index before preparing it and sets the pause image first.
			MainMenuActivity.musicHandlerRadio.prepareFilePlaying(MainMenuActivity.musicHandlerRadio.currentSongIndex, false);
		}
	}

	/**
	 * Each call shows the overlay and pushes hiding back to 5 s after the latest call.
	 */
	private void setLayout()
	{
		if(secondLayerView != null)
			secondLayerView.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(mUpdateLayoutVisibility);
		mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Masking removes the pointer index, so only the first finger's down matches ACTION_DOWN;
		// extra fingers give ACTION_POINTER_DOWN.
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		if(action == MotionEvent.ACTION_DOWN)
		{
			mHandler.removeCallbacks(mUpdateLayoutVisibility);
			if(!MainMenuActivity.paid){
				// In either branch, a down on a hidden overlay shows it with a 5 s timer, and a
				// down on a shown overlay hides it at once.
				if(secondLayerView.getVisibility() == View.GONE)
				{
					secondLayerView.setVisibility(View.VISIBLE);
					mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
				}
				else
					secondLayerView.setVisibility(View.GONE);
			}
			else if(MainMenuActivity.paid){
				if(secondLayerView.getVisibility() == View.GONE)
				{
					secondLayerView.setVisibility(View.VISIBLE);
					mHandler.postDelayed(mUpdateLayoutVisibility, 5000);
				}
				else
					secondLayerView.setVisibility(View.GONE);
			}

		}
		// Consumes every event, so the rest of each gesture keeps coming here.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Returning false leaves key events to the default handling.
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Forwards each changed preference to the settings handler created in onCreate.
		settingsHandler.valuesOnChange(sharedPreferences);
	}

	@Override
	public void onBackPressed()
	{
		backChosen = true;
		MyService.activityChanging = true;
		// Releases the player only when an instance exists and music is enabled. The playback
		// flags below are cleared whenever the music handler exists.
		if(MainMenuActivity.musicHandlerRadio != null)
			if(ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null && MainMenuActivity.enableMusic)
				MainMenuActivity.musicHandlerRadio.releasePlayer();
		if(MainMenuActivity.musicHandlerRadio != null) {
			MainMenuActivity.musicHandlerRadio.filePlaying = false;
			SettingsHandlerAFX.radioOn = false;
			MainMenuActivity.musicHandlerRadio.startRadio = false;
		}
		// Set just before the default back handling finishes the activity.
		backPressedAnimation = true;
		super.onBackPressed();
	}

	@Override
	public Context getContext()
	{
		// Gives IBaseActivity users this activity as their context.
		return this;
	}

}
