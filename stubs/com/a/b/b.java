/*
 * Stand-in for the cross-promotion service: the client. It is an ad service and is not
 * rebuilt: it answers from the lists below, empty by default (no campaigns), which only a test's
 * own call fills. Answers come on the main thread, as the service's do.
 */
package com.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.a.a.c;
import com.a.a.d;
import com.a.a.e;

import java.util.ArrayList;

public class b {

    public static final ArrayList<d> icons = new ArrayList<d>();
    public static final ArrayList<com.a.a.b> apps = new ArrayList<com.a.a.b>();
    public static final ArrayList<e> exitApps = new ArrayList<e>();
    public static final ArrayList<com.a.a.a_2> flags = new ArrayList<com.a.a.a_2>();
    /**
     * Each recorded click as "appId clickedId type".
     */
    public static final ArrayList<String> clicks = new ArrayList<String>();

    private final a_2 callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public b(Context context, a_2 callback) {
        this.callback = callback;
    }

    /**
     * Asks for the icon grid.
     */
    public void a(final String appId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(appId, new c(new ArrayList<d>(icons)), "");
            }
        });
    }

    /**
     * Asks for the banner's apps.
     */
    public void b(final String appId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(appId, new ArrayList<com.a.a.b>(apps));
            }
        });
    }

    /**
     * Asks for the exit list.
     */
    public void c(final String appId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(appId, new ArrayList<e>(exitApps), "");
            }
        });
    }

    /**
     * Asks for the group's campaign flags; answered only when there is one.
     */
    public void d(final String groupId) {
        if (flags.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.b(groupId, new ArrayList<com.a.a.a_2>(flags));
            }
        });
    }

    /**
     * Records a click on a promoted app.
     */
    public void a(String appId, String clickedId, String type) {
        clicks.add(appId + " " + clickedId + " " + type);
    }

    public interface a_2 {

        void a(String appId);

        void a(String appId, c response, String extra);

        void a(String appId, String extra);

        void a(String appId, ArrayList<com.a.a.b> appItems);

        void a(String appId, ArrayList<e> appItems, String secondaryAppId);

        void a(boolean loaded);

        void b(String groupId, ArrayList<com.a.a.a_2> flags);
    }
}
