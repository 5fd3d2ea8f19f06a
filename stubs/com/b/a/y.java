/*
 * Stand-in for the image loader's target (see r): told when an image has loaded or failed.
 */
package com.b.a;

import android.graphics.Bitmap;

public interface y {

    void a();

    void a(Bitmap bitmap, r.d loadedFrom);
}
