/*
 * Opens the settings screens from the journey and from the menu's cast button, and changes
 * preferences through the fragment currently shown. It checks that new values land in
 * SettingsHandlerAFX's static fields or change the renderer's next frame. It also covers a
 * settings screen rebuilt from saved state, and the free screen's store link and rewarded ad.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import star.field.animation.AstralRenderer;
import star.field.animation.SettingsHandlerAFX;
import star.field.chromecast.SettingsActivityCast;
import star.field.contexts.GLActivity;
import star.field.contexts.LiveWallpaperSettings;
import star.field.contexts.MainMenuActivity;
import star.field.fragments.PrefsFragment;

public class SettingsTest extends AppTest {

    /**
     * Reads from PrefsFragment's static current instance, so a settings screen must be set up
     * first; the result is cast to whatever type the caller assigns it to.
     */
    static <T extends Preference> T preference(String key) {
        return PrefsFragment.m_currentInstance.findPreference(key);
    }

    static LiveWallpaperSettings openSettings(GLActivity gl) {
        gl.findViewById(R.id.imgBtnSettings).performClick();
        return Robolectric.buildActivity(LiveWallpaperSettings.class, nextStarted(gl)).setup().get();
    }

    @Test
    public void aChangedSettingReachesTheRunningJourney() {
        MainMenuActivity menu = launchMenu();
        // Paid is set before the journey opens, so the settings screen hides the purchase entry.
        MainMenuActivity.paid = true;
        GLActivity gl = JourneyTest.openJourney(menu);
        openSettings(gl);
        assertNull(preference("purchaseApp"));

        ((ListPreference) preference("color")).setValue("12");
        assertEquals(12, SettingsHandlerAFX.colorgj);

        ((ListPreference) preference("speed")).setValue("100");
        // The renderer needs its surface created and sized before a frame is drawn; with speed
        // 100, one frame moves the camera's z down by 120.
        AstralRenderer renderer = JourneyTest.renderer(gl);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 600);
        float z = JourneyTest.cameraZ();
        renderer.onDrawFrame(null);
        assertEquals(z - 120f, JourneyTest.cameraZ(), 0.01f);
    }

    @Test
    public void aSettingsScreenRestoredInANewProcessLoadsItsPreferences() {
        GLActivity gl = JourneyTest.openJourney(launchMenu());
        gl.findViewById(R.id.imgBtnSettings).performClick();
        Intent intent = nextStarted(gl);
        Bundle saved = new Bundle();
        // State is saved only after pause and stop, the order in which the host saves it.
        Robolectric.buildActivity(LiveWallpaperSettings.class, intent).setup().pause().stop().saveInstanceState(saved);

        // A new process starts with the static fields at their defaults.
        ReflectionHelpers.setStaticField(PrefsFragment.class, "m_xmlToSet", 0);
        // The restored screen is only created, not resumed; its fragment comes back from the saved
        // bundle and must still find the color entry with m_xmlToSet reset.
        LiveWallpaperSettings restored = Robolectric.buildActivity(LiveWallpaperSettings.class, intent).create(saved).get();
        PrefsFragment fragment = (PrefsFragment) restored.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(fragment.findPreference("color"));
    }

    @Test
    public void theFreeScreenOffersTheStoreAndAnAdThatUnlocksIt() {
        LiveWallpaperSettings settings = openSettings(JourneyTest.openJourney(launchMenu()));
        // While unpaid, the color entry starts disabled.
        assertFalse(preference("color").isEnabled());

        preference("purchaseApp").performClick();
        Intent store = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=star.fieldn", store.getDataString());

        preference("watchAd").performClick();
        // No ad loads here, so the tap only shows a toast and adMC stays false.
        assertEquals("Couldn't load ads, check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(MainMenuActivity.adMC);

        // The reward callback is called directly; after idling, adMC is set, the ad entry is gone
        // and color is enabled.
        settings.onRewarded(null);
        idle();
        assertTrue(MainMenuActivity.adMC);
        assertNull(preference("watchAd"));
        assertTrue(preference("color").isEnabled());
    }

    @Test
    public void theCastSettingsApplyTheirChanges() {
        MainMenuActivity menu = launchMenu();
        menu.findViewById(R.id.btnSettingsCast).performClick();
        SettingsActivityCast settings = Robolectric.buildActivity(SettingsActivityCast.class, nextStarted(menu)).setup().get();

        ((ListPreference) preference("speed")).setValue("200");
        // Here the speed value shows up directly as frameIncr, with no renderer needed.
        assertEquals(200f, SettingsHandlerAFX.frameIncr, 0f);

        preference("watchAd").performClick();
        assertEquals("Couldn't load ads, check your internet connection.", ShadowToast.getTextOfLatestToast());
        // On the cast screen too, a reward unlocks color, which then sets colorgj.
        settings.onRewarded(null);
        idle();
        assertTrue(preference("color").isEnabled());
        ((ListPreference) preference("color")).setValue("3");
        assertEquals(3, SettingsHandlerAFX.colorgj);
    }
}
