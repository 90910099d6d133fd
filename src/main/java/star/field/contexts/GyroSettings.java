/*
 * Shows the gyro settings screen and keeps the shared music player in step with whether this
 * activity is visible. onCreate builds a plain container with a generated id and places a
 * PrefsFragment in it. The full XML is used for paid users and the free XML for everyone else.
 * Nested screens replace into the same container. Preference changes go to SettingsHandlerAFX.
 * onPause pauses the ExoPlayer through MyService and onResume resumes it, unless the user is
 * leaving with back; both update the static MusicHandlerRadio.state and the GLActivity play
 * button. postPreferenceCreation, called by PrefsFragment, logs analytics and wires the purchase
 * preference.
 */
package star.field.contexts;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.biswagames.libiap.billing.InappHandler;
import com.google.firebase.analytics.FirebaseAnalytics;

import star.field.R;
import star.field.animation.SettingsHandlerAFX;
import star.field.audio.ExoPlayerHandler;
import star.field.audio.MusicHandlerRadio;
import star.field.fragments.PrefsFragment;

/**
 * Acts as its own preference-change listener, nested-screen navigator and PrefsFragment creation
 * callback, so all three callbacks share this activity's fields.
 */
public class GyroSettings extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated
{
    private SettingsHandlerAFX settingshandler;
    /**
     * Id of the code-built container; every fragment transaction in this class replaces into it,
     * so only one settings screen is attached at a time.
     */
    private int m_fragmentID;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InappHandler inappHandler;
    /**
     * True only when back actually finishes the activity; onPause reads it to leave the music
     * playing, and onResume clears it.
     */
    private boolean backChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created first in onCreate because onSharedPreferenceChanged calls it without a null
        // check.
        this.settingshandler = new SettingsHandlerAFX(this, this, false);
        this.settingshandler.valuesOnCreate();

        MainMenuActivity.startOtherActivities = false;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        final LinearLayout cView = new LinearLayout(GyroSettings.this);
        cView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout is built in code with no XML id, so a generated id is needed for the fragment
        // manager to find the container.
        m_fragmentID = View.generateViewId();
        cView.setId(m_fragmentID);
        // Using the id to set it as the content view.
        setContentView(cView);

        // The XML is chosen once per creation, so a purchase made while this screen is open shows
        // no change until the activity is created again.
        if(MainMenuActivity.paid)
        {
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.gyrosettings)).commit();
        }
        else
        {
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.gyrosettingsfree)).commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The key is ignored; the whole SharedPreferences object is passed on on every change.
        this.settingshandler.valuesOnChange(sharedPreferences);
    }



    @Override
    protected void onResume()
    {
        super.onResume();

        // Does nothing when no radio handler exists or GLActivity.pressedPause is set, so an
        // explicit pause by the user is not undone here.
        if(MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause)
        {
            // Only state 6, the value onPause sets after pausing, triggers a resume; any other
            // state clears MyService.activityChanging instead.
            if (MusicHandlerRadio.state == 6)
            {
                if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null)
                {
                    try
                    {
                        MyService.instance.ResumeExoplayer();
                        // State 5 is the value onPause checks before pausing again, so resume and
                        // pause alternate cleanly.
                        MusicHandlerRadio.state = 5;

                        // The play button shows the pause icon only when a file is actually
                        // playing.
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
                        // State 8 is neither 5 nor 6, so after a player error neither onPause nor
                        // onResume touches playback until something else changes the state.
                        MusicHandlerRadio.state = 8;
                    }
                }
            }
            else
            {
                MyService.activityChanging = false;
            }
        }
        // Cleared so that a later pause not caused by back, such as leaving to the home screen,
        // pauses the music again.
        backChosen = false;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // When back finished the activity, the pause is skipped so music keeps playing into the
        // previous screen.
        if(!backChosen && MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause )
        {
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
        Log.i("Check", "GyroSettings back");
        // super.onBackPressed may only pop a nested settings screen from the fragment back stack;
        // isFinishing tells whether the activity itself is closing, and only then is backChosen
        // set.
        MyService.activityChanging = true;
        super.onBackPressed();
        backChosen = isFinishing();
    }


    /**
     * Opens a nested PreferenceScreen as a new PrefsFragment rooted at that screen's key;
     * addToBackStack lets back return to the parent screen, and returning true tells the framework
     * the navigation was handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref)
    {
        Log.i("LISTENER", "Preference Start screen");
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();

        args.putString(
                PreferenceFragmentCompat
                        .ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction()
                .replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null).commit();

        return true;
    }

    /**
     * Reads the static PrefsFragment.m_currentInstance, so it relies on the fragment calling back
     * after its preferences are inflated.
     */
    @Override
    public void postPreferenceCreation()
    {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Gyro");

        if(mFirebaseAnalytics != null)
        {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }

        if(!MainMenuActivity.paid)
        {
            // The billing handler is only created for unpaid users, which is why the click handler
            // checks it for null.
            inappHandler = new InappHandler(this);
            Preference pref = (Preference) PrefsFragment.m_currentInstance.getPreferenceManager().findPreference("purchaseApp");
            if (pref != null)
            {
                pref.setOnPreferenceClickListener(clickedPreference ->
                {
                    // Paid is checked again at click time because a purchase can finish while the
                    // screen is still open.
                    if(!MainMenuActivity.paid)
                    {
                        if(inappHandler != null)
                        {
                            inappHandler.purchaseRequest(GyroSettings.this);

                            // Reuses the same bundle and overwrites its content type, so this
                            // second event is logged as a purchase attempt rather than a screen
                            // view.
                            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buying from Gyro");

                            if(mFirebaseAnalytics != null)
                            {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                            }
                        }
                    }

                    return true;
                });
            }
        }
    }
}
