package zalnetec.shimmerphotoeffect.utils;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * The storage permissions the photo picker asks for, and the check of their results.
 */
public class PermissionUtils {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True only when there is at least one result and every one is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
