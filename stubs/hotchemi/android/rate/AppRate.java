/*
 * Stand-in for the rating prompt library, Android-Rate (served only as an AAR that Maven puts on no
 * class path): counts launches and, once the launches and the days since install reach the
 * settings, shows a dialog asking for a rating until the user answers rate or no thanks. A Later
 * answer asks again after the remind interval.
 */
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class AppRate {

    private static final String PREFS_NAME = "rate_prompt";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_REMIND_DATE = "remind_date";
    private static final String KEY_ANSWERED = "answered";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static AppRate instance;

    private final Context context;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showLater = true;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        this.context = context;
    }

    /**
     * The one instance for the application.
     */
    public static AppRate with(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppRate(appContext);
        }
        return instance;
    }

    public AppRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public AppRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public AppRate setRemindInterval(int days) {
        remindInterval = days;
        return this;
    }

    public AppRate setShowLaterButton(boolean showLaterButton) {
        showLater = showLaterButton;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Counts this launch; the first one also stores the install date.
     */
    public void monitor() {
        SharedPreferences prefs = preferences();
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    /**
     * Shows the rate dialog when it is due.
     */
    public static void showRateDialogIfMeetsConditions(Activity activity) {
        final AppRate prompt = with(activity);
        final SharedPreferences prefs = prompt.preferences();
        long now = System.currentTimeMillis();
        if (prefs.getBoolean(KEY_ANSWERED, false)
                || prefs.getInt(KEY_LAUNCHES, 0) < prompt.launchTimes
                || now - prefs.getLong(KEY_INSTALL_DATE, now) < prompt.installDays * DAY_MILLIS
                || now - prefs.getLong(KEY_REMIND_DATE, 0) < prompt.remindInterval * DAY_MILLIS) {
            return;
        }

        DialogInterface.OnClickListener onAnswer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    prefs.edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply();
                } else {
                    prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                }
                prompt.listener.onClickButton(which);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate Now", onAnswer)
                .setNegativeButton("No, Thanks", onAnswer);
        if (prompt.showLater) {
            builder.setNeutralButton("Later", onAnswer);
        }
        builder.show();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
