/*
 * Launches the main menu, checks that music is on and its handler exists, then follows the Start
 * button's intent into the journey screen and builds that screen from it.
 */
package star.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import star.field.contexts.GLActivity;
import star.field.contexts.MainMenuActivity;

public class MainMenuTest extends AppTest {

    @Test
    public void startOpensTheJourney() {
        MainMenuActivity menu = launchMenu();
        assertTrue(MainMenuActivity.enableMusic);
        assertNotNull(MainMenuActivity.musicHandlerRadio);

        menu.findViewById(R.id.btnStart).performClick();
        // The started intent is built into a real activity below, so the check covers the journey
        // screen's own layout as well as the target class.
        Intent journey = nextStarted(menu);
        assertEquals(GLActivity.class.getName(), journey.getComponent().getClassName());

        GLActivity gl = Robolectric.buildActivity(GLActivity.class, journey).setup().get();
        assertNotNull(gl.findViewById(R.id.imgBtnPlay));
    }
}
