/*
 * Hosts the radio settings screen. onCreate sets the shared static state, builds a
 * SettingsHandlerAFX, and loads the radio_paid preference XML into a container built in code;
 * there is no free-user variant. After PrefsFragment reports that its preferences exist,
 * postPreferenceCreation points the preference manager at a named file, registers this activity as
 * that file's listener, and syncs the on/off switch and channel list with
 * MainMenuActivity.musicHandlerRadio.startRadio. The switch's listener drives the radio directly,
 * either starting a channel or releasing the player. onDestroy removes the listener.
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
    /**
     * Runtime id of the container that every fragment transaction in this activity replaces into.
     */
    private int m_fragmentID;
    private SettingsHandlerAFX settingsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MainMenuActivity.g_BaseActivity = this;
        // Same currentActivity value as the gyro screen.
        SettingsHandlerAFX.currentActivity = 4;
        settingsHandler = new SettingsHandlerAFX(this,this,false);
        settingsHandler.valuesOnCreate();

        //Generating ids
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        layout.setId(m_fragmentID);
        // The content view must be set before the replace below. Only the paid radio layout is
        // loaded, whatever MainMenuActivity.paid holds.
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
        // The tapped screen's key becomes the new fragment's root, so only that sub-screen is
        // shown, and Back pops to the parent.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null).commit();
        return true;
    }

    public void postPreferenceCreation()
    {
        if (PrefsFragment.m_currentInstance == null) return;
        // Uses the same file name that this activity registers on below and unregisters from in
        // onDestroy.
        PrefsFragment.m_currentInstance.getPreferenceManager().setSharedPreferencesName("3dsdfdsfsdsjklejkls33");
        // Either lookup returns null if the loaded XML has no such key; every use below checks for
        // that.
        SwitchPreference switchPreference = PrefsFragment.m_currentInstance.findPreference("switch_preference_1");
        ListPreference channelPreference = PrefsFragment.m_currentInstance.findPreference("channel");

        //Shared Prefs
        SharedPreferences settings = getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE);
        // The listener is removed in onDestroy from the same named file.
        settings.registerOnSharedPreferenceChangeListener(this);

        //Loading saved values
        if (MainMenuActivity.musicHandlerRadio != null)
        {
            // Title, checked state and channel enablement mirror startRadio. When
            // musicHandlerRadio is null, the preferences keep whatever the XML and stored values
            // give them.
            if (MainMenuActivity.musicHandlerRadio.startRadio == true)
            {
                if (switchPreference != null)
                {
                    switchPreference.setTitle(R.string.radiob2);
                    switchPreference.setChecked(true);
                }
                if(channelPreference != null) channelPreference.setEnabled(true);
            }
            else
            {
                if (switchPreference != null)
                {
                    switchPreference.setTitle(R.string.radiob);
                    switchPreference.setChecked(false);
                }
                if(channelPreference != null) channelPreference.setEnabled(false);
            }
        }

        // No listener is attached when the music handler is missing at this point.
        if (switchPreference != null && MainMenuActivity.musicHandlerRadio != null) switchPreference.setOnPreferenceChangeListener((preference, newValue) ->
        {
            SwitchPreference currentPref = (SwitchPreference) preference;
            // isChecked still holds the state from before the tap, so false means the user is
            // turning the radio on. Example: radio off, tap; isChecked is false, startRadio
            // becomes true, changeChannel runs, the title becomes radiob2, and the channel list is
            // enabled.
            if (currentPref.isChecked() == false)
            {
                if(MainMenuActivity.musicHandlerRadio != null)
                {
                    MainMenuActivity.musicHandlerRadio.startRadio = true;
                    MainMenuActivity.musicHandlerRadio.changeChannel();

                    preference.setTitle(R.string.radiob2);
                    currentPref.setChecked(true);
                    if(channelPreference != null)
                    {
                        channelPreference.setEnabled(true);
                    }
                }
            }
            else
            {
                Log.i("Check", "on off NOT check");
                // Turning off clears the song info held by MyService. The player is released only
                // when no file is playing, so file playback keeps running.
                MainMenuActivity.musicHandlerRadio.startRadio = false;
                MyService.instance.UpdateSongInfo("","");
                if (!MainMenuActivity.musicHandlerRadio.filePlaying)
                    MainMenuActivity.musicHandlerRadio.releasePlayer();

                preference.setTitle(R.string.radiob);
                currentPref.setChecked(false);
                if(channelPreference != null)
                {
                    channelPreference.setEnabled(false);
                }
            }
            // Returning false rejects the library's own state change. The new state was already
            // applied by setChecked above, which also persists the value.
            return false;
        });
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // startMusic is set true before each forward to valuesOnChange; the changed key itself is
        // not used.
        settingsHandler.startMusic = true;
        settingsHandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters from the named file that postPreferenceCreation registered on.
        getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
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
