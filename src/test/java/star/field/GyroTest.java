/*
 * Checks the gyroscope feature end to end, on a paid and on a free launch. The first test gives
 * the host a gyroscope and a rotation sensor, turns the switch on from the journey's gyroscope
 * screen, feeds one rotation event and draws a frame to see the model matrix turned, then turns
 * the switch off and expects the listener gone. The second checks that on a free launch both
 * gyroscope screens keep the switch disabled and that their purchase entry only makes one billing
 * log.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.preference.SwitchPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import star.field.animation.AstralRenderer;
import star.field.chromecast.GyroSettingsCast;
import star.field.contexts.GLActivity;
import star.field.contexts.GyroSettings;
import star.field.contexts.MainMenuActivity;
import star.field.utilities.SensorHandlerGL2;

public class GyroTest extends AppTest {

    @Test
    public void tiltingTurnsThePaidGalaxyWhileTheGyroscopeIsOn() {
        // Without the feature SensorHandlerGL2 picks no sensor and never registers.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE, true);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(rotation);
        MainMenuActivity menu = launchMenu();
        // Set after launch because onCreate read false from the preferences.
        MainMenuActivity.paid = true;
        ActivityController<GLActivity> journey = JourneyTest.journey(menu);
        SensorHandlerGL2 handler = ReflectionHelpers.getField(journey.get(), "sensorHandlerGL2");
        // The gyroscope setting starts off, so the journey must not be listening yet.
        assertFalse(sensors.hasListener(handler));

        journey.get().findViewById(R.id.imageButton).performClick();
        // Pausing and resuming mirrors leaving for the settings screen and coming back; the
        // registration is checked after the resume.
        journey.pause();
        ActivityController<GyroSettings> gyro = Robolectric.buildActivity(GyroSettings.class, nextStarted(journey.get())).setup();
        ((SwitchPreference) SettingsTest.preference("gyroscope")).setChecked(true);
        assertTrue(GLActivity.enableGyroscope);
        gyro.get().onBackPressed();
        journey.resume();
        assertTrue(sensors.hasListener(handler));

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotation).setValues(new float[]{0.3f, 0f, 0f, 0.954f}).build());
        // No GL thread runs in the test, so the renderer's callbacks are invoked by hand with null
        // GL arguments.
        AstralRenderer renderer = JourneyTest.renderer(journey.get());
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 600);
        renderer.onDrawFrame(null);
        float[] model = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(GLActivity.class, "currentTVisual"), "mModelMatrix");
        // An untilted model keeps model[5] near 1; a turn of about 35 degrees about x brings it to
        // about cos 34.9° ≈ 0.82.
        assertTrue(model[5] < 0.9f);

        journey.pause();
        // A fresh settings screen, built without an intent, to switch the gyroscope off again.
        Robolectric.buildActivity(GyroSettings.class).setup();
        ((SwitchPreference) SettingsTest.preference("gyroscope")).setChecked(false);
        assertFalse(GLActivity.enableGyroscope);
        journey.resume();
        assertFalse(sensors.hasListener(handler));
    }

    private static void assertTheFreeScreenOnlyAsksTheStore() {
        // Clearing first makes the log count cover only the purchase click.
        ShadowLog.clear();
        assertFalse(SettingsTest.preference("gyroscope").isEnabled());
        SettingsTest.preference("purchaseApp").performClick();
        // Exactly one log line under the InappHandler tag, and the app stays unpaid.
        assertEquals(1, ShadowLog.getLogsForTag("InappHandler").size());
        assertFalse(MainMenuActivity.paid);
    }

    @Test
    public void theFreeGyroscopeScreensOnlyAskTheStore() {
        MainMenuActivity menu = launchMenu();
        menu.findViewById(R.id.btnGyroCast).performClick();
        Robolectric.buildActivity(GyroSettingsCast.class, nextStarted(menu)).setup();
        assertTheFreeScreenOnlyAsksTheStore();

        GLActivity gl = JourneyTest.openJourney(menu);
        gl.findViewById(R.id.imageButton).performClick();
        Robolectric.buildActivity(GyroSettings.class, nextStarted(gl)).setup();
        assertTheFreeScreenOnlyAsksTheStore();
    }
}
