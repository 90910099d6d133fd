package star.field.fragments;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Objects;

/**
 * Preference fragment whose XML resource and latest instance are kept in static fields shared by
 * all instances.
 */
public class PrefsFragment extends PreferenceFragmentCompat {
    private static final String PAGE_ID = "Settings";

    /**
     * The callback interface that owning Activities must implement
     */
    public interface OnPreferenceCreated {
        /**
         * Called on the owning Activity once the preferences have been created.
         */
        void postPreferenceCreation();
    }

    public static PrefsFragment m_currentInstance;

    /**
     * Static, so the newest newInstance call decides the XML for every later fragment, including
     * ones created without newInstance.
     */
    private static int m_xmlToSet;

    public static PrefsFragment newInstance(final String pageId, int xmlToSet) {
        m_xmlToSet = xmlToSet;
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_ID, pageId);
        fragment.setArguments(args);
        // Only instances made through newInstance are recorded here, so fragments for nested
        // screens do not replace this reference.
        m_currentInstance = fragment;

        return fragment;
    }

    public static PrefsFragment newInstance(int xmlToSet) {
        m_xmlToSet = xmlToSet;
        PrefsFragment fragment = new PrefsFragment();
        m_currentInstance = fragment;

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("3dsdfdsfsdsjklejkls33");
        try {
            // When loading with the root key fails, the whole resource is added instead; a missing
            // resource leaves the screen empty but still runs the callback.
            setPreferencesFromResource(m_xmlToSet, rootKey);
        } catch (Exception e) {
            try {
                addPreferencesFromResource(m_xmlToSet);
            } catch (Resources.NotFoundException ignored) {
            }
        }

        ((OnPreferenceCreated) Objects.requireNonNull(getActivity())).postPreferenceCreation();
    }

    @Override
    public Fragment getCallbackFragment() {
        return this;
    }

}
