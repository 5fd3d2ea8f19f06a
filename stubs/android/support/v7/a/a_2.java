// Stand-in for the support library's action bar (obfuscated name). The framework's ActionBar
// does the work.
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {

    private final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(Drawable background) {
        actionBar.setBackgroundDrawable(background);
    }

    public void a(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
