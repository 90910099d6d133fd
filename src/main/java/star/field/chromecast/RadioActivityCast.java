package star.field.chromecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import star.field.R;
import star.field.animation.SettingsHandlerAFX;
import star.field.contexts.IBaseActivity;
import star.field.contexts.MainMenuActivity;
import star.field.contexts.MyService;
import star.field.fragments.PrefsFragment;

public class RadioActivityCast extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        IBaseActivity,PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated
{
    private int m_fragmentID;
    private SettingsHandlerAFX settingsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MainMenuActivity.g_BaseActivity = this;
        SettingsHandlerAFX.currentActivity = 4;
        settingsHandler = new SettingsHandlerAFX(this,this,false);
        settingsHandler.valuesOnCreate();

        //Generating ids
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        layout.setId(m_fragmentID);
        setContentView(layout);

        //Setting preferences
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.radio_paid)).commit();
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

    public void postPreferenceCreation()
    {
        if (PrefsFragment.m_currentInstance == null) return;
        PrefsFragment.m_currentInstance.getPreferenceManager().setSharedPreferencesName("3dsdfdsfsdsjklejkls33");
        SwitchPreference dnd = (SwitchPreference) PrefsFragment.m_currentInstance.findPreference("switch_preference_1");
        ListPreference channel = (ListPreference) PrefsFragment.m_currentInstance.findPreference("channel");

        //Shared Prefs
        android.content.SharedPreferences settings = getSharedPreferences("3dsdfdsfsdsjklejkls33",0);
        settings.registerOnSharedPreferenceChangeListener(this);

        //Loading saved values
        if (MainMenuActivity.musicHandlerRadio != null)
        {
            if (MainMenuActivity.musicHandlerRadio.startRadio == true)
            {
                if (dnd != null)
                {
                    dnd.setTitle(R.string.radiob2);
                    dnd.setChecked(true);
                }
                if(channel != null) channel.setEnabled(true);
            }
            else
            {
                if (dnd != null)
                {
                    dnd.setTitle(R.string.radiob);
                    dnd.setChecked(false);
                }
                if(channel != null) channel.setEnabled(false);
            }
        }

        if (dnd != null && MainMenuActivity.musicHandlerRadio != null) dnd.setOnPreferenceChangeListener((preference, obj) ->
        {
            SwitchPreference currentPref = (SwitchPreference) preference;
            if (currentPref.isChecked() == false)
            {
                if(MainMenuActivity.musicHandlerRadio != null)
                {
                    MainMenuActivity.musicHandlerRadio.startRadio = true;
                    MainMenuActivity.musicHandlerRadio.changeChannel();

                    preference.setTitle(R.string.radiob2);
                    currentPref.setChecked(true);
                    if(channel != null)
                    {
                        channel.setEnabled(true);
                    }
                }
            }
            else
            {
                Log.i("Check", "on off NOT check");
                MainMenuActivity.musicHandlerRadio.startRadio = false;
                MyService.instance.UpdateSongInfo("","");
                if (!MainMenuActivity.musicHandlerRadio.filePlaying)
                    MainMenuActivity.musicHandlerRadio.releasePlayer();

                preference.setTitle(R.string.radiob);
                currentPref.setChecked(false);
                if(channel != null)
                {
                    channel.setEnabled(false);
                }
            }
            return false;
        });
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        settingsHandler.startMusic = true;
        settingsHandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getSharedPreferences("3dsdfdsfsdsjklejkls33",0).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBackPressed()
    {
        MyService.activityChanging = true;
        super.onBackPressed();
    }

    @Override
    public Context getContext()
    {
        return this;
    }
}
