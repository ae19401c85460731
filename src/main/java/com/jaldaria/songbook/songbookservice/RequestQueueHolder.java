package com.jaldaria.songbook.songbookservice;

import android.content.Context;

import com.a.a.a.q;
import com.a.a.ac;
import com.a.a.s;

public class RequestQueueHolder {

    private static s queue;

    /**
     * Built on the first call only. synchronized, so concurrent callers share one queue.
     */
    public static synchronized s getQueue(Context context) {
        if (queue == null) {
            ac.b = false;
            queue = q.a(context);
        }
        return queue;
    }

}
