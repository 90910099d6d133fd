/*
 * Shows the wallpaper settings screen, locked or unlocked, and handles the two ways to unlock it:
 * buying the app or watching a rewarded ad. onCreate fixes the orientation by
 * MainMenuActivity.type and sets up billing for unpaid users. It then loads one of four preference
 * XMLs, chosen by type and by whether the user is paid or has been rewarded.
 * postPreferenceCreation wires the purchase and watch-ad preferences, and the reward callback sets
 * MainMenuActivity.adMC and recreates the activity so the unlocked XML loads. Music pausing and
 * resuming follow the same state rules as the gyro settings screen. Purchase handling matches
 * InAppActivity.
 */
package star.field.contexts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.android.billingclient.api.Purchase;
import com.biswagames.libiap.billing.InappHandler;
import com.biswagames.libiap.billing.PurchaseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;

import star.field.R;
import star.field.animation.SettingsHandlerAFX;
import star.field.audio.ExoPlayerHandler;
import star.field.audio.MusicHandlerRadio;
import star.field.fragments.PrefsFragment;

/**
 * Also listens for rewarded video and purchase events, so one activity receives both unlock paths.
 */
public class LiveWallpaperSettings extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated,
        RewardedVideoAdListener, PurchaseListener
{
    private SettingsHandlerAFX settingshandler;
    private InappHandler inappHandler;

    private int m_fragmentID;
    /**
     * Set only by onBackPressed; it stops onPause from pausing the music when the user leaves by
     * back.
     */
    private boolean backChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Type 3 gets portrait and every other type landscape; for example, type 1 opens in
        // landscape.
        setRequestedOrientation(MainMenuActivity.type == 3? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        MainMenuActivity.startOtherActivities = false;

        if(MainMenuActivity.mAd != null)
        {
            // Registers this activity on the shared static ad so reward callbacks arrive here
            // while the screen is open.
            MainMenuActivity.mAd.setRewardedVideoAdListener(this);
        }

        this.settingshandler = new SettingsHandlerAFX(this, this, false);
        this.settingshandler.valuesOnCreate();

        if(!MainMenuActivity.paid)
        {
            inappHandler = new InappHandler(this);
            // The purchase listener is cleared again in onDestroy so the handler does not call
            // back into a destroyed activity.
            inappHandler.SetPurchaseListener(this);
        }

        final LinearLayout cView = new LinearLayout(LiveWallpaperSettings.this);
        cView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        cView.setId(m_fragmentID);
        // Using the id to set it as the content view.
        setContentView(cView);

        // Four XMLs are possible: type 3 uses the wallpaper variants, and being paid or rewarded
        // picks the full file over the grey one. For example, type 3 with only adMC true loads
        // setstarsjourneylw.
        if(MainMenuActivity.type == 3)
        {
            if(MainMenuActivity.paid || MainMenuActivity.adMC)
            {
                getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Settings -> Galaxy Journey", R.xml.setstarsjourneylw)).commit();
            }
            else
            {
                getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Settings -> Galaxy Journey", R.xml.setstarsjourney_greylw)).commit();
            }
        }
        else
        {
            if(MainMenuActivity.paid || MainMenuActivity.adMC)
            {
                getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Settings -> Galaxy Journey", R.xml.setstarsjourney)).commit();
            }
            else
            {
                getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Settings -> Galaxy Journey", R.xml.setstarsjourney_grey)).commit();
            }
        }

        setTitle("Settings -> Galaxy Journey");
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref)
    {
        Log.i("LISTENER", "Preference Start screen");
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null).commit();

        return true;
    }

    /**
     * Opens the app's store page through a market URI; without a store app the exception is caught
     * and only its stack trace is printed.
     */
    private void getfullVers()
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=star.fieldn")));
        }
        catch (ActivityNotFoundException anfe)
        {
            anfe.printStackTrace();
        }
    }

    @Override
    public void postPreferenceCreation()
    {
        // Returns early if the fragment or its preference manager is not available yet, since both
        // are static or lifecycle-bound.
        if(PrefsFragment.m_currentInstance == null)
            return;

        if(PrefsFragment.m_currentInstance.getPreferenceManager() == null)
            return;

        if(!MainMenuActivity.paid)
        {
            Preference pref = (Preference) PrefsFragment.m_currentInstance.getPreferenceManager().findPreference("purchaseApp");

            if (pref != null)
            {
                pref.setOnPreferenceClickListener(clickedPreference ->
                {
                    if (!MainMenuActivity.paid)
                    {
                        getfullVers();
                    }

                    return true;
                });
            }
        }

        // True unless the user is both paid and rewarded; for example, paid true and adMC false
        // still wires the watch-ad preference.
        if(!MainMenuActivity.paid || !MainMenuActivity.adMC)
        {
            Preference prefAd = (Preference) PrefsFragment.m_currentInstance.getPreferenceManager().findPreference("watchAd");
            if (prefAd != null)
            {
                prefAd.setOnPreferenceClickListener(clickedPreference ->
                {
                    if(MainMenuActivity.mAd != null)
                    {
                        if(MainMenuActivity.mAd.isLoaded())
                        {
                            MainMenuActivity.mAd.show();
                        }
                        else
                        {
                            // When no ad is ready, a load is requested and a toast is shown, so
                            // the user has to tap again once the ad has loaded.
                            MainMenuActivity.mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",  new AdRequest.Builder().build());
                            showToast();
                        }
                    }
                    return true;
                });
            }
        }
    }

    private void showToast()
    {
        Toast.makeText(this, "Couldn't load ads, check your internet connection.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        this.settingshandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {

    }

    @Override
    public void onRewardedVideoAdOpened()
    {

    }

    @Override
    public void onRewardedVideoStarted()
    {
        // Starts loading the next ad as soon as one begins playing, so a later tap can show it
        // right away.
        MainMenuActivity.mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",  new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        MainMenuActivity.mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",  new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem reward)
    {
        // Setting the flag and then calling recreate runs onCreate again, which now picks the
        // unlocked XML.
        MainMenuActivity.adMC = true;
        LiveWallpaperSettings.this.recreate();
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        MainMenuActivity.mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",  new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i)
    {
        MainMenuActivity.mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",  new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(!MainMenuActivity.paid)
        {
            if (inappHandler != null)
            {
                // Billing results are forwarded only while the user is unpaid and a handler
                // exists.
                inappHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The handler is released and its listener removed so billing events no longer reach this
        // activity after it is gone.
        super.onDestroy();
        if(inappHandler != null)
        {
            inappHandler.cleanUp();
        }
        if(inappHandler != null)
        {
            inappHandler.SetPurchaseListener(null);
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases)
    {
        if(MainMenuActivity.paid)
            return;

        for(Purchase purchase : purchases)
        {
            // Only the product matching InappHandler.SKU unlocks the app; other purchases in the
            // list are ignored.
            if(purchase.getSku().equals(InappHandler.SKU))
            {
                SharedPreferences.Editor editor = getSharedPreferences("3dsdfdsfsdsjklejkls33", 0).edit();

                editor.putBoolean("PREFERENCE_PAID", true);
                editor.apply();

                MainMenuActivity.paid = true;

                Intent i = new Intent(this, MainMenuActivity.class);
                startActivity(i);
            }
        }
    }

    @Override
    public void onBillingClientSetupFinished()
    {

    }

    @Override
    public void simulatePurchase()
    {
        if(MainMenuActivity.paid)
            return;

        SharedPreferences.Editor editor = getSharedPreferences("3dsdfdsfsdsjklejkls33", 0).edit();

        editor.putBoolean("PREFERENCE_PAID", true);
        editor.apply();

        MainMenuActivity.paid = true;

        Intent i = new Intent(this, MainMenuActivity.class);
        startActivity(i);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause)
        {
            // State 6 is the value onPause sets after pausing; only then is the player resumed and
            // the state set to 5.
            if(MusicHandlerRadio.state == 6)
            {
                if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null)
                {
                    try
                    {
                        MyService.instance.ResumeExoplayer();
                        MusicHandlerRadio.state = 5;

                        if (MainMenuActivity.musicHandlerRadio.filePlaying)
                        {
                            if (GLActivity.imgBtnPlay != null)
                            {
                                GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_pause);
                            }
                        }
                    }
                    catch (IllegalStateException exe)
                    {
                        // Setting state 8 on a player error stops both lifecycle methods from
                        // acting until the state changes elsewhere.
                        MusicHandlerRadio.state = 8;
                    }
                }
            }
            else
            {
                MyService.activityChanging = false;
            }
        }
        // Cleared so the next pause that is not from back pauses the music again.
        backChosen = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if(!backChosen && MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause )
        {
            // Pauses only from state 5, the value onResume sets, and only when a player instance
            // exists.
            if (MusicHandlerRadio.state == 5 && ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null)
            {
                try
                {
                    MyService.instance.PauseExoplayer();

                    MusicHandlerRadio.state = 6;
                    if (GLActivity.imgBtnPlay != null)
                    {
                        GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);
                    }
                }
                catch (IllegalStateException exe)
                {
                    MusicHandlerRadio.state = 8;
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Does not call super, so back always finishes the activity even when a nested screen is
        // on the fragment back stack; backChosen is set first so the following onPause leaves the
        // music playing.
        MyService.activityChanging = true;
        backChosen = true;
        finish();
    }
}
