// Stand-in for the support library's AppCompatActivity. The framework's Activity and ActionBar do
// the work.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
