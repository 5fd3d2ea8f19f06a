/*
 * Stand-in for the design library's Snackbar (served only as an AAR that Maven puts on no class
 * path), built from framework views: a bar with the message and the action's word, laid over the
 * bottom of the activity's content.
 */
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;

    private static final int SHORT_MILLIS = 1500;

    private final ViewGroup content;
    private final LinearLayout bar;
    private final int duration;

    private Snackbar(View view, int resId, int duration) {
        this.duration = duration;
        content = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(view.getContext());
        message.setText(resId);
        message.setTextColor(Color.WHITE);
        message.setPadding(24, 24, 24, 24);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(view, resId, duration);
    }

    /**
     * The action's button runs the listener and closes the bar.
     */
    public Snackbar setAction(int resId, final View.OnClickListener listener) {
        Button action = new Button(bar.getContext());
        action.setText(resId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dismiss();
            }
        });
        bar.addView(action);
        return this;
    }

    public void show() {
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration == LENGTH_SHORT) {
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, SHORT_MILLIS);
        }
    }

    private void dismiss() {
        content.removeView(bar);
    }
}
