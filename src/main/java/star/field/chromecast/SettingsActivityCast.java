/*
 * Hosts the main settings screen, with unlocking by purchase or by rewarded ad. onCreate sets the
 * shared state, makes this activity the listener for the shared rewarded ad, builds a
 * SettingsHandlerAFX and, for unpaid users, an in-app billing handler with this activity as its
 * purchase listener. It then loads a grey or a full preference XML, chosen by paid and adMC.
 * postPreferenceCreation makes purchaseApp send a purchase request and watchAd show or load the
 * ad. A reward sets adMC and recreates the screen; a purchase stores PREFERENCE_PAID, sets paid
 * and opens MainMenuActivity.
 */
package star.field.chromecast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import star.field.contexts.IBaseActivity;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.MyService;
import star.field.fragments.PrefsFragment;

public class SettingsActivityCast extends AppCompatActivity implements
        RewardedVideoAdListener,  PurchaseListener, SharedPreferences.OnSharedPreferenceChangeListener,
        IBaseActivity,PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated
{
    /**
     * Exists only when the user was unpaid at creation; every use checks it for null.
     */
    private InappHandler inappHandler;
    private int m_fragmentID;
    private SettingsHandlerAFX settingshandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Setting values
        super.onCreate(savedInstanceState);
        MainMenuActivity.startOtherActivities = false;
        MainMenuActivity.g_BaseActivity = this;
        // currentActivity gets 2 here, not the 4 the gyro and radio screens use.
        SettingsHandlerAFX.currentActivity = 2;
        // mAd is a static rewarded ad shared across activities; setting the listener sends its
        // callbacks to this screen.
        if(MainMenuActivity.mAd != null) MainMenuActivity.mAd.setRewardedVideoAdListener(this);
        settingshandler = new SettingsHandlerAFX(this,this,false);
        settingshandler.valuesOnCreate();
        if(MainMenuActivity.paid == false)
        {
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);
        }

        //Generating id
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        layout.setId(m_fragmentID);
        // The grey layout is used only when both paid and adMC are false; either a purchase or a
        // reward gives the full layout. Example: paid false and adMC true loads setstarsjourney.
        setContentView(layout);

        //Setting preferences - different preferences for free users
        if(MainMenuActivity.paid == false && MainMenuActivity.adMC == false)
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Settings -> Tunnel to the Astral plane",R.xml.setstarsjourney_grey)).commit();
        else getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Settings -> Tunnel to the Astral plane",R.xml.setstarsjourney)).commit();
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

    @Override
    public void postPreferenceCreation()
    {
        // Returns before wiring either listener if the fragment or its manager is not available
        // yet.
        if (PrefsFragment.m_currentInstance == null) return;
        if (PrefsFragment.m_currentInstance.getPreferenceManager() == null) return;

        //Buying
        if(MainMenuActivity.paid == false)
        {
            Preference appPayment = PrefsFragment.m_currentInstance.getPreferenceManager().findPreference("purchaseApp");
            if (appPayment != null) appPayment.setOnPreferenceClickListener(preference ->
            {
                // paid is checked again at click time because a purchase can set it after the
                // listener was attached.
                if (MainMenuActivity.paid == false)
                {
                    if (inappHandler != null) inappHandler.purchaseRequest(this);
                }
                return true;
            });
        }

        //Rewarded ad
        if(MainMenuActivity.paid == false || MainMenuActivity.adMC == false)
        {
            // This block runs unless both paid and adMC are true.
            Preference appPayment = PrefsFragment.m_currentInstance.getPreferenceManager().findPreference("watchAd");
            if (appPayment != null) appPayment.setOnPreferenceClickListener(preference ->
            {
                if (MainMenuActivity.mAd != null)
                {
                    // A loaded ad is shown. Otherwise a new load is requested and a toast is
                    // shown; nothing shows the ad on its own when loading finishes, so the user
                    // has to tap again.
                    if (MainMenuActivity.mAd.isLoaded()) MainMenuActivity.mAd.show();
                    else
                    {
                        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
                        showToast();
                    }
                }
                return true;
            });
        }
    }

    private void showToast()
    {
        Toast.makeText(this, "Couldn't load ads, check your internet connection.", Toast.LENGTH_LONG).show();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Changes go to onChange3ds instead of valuesOnChange; the key is not used.
        settingshandler.onChange3ds(sharedPreferences);
    }

    //Ad listeners
    @Override
    public void onRewardedVideoAdLoaded(){}
    @Override
    public void onRewardedVideoAdOpened(){}
    @Override
    public void onRewardedVideoStarted()
    {
        // A new ad is requested when one starts, closes, leaves the app or fails to load, so the
        // shared ad is reloaded for the next tap.
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdClosed()
    {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }
    @Override
    public void onRewarded(RewardItem reward)
    {
        // The unlock lives only in the static adMC flag, which is not written to preferences here.
        // recreate reruns onCreate, which then picks the full layout.
        MainMenuActivity.adMC = true;
        recreate();
    }
    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoCompleted(){}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing results are passed on only while the user is unpaid and a handler exists.
        if(MainMenuActivity.paid == false) if(inappHandler != null) inappHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // cleanUp runs before the listener is cleared; both steps are skipped when no handler was
        // created for a paid user.
        if(inappHandler != null) inappHandler.cleanUp();
        if(inappHandler != null) inappHandler.SetPurchaseListener(null);
    }

    @Override
    public void onBillingClientSetupFinished() { }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList)
    {
        // Once paid is set, later calls return at once. An empty list changes nothing, and each
        // listed purchase writes PREFERENCE_PAID and opens MainMenuActivity.
        if(MainMenuActivity.paid == true) return;
        for(Purchase purchase : purchaseList)
        {
            // Mode 0 is Context.MODE_PRIVATE; this is the same named file the radio screen uses.
            android.content.SharedPreferences.Editor editor = getSharedPreferences("3dsdfdsfsdsjklejkls33",0).edit();
            editor.putBoolean("PREFERENCE_PAID", true);
            editor.apply();
            // The static flag is set as well, so running code sees the purchase without reading
            // the file again.
            MainMenuActivity.paid = true;
            startActivity(new Intent(this, MainMenuActivity.class));
        }
    }

    @Override
    public void simulatePurchase()
    {
        // Same effect as a real purchase: stores the flag, sets paid and opens the main menu, and
        // does nothing once paid is already true.
        if(MainMenuActivity.paid == true) return;
        android.content.SharedPreferences.Editor editor = getSharedPreferences("3dsdfdsfsdsjklejkls33",0).edit();
        editor.putBoolean("PREFERENCE_PAID", true);
        editor.apply();
        MainMenuActivity.paid = true;
        startActivity(new Intent(this, MainMenuActivity.class));
    }

    @Override
    public void onBackPressed()
    {
        // Set before super.onBackPressed, as on the other settings screens.
        MyService.activityChanging = true;
        super.onBackPressed();
    }

    @Override
    public Context getContext()
    {
        return this;
    }
}
