/*
 * Stand-in for the support library's FragmentActivity, which is served only as an AAR that Maven
 * puts on no class path. The app uses no fragments, so the framework's Activity does the work.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
