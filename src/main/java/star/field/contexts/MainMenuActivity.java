/*
 * Sets the app up at launch: reads whether it is paid, asks for the audio permissions, starts the
 * music service, loads a rewarded ad, sets up billing for free users and wires the four menu
 * buttons to their screens. Its public statics are the state the other screens read and set
 * directly: onCreate fills g_BaseActivity, paid and audiomanager, while the permission path fills
 * musicHandlerRadio and enableMusic. Music needs only the read permission; the record permission
 * is asked for alongside it.
 */
package star.field.contexts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.biswagames.libiap.billing.InappHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import star.field.R;
import star.field.audio.MusicHandlerRadio;
import star.field.chromecast.GyroSettingsCast;
import star.field.chromecast.RadioActivityCast;
import star.field.chromecast.SettingsActivityCast;
import star.field.fragments.AppRaterTime;

/**
 * The launcher: opens the journey and the cast screens, and holds the state the other screens
 * share.
 */
public class MainMenuActivity extends InAppActivity
{
	/**
	 * Read from PREFERENCE_PAID in onCreate; false when the key is missing.
	 */
	public static boolean paid;
	public static IBaseActivity g_BaseActivity;
	/**
	 * Set just before any menu button starts its screen.
	 */
	public static boolean startOtherActivities;
	public static MusicHandlerRadio musicHandlerRadio;
	public static boolean visualStarted;
	/** 1 for the journey, 3 for the live wallpaper. */
	public static int type = 1;
	public static RewardedVideoAd mAd;
	public static boolean adMC;
	public static AudioManager audiomanager;
	public static boolean enableMusic;

	/**
	 * From API 33 audio files need READ_MEDIA_AUDIO; older versions need READ_EXTERNAL_STORAGE.
	 */
	private static final String READ_AUDIO = Build.VERSION.SDK_INT >= 33
			? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		g_BaseActivity = this;
		paid = getSharedPreferences("3dsdfdsfsdsjklejkls33", 0).getBoolean("PREFERENCE_PAID", false);
		audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// With the permission already held the handler is built now; otherwise
		// onRequestPermissionsResult builds it.
		if (granted(READ_AUDIO))
			allowMusic();
		// Both permissions are asked for together whenever either is missing; the request code is
		// not checked in the result.
		if (!granted(READ_AUDIO) || !granted(Manifest.permission.RECORD_AUDIO))
			ActivityCompat.requestPermissions(this, new String[]{READ_AUDIO, Manifest.permission.RECORD_AUDIO}, 1);

		startService(new Intent(this, MyService.class));

		mAd = MobileAds.getRewardedVideoAdInstance(this);
		mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());

		if (!paid)
		{
			// Paid users get no billing handler, which is why every use of inappHandler below is
			// null-checked.
			inappHandler = new InappHandler(this);
			inappHandler.SetPurchaseListener(this);
		}

		new AppRaterTime(this).app_launched();

		setContentView(R.layout.main_menu);
		findViewById(R.id.btnStart).setOnClickListener(v -> open(GLActivity.class));
		findViewById(R.id.btnSettingsCast).setOnClickListener(v -> open(SettingsActivityCast.class));
		findViewById(R.id.btnGyroCast).setOnClickListener(v -> open(GyroSettingsCast.class));
		findViewById(R.id.btnRadioCast).setOnClickListener(v -> open(RadioActivityCast.class));
	}

	private void open(Class<?> screen)
	{
		startOtherActivities = true;
		startActivity(new Intent(this, screen));
	}

	private boolean granted(String permission)
	{
		return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private void allowMusic()
	{
		// Only the first grant builds the handler, so a second grant doesn't scan the storage
		// again.
		if (musicHandlerRadio == null)
			musicHandlerRadio = new MusicHandlerRadio(this);
		enableMusic = true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Checks the permission itself rather than grantResults, so the outcome is the same
		// however the dialog answered each entry.
		if (granted(READ_AUDIO))
			allowMusic();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (inappHandler != null)
			inappHandler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (inappHandler != null)
			inappHandler.cleanUp();
	}
}
