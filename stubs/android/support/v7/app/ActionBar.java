// Stand-in for the support library's ActionBar. The framework's ActionBar does the work.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    /**
     * A null action bar is wrapped too, so each call throws, where the library returns null.
     */
    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setBackgroundDrawable(Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
