/*
 * Builds an AlertDialog in which Yes finishes the activity and No dismisses the dialog. When the
 * list holds entries, each entry's b() becomes a list item. Tapping an item opens a store page for
 * that entry's c(). The list is read twice: once to build the labels and again on each tap.
 */
package zalnetec.shimmerphotoeffect.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.a.a.b;

import java.util.ArrayList;

/**
 * Asks whether to leave the app. Yes finishes the activity and No only closes the dialog. The
 * promoted apps, when there are any, are listed by name and a tap opens the app's store page.
 */
public class ExitDialog {

    private Context context;
    private Activity activity;
    /**
     * Looked up again by index when an item is tapped, so its order must stay as it was when
     * show() built the labels.
     */
    private ArrayList<b> apps;

    public ExitDialog(Context context, Activity activity, ArrayList<b> apps) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // A null or empty list shows the question alone.
        if (apps != null && apps.size() > 0) {
            // Label i comes from entry i, which keeps tap positions aligned with apps.
            String[] names = new String[apps.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = apps.get(i).b();
            }
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped label's index, and so also the index into apps.
                    String packageName = apps.get(which).c();
                    try {
                        // The market scheme needs a store app; without one,
                        // ActivityNotFoundException falls through to the web URL.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            });
        }

        // Returns at once, and the button and item handlers run later on taps.
        builder.show();
    }
}
