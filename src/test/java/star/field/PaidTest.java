/*
 * Checks how MainMenuActivity's static paid flag gets set and whether it survives a relaunch. A
 * store request alone must leave it false, while each of four purchase reports sets it and a fresh
 * launch reads it back. The launch count kept for the rating prompt is checked too.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.biswagames.libiap.billing.InappHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import star.field.chromecast.SettingsActivityCast;
import star.field.contexts.LiveWallpaperSettings;
import star.field.contexts.MainMenuActivity;

public class PaidTest extends AppTest {

    @Test
    public void aPurchaseRequestLeavesTheAppUnpaid() {
        MainMenuActivity menu = launchMenu();
        menu.findViewById(R.id.btnSettingsCast).performClick();
        Robolectric.buildActivity(SettingsActivityCast.class, nextStarted(menu)).setup();
        // Clicking the purchase entry only asks the store, so paid stays false, even after another
        // launch.
        SettingsTest.preference("purchaseApp").performClick();
        assertFalse(MainMenuActivity.paid);
        launchMenu();
        assertFalse(MainMenuActivity.paid);
    }

    private void assertPaidAcrossLaunches(Activity screen, Runnable purchase) {
        purchase.run();
        assertTrue(MainMenuActivity.paid);
        // Each purchase path is expected to send the user back to the main menu.
        assertEquals(MainMenuActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Clearing the static flag before relaunching shows that the value comes back from
        // storage, not from memory.
        MainMenuActivity.paid = false;
        launchMenu();
        assertTrue(MainMenuActivity.paid);
        // Wiping that preferences file and the flag puts the next round back at unpaid, so a later
        // path cannot pass on an earlier one's purchase.
        app.getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE).edit().clear().commit();
        MainMenuActivity.paid = false;
    }

    @Test
    public void aReportedPurchaseIsKeptForTheNextLaunch() {
        List<Purchase> bought = Collections.singletonList(new Purchase(InappHandler.SKU));
        MainMenuActivity menu = launchMenu();
        assertPaidAcrossLaunches(menu, () -> menu.onPurchasesUpdated(bought));
        MainMenuActivity simulatedIn = launchMenu();
        assertPaidAcrossLaunches(simulatedIn, simulatedIn::simulatePurchase);
        LiveWallpaperSettings settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
        assertPaidAcrossLaunches(settings, () -> settings.onPurchasesUpdated(bought));
        LiveWallpaperSettings simulatedInSettings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
        assertPaidAcrossLaunches(simulatedInSettings, simulatedInSettings::simulatePurchase);
    }

    @Test
    public void everyLaunchIsCountedForTheRatingPrompt() {
        launchMenu();
        launchMenu();
        // Two launches give a count of 2, which holds only if the count starts from nothing in
        // each test.
        assertEquals(2, app.getSharedPreferences("add301", Context.MODE_PRIVATE).getLong("launch_count", 0));
    }
}
