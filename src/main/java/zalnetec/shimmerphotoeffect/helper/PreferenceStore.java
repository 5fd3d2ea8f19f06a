/*
 * Keeps one app-private SharedPreferences file and writes a boolean flag into it. getInstance
 * hands out a shared instance built on the application context.
 */
package zalnetec.shimmerphotoeffect.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags, kept in SharedPreferences. One instance serves the application.
 */
public class PreferenceStore {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_ENABLED = "enabled";

    private static PreferenceStore instance;

    private Context context;
    private SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is rebuilt when there is none or the application context differs, so it
        // never holds an activity context.
        if (instance == null || instance.context != appContext) {
            instance = new PreferenceStore(appContext);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
