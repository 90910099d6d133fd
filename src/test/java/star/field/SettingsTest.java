package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import star.field.animation.AstralRenderer;
import star.field.animation.SettingsHandlerAFX;
import star.field.chromecast.SettingsActivityCast;
import star.field.contexts.GLActivity;
import star.field.contexts.LiveWallpaperSettings;
import star.field.contexts.MainMenuActivity;
import star.field.fragments.PrefsFragment;

public class SettingsTest extends AppTest {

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
        MainMenuActivity.paid = true;
        GLActivity gl = JourneyTest.openJourney(menu);
        openSettings(gl);
        assertNull(preference("purchaseApp"));

        ((ListPreference) preference("color")).setValue("12");
        assertEquals(12, SettingsHandlerAFX.colorgj);

        ((ListPreference) preference("speed")).setValue("100");
        AstralRenderer renderer = JourneyTest.renderer(gl);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 600);
        float z = JourneyTest.cameraZ();
        renderer.onDrawFrame(null);
        assertEquals(z - 120f, JourneyTest.cameraZ(), 0.01f);
    }

    @Test
    public void theFreeScreenOffersTheStoreAndAnAdThatUnlocksIt() {
        LiveWallpaperSettings settings = openSettings(JourneyTest.openJourney(launchMenu()));
        assertFalse(preference("color").isEnabled());

        preference("purchaseApp").performClick();
        Intent store = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=star.fieldn", store.getDataString());

        preference("watchAd").performClick();
        assertEquals("Couldn't load ads, check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertFalse(MainMenuActivity.adMC);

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
        assertEquals(200f, SettingsHandlerAFX.frameIncr, 0f);

        preference("watchAd").performClick();
        assertEquals("Couldn't load ads, check your internet connection.", ShadowToast.getTextOfLatestToast());
        settings.onRewarded(null);
        idle();
        assertTrue(preference("color").isEnabled());
        ((ListPreference) preference("color")).setValue("3");
        assertEquals(3, SettingsHandlerAFX.colorgj);
    }
}
