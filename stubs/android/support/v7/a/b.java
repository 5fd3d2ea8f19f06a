// Stand-in for the support library's appcompat activity (obfuscated name). The framework's
// Activity and ActionBar do the work.
package android.support.v7.a;

import android.app.Activity;

public class b extends Activity {

    public a_2 f() {
        return new a_2(getActionBar());
    }
}
