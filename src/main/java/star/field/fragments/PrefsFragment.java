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
    private static final String XML_TO_SET = "xmlToSet";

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
     * Static, so the newest newInstance call decides the XML for later fragments created without
     * newInstance. Each fragment keeps its XML in its arguments, so a fragment that the system
     * recreates loads the same XML.
     */
    private static int m_xmlToSet;

    public static PrefsFragment newInstance(final String pageId, int xmlToSet) {
        m_xmlToSet = xmlToSet;
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_ID, pageId);
        args.putInt(XML_TO_SET, xmlToSet);
        fragment.setArguments(args);
        // Only instances made through newInstance are recorded here, so fragments for nested
        // screens do not replace this reference.
        m_currentInstance = fragment;

        return fragment;
    }

    public static PrefsFragment newInstance(int xmlToSet) {
        m_xmlToSet = xmlToSet;
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putInt(XML_TO_SET, xmlToSet);
        fragment.setArguments(args);
        m_currentInstance = fragment;

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("3dsdfdsfsdsjklejkls33");
        Bundle args = requireArguments();
        if (!args.containsKey(XML_TO_SET))
            args.putInt(XML_TO_SET, m_xmlToSet);
        int xmlToSet = args.getInt(XML_TO_SET);
        try {
            // When loading with the root key fails, the whole resource is added instead; a missing
            // resource leaves the screen empty but still runs the callback.
            setPreferencesFromResource(xmlToSet, rootKey);
        } catch (Exception e) {
            try {
                addPreferencesFromResource(xmlToSet);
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
