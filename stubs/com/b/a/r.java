/*
 * Stand-in for the image loader under its obfuscated names, called as r.a(context).a(url).a(target).
 * The work is handed on to Picasso, which is served.
 */
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class r {

    /**
     * Picasso holds targets weakly, so each one is kept here until it is called.
     */
    private static final Set<Target> pending = new HashSet<Target>();

    private final Context context;
    private String url;

    private r(Context context) {
        this.context = context;
    }

    public static r a(Context context) {
        return new r(context);
    }

    public r a(String url) {
        this.url = url;
        return this;
    }

    public void a(final y target) {
        Target picassoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                target.a(bitmap, d.valueOf(from.name()));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pending.remove(this);
                target.a();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pending.add(picassoTarget);
        Picasso.with(context).load(url).into(picassoTarget);
    }

    /**
     * Where a loaded image came from.
     */
    public enum d {
        MEMORY, DISK, NETWORK
    }
}
