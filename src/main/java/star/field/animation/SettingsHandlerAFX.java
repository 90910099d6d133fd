/*
 * Copies the journey's settings from one private preferences file into static fields that the
 * visuals and screens read, and reads them again whenever the file changes. The owning screen
 * passes its change listener in; valuesOnCreate registers it and does the first read, and that
 * listener is expected to call valuesOnChange or onChange3ds. Numbers are stored as strings and
 * parsed, so a stored value that isn't a number makes the read throw NumberFormatException.
 */
package star.field.animation;

import android.content.Context;
import android.content.SharedPreferences;

import star.field.contexts.GLActivity;
import star.field.contexts.MainMenuActivity;

/**
 * Reads the journey's settings from the preferences "3dsdfdsfsdsjklejkls33" into the statics that
 * the visuals read, and registers the screen that owns it for their changes.
 */
public class SettingsHandlerAFX {
    /**
     * Defaults used before the first read; readValues falls back to the same values when a key is
     * missing.
     */
    public static float particleSizegj = 3000;
    public static float particleSizeHalo = 3000;
    public static float tranceCore = 8;
    public static float tranceHalo = 8;
    public static float frameIncr = 50;
    public static int colorgj = 0;
    public static int musiccolorgj = 55;
    public static int star_2 = 0;
    public static boolean haloTextureMusic = false;
    public static boolean cast = false;
    public static boolean musicAllowed = true;
    public static boolean radioOn = false;
    public static int currentActivity;
    /**
     * The channel URL seen by the last read; comparing it with the new one tells whether the
     * stream must switch.
     */
    private static String channel;

    /**
     * Only a handler made with startMusic set may switch the radio stream.
     */
    public boolean startMusic;
    private final Context context;
    /**
     * Kept in a field because the preferences hold their listeners only weakly; without a strong
     * reference the registration can vanish.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public SettingsHandlerAFX(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener, boolean startMusic) {
        this.context = context;
        this.listener = listener;
        this.startMusic = startMusic;
    }

    public void valuesOnCreate() {
        SharedPreferences prefs = context.getSharedPreferences("3dsdfdsfsdsjklejkls33", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(listener);
        readValues(prefs);
    }

    /**
     * Reads the values again; with startMusic set and the radio on, a new channel switches the
     * stream.
     */
    public void valuesOnChange(SharedPreferences prefs) {
        // Saved before readValues overwrites the static channel.
        final String oldChannel = channel;
        readValues(prefs);
        // channel is never null, as its default is the empty string. Example: with the radio on, a
        // change from channel A to B restarts the stream, while changing only the speed keeps the
        // same channel and leaves playback alone.
        if (startMusic && radioOn && MainMenuActivity.musicHandlerRadio != null && !channel.equals(oldChannel))
            MainMenuActivity.musicHandlerRadio.changeChannel();
    }

    public void onChange3ds(SharedPreferences prefs) {
        valuesOnChange(prefs);
    }

    private void readValues(SharedPreferences prefs) {
        frameIncr = Float.parseFloat(prefs.getString("speed", "50"));
        colorgj = Integer.parseInt(prefs.getString("color", "0"));
        musiccolorgj = Integer.parseInt(prefs.getString("musicColor", "55"));
        star_2 = Integer.parseInt(prefs.getString("starTexture", "0"));
        particleSizegj = Float.parseFloat(prefs.getString("coreSize", "3000"));
        particleSizeHalo = Float.parseFloat(prefs.getString("haloSize", "3000"));
        tranceCore = Float.parseFloat(prefs.getString("coreTrance", "8"));
        tranceHalo = Float.parseFloat(prefs.getString("haloTrance", "8"));
        haloTextureMusic = prefs.getBoolean("haloTextureMusic", false);
        cast = prefs.getBoolean("cast", false);
        musicAllowed = prefs.getBoolean("music", true);
        // The gyroscope switch lands in GLActivity's static rather than a field here.
        GLActivity.enableGyroscope = prefs.getBoolean("gyroscope", false);
        channel = prefs.getString("channel", "");
    }
}
