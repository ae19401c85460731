/*
 * Lazily creates one Volley request queue for the whole process and returns it to every caller.
 * The method is synchronized, so concurrent first calls build only one queue.
 */
package com.jaldaria.songbook.songbookservice;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyLog;
import com.android.volley.RequestQueue;

public class RequestQueueHolder {

    private static RequestQueue queue;

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Turns off Volley's debug logging before the first queue is built.
            VolleyLog.DEBUG = false;
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

}
