/*
 * Hosts the gyro settings screen. onCreate sets the shared static state, builds a
 * SettingsHandlerAFX, and loads one of two preference XML resources into a container built in
 * code, chosen by MainMenuActivity.paid. Tapping a nested preference screen opens it as a new
 * PrefsFragment on the back stack. Once PrefsFragment reports that its preferences exist,
 * postPreferenceCreation logs an analytics event and, for unpaid users, makes the purchaseApp
 * entry send a purchase request. Preference changes go to the handler's valuesOnChange, and Back
 * raises MyService.activityChanging before leaving.
 */
package star.field.chromecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.biswagames.libiap.billing.InappHandler;
import com.google.firebase.analytics.FirebaseAnalytics;

import star.field.R;
import star.field.animation.SettingsHandlerAFX;
import star.field.contexts.IBaseActivity;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.MyService;
import star.field.fragments.PrefsFragment;

public class GyroSettingsCast extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        IBaseActivity,PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated
{
    /**
     * Created only in postPreferenceCreation and only for unpaid users, so it stays null
     * otherwise; the click listener checks for that.
     */
    private InappHandler inappHandler;
    private boolean backChosen = false;
    /**
     * Runtime id of the root layout; every fragment transaction here replaces into it, so it must
     * be assigned before any replace call.
     */
    private int m_fragmentID;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SettingsHandlerAFX settingshandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Setting context
        super.onCreate(savedInstanceState);
        MainMenuActivity.startOtherActivities = false;
        // Static fields that other code reads to find the current screen; currentActivity gets the
        // same value the radio screen uses.
        MainMenuActivity.g_BaseActivity = this;
        SettingsHandlerAFX.currentActivity = 4;
        // The handler is built and its starting values applied before any preference UI exists.
        settingshandler = new SettingsHandlerAFX(this,this,false);
        settingshandler.valuesOnCreate();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Generating ids
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container is created in code rather than from a layout resource, so it needs a
        // generated id before a fragment can be placed in it.
        m_fragmentID = View.generateViewId();
        layout.setId(m_fragmentID);
        // The layout must be the content view before the transaction below targets its id; paid
        // users get gyrosettings and all others get gyrosettingsfree.
        setContentView(layout);


        //Setting preferences
        if(MainMenuActivity.paid == true) getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.gyrosettings)).commit();
        else getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.gyrosettingsfree)).commit();
    }


    @Override
    public void onBackPressed()
    {
        Log.i("Check", "GyroSettings back");
        // Set before super.onBackPressed, so the flag is already raised while this activity
        // finishes.
        MyService.activityChanging = true;
        super.onBackPressed();
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref)
    {
        Log.i("LISTENER", "Preference Start screen");
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        // Passing the tapped screen's key as ARG_PREFERENCE_ROOT makes the new fragment show only
        // that sub-screen. The back stack entry lets Back return to the parent, and returning true
        // tells the preference library the navigation was handled.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null).commit();
        return true;
    }

    @Override
    public void postPreferenceCreation()
    {
        //Firebase
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Gyro");
        // Logging is skipped when there is no analytics instance. The same bundle is reused by the
        // purchase click below, which overwrites CONTENT_TYPE.
        if (mFirebaseAnalytics != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        if(MainMenuActivity.paid == false)
        {
            inappHandler = new InappHandler(this);
            // m_currentInstance is PrefsFragment's static reference to its current fragment.
            // Without it or its manager there is nothing to wire, so the method returns with the
            // billing handler already created.
            if (PrefsFragment.m_currentInstance == null) return;
            PreferenceManager prefManager = PrefsFragment.m_currentInstance.getPreferenceManager();
            if (prefManager == null) return;
            Preference appPayment = prefManager.findPreference("purchaseApp");
            if (appPayment != null) appPayment.setOnPreferenceClickListener(preference ->
            {
                // paid is read again at click time because it is a static flag that can be set
                // after the listener was attached.
                if (MainMenuActivity.paid == false)
                {
                    if(inappHandler != null)
                    {
                        inappHandler.purchaseRequest(this);
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buying from Gyro");
                        if (mFirebaseAnalytics != null) mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                }
                // The click counts as handled whether or not a request was sent.
                return true;
            });
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Every change is forwarded; the key is ignored and valuesOnChange receives the whole
        // SharedPreferences object.
        settingshandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public Context getContext()
    {
        return this;
    }
}
