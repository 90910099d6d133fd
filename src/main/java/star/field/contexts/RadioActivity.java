/*
 * Hosts a preference screen loaded from R.xml.radio_paid in a container built in code, and opens
 * each nested preference screen as a back-stack fragment in that container. After PrefsFragment
 * builds its preferences it calls postPreferenceCreation, which sets the radio switch and channel
 * list from musicHandlerRadio.startRadio and handles toggling the radio. The same preferences file
 * is watched for changes while the activity lives. Pause and resume control the shared ExoPlayer
 * as other screens do, except that a back press which finishes the activity skips the pause.
 */
package star.field.contexts;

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
import star.field.audio.ExoPlayerHandler;
import star.field.audio.MusicHandlerRadio;
import star.field.fragments.PrefsFragment;

public class RadioActivity extends AppCompatActivity implements IBaseActivity, PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Generated at runtime and reused, so both the first screen and every nested screen replace
     * the same container.
     */
    private int m_fragmentID;
    /**
     * Set by onBackPressed, read by onPause and cleared by onResume, so it only ever covers the
     * pause caused by a finishing back press.
     */
    private boolean backChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainMenuActivity.g_BaseActivity = this;

        SettingsHandlerAFX.currentActivity = 3;

        LinearLayout fragContainer = new LinearLayout(this);
        fragContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        fragContainer.setId(m_fragmentID);
        setContentView(fragContainer);

        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.radio_paid)).commit();
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        Log.i("LISTENER", "Preference Start screen");
        // Built without newInstance, so its arguments lack the XML key; onCreatePreferences then
        // falls back to the static XML that the call in onCreate stored, here R.xml.radio_paid.
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        // The nested screen's key becomes rootKey in onCreatePreferences, so the fragment shows
        // only that subtree of the XML.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);

        // Added to the back stack so Back pops to the parent screen instead of finishing the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null)
                .commit();

        return true;
    }

    @Override
    public void postPreferenceCreation() {
        // m_currentInstance is set only by newInstance, so even when a nested fragment triggers
        // this call, the lookups below search the top-level fragment.
        if (PrefsFragment.m_currentInstance == null) return;

        SwitchPreference switchPreference = PrefsFragment.m_currentInstance.findPreference("switch_preference_1");

        ListPreference channelPreference = PrefsFragment.m_currentInstance.findPreference("channel");

        // Same file name that PrefsFragment gives its PreferenceManager, so changes made on these
        // screens reach onSharedPreferenceChanged.
        SharedPreferences preferencesChannel = getSharedPreferences("3dsdfdsfsdsjklejkls33", MODE_PRIVATE);
        preferencesChannel.registerOnSharedPreferenceChangeListener(this);

        // With no radio handler the switch and channel list keep their XML defaults.
        if (MainMenuActivity.musicHandlerRadio != null) {
            if (MainMenuActivity.musicHandlerRadio.startRadio) {
                Log.i("CHECK", "StartRadio YES");

                if (switchPreference != null) {
                    switchPreference.setTitle("Turn off radio");
                    switchPreference.setChecked(true);
                }

                if (channelPreference != null) {
                    channelPreference.setEnabled(true);
                }
            } else {
                Log.i("CHECK", "StartRadio NO");

                if (switchPreference != null) {
                    switchPreference.setTitle("Turn on radio");
                    switchPreference.setChecked(false);
                }

                if (channelPreference != null) {
                    channelPreference.setEnabled(false);
                }
            }
        }


        if (switchPreference != null) {
            // The switch still holds its old value here: unchecked means the user is turning the
            // radio on.
            switchPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (preference == null) {
                    return false;
                }

                // This listener is attached only to switchPreference, so the cast always gets that
                // SwitchPreference.
                final SwitchPreference switchPref = (SwitchPreference) preference;

                if (!switchPref.isChecked()) {
                    Log.i("CHECK", "OnOffRandom YES");

                    if (MainMenuActivity.musicHandlerRadio != null) {
                        MainMenuActivity.musicHandlerRadio.startRadio = true;
                        MainMenuActivity.musicHandlerRadio.changeChannel();

                        preference.setTitle("Turn off radio");
                        switchPref.setChecked(true);

                        if (channelPreference != null) {
                            channelPreference.setEnabled(true);
                        }
                    }
                } else {
                    Log.i("CHECK", "OnOffRandom NO");

                    if (MainMenuActivity.musicHandlerRadio != null) {
                        MainMenuActivity.musicHandlerRadio.startRadio = false;

                        MyService.instance.UpdateSongInfo("", "");

                        // The player is released only when no file is playing, so local file
                        // playback continues after the radio is turned off.
                        if (!MainMenuActivity.musicHandlerRadio.filePlaying) {
                            MainMenuActivity.musicHandlerRadio.releasePlayer();
                        }

                        preference.setTitle("Turn on radio");
                        switchPref.setChecked(false);

                        if (GLActivity.imgBtnPlay != null)
                            GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);

                        if (channelPreference != null) {
                            channelPreference.setEnabled(false);
                        }
                    }
                }



                // Returning false stops the library from applying newValue itself; the setChecked
                // and setTitle calls above are what change the switch.
                return false;
            });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SharedPreferences preferencesChannel = getSharedPreferences("3dsdfdsfsdsjklejkls33", MODE_PRIVATE);
        // Pairs with the registration in postPreferenceCreation on the same file name.
        preferencesChannel.unregisterOnSharedPreferenceChangeListener(this);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
            if (!GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == 6) {
                    try {
                        MyService.instance.ResumeExoplayer();
                        MusicHandlerRadio.state = 5;
                        if (MainMenuActivity.musicHandlerRadio.filePlaying) {
                            if (GLActivity.imgBtnPlay != null)
                                GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_pause);
                        }
                    } catch (IllegalStateException e) {
                        MusicHandlerRadio.state = 8;
                    }
                } else {
                    MyService.activityChanging = false;
                }
            }
        }

        backChosen = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A back press that finishes this screen leaves the music playing; every other pause
        // pauses it while state is 5.
        if (!backChosen) {
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                if (!GLActivity.pressedPause) {
                    if (MusicHandlerRadio.state == 5) {
                        try {
                            MyService.instance.PauseExoplayer();
                            MusicHandlerRadio.state = 6;
                            if (GLActivity.imgBtnPlay != null)
                                GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);
                        } catch (IllegalStateException e) {
                            MusicHandlerRadio.state = 8;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("Back Check", "Here back...");

        // Set before super.onBackPressed() so it is already true for whichever screen resumes
        // next.
        MyService.activityChanging = true;

        super.onBackPressed();
        // Back that only closes a nested screen leaves this screen open, and its pause still
        // pauses the music.
        backChosen = isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
