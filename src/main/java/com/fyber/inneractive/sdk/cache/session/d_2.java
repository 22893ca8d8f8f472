/*
 * Holds a current f_2 session and, for each type, an h_2 history built from the session count.
 * Lock c guards the current session and saving, and lock d guards history additions. The listener
 * gets the outcome and JSON of each save.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.b;
import com.fyber.inneractive.sdk.config.IAConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class d_2 {
    public final Object d = new Object();
    public final Object c = new Object();
    public a e = null;
    public f_2 a = new f_2();
    public HashMap<b, h_2> b_3;

    public interface a {
        void a(d_2 tracker, boolean saved, JSONObject json);
    }

    public d_2(int sessionCount, a listener) {
        this.b_3 = new com.fyber.inneractive.sdk.cache.session.a(this, sessionCount);
        this.e = listener;
    }

    // Configured number of sessions, falling back to 5 when missing, unparsable or negative.
    public int a() {
        com.fyber.inneractive.sdk.config.h_2 config = IAConfigManager.L.v_2.b;
        int fallback = 5;
        String defaultValue = Integer.toString(5);
        String value = config.a.containsKey("number_of_sessions") ? config.a.get("number_of_sessions") : defaultValue;
        int count = 5;
        try {
            count = Integer.parseInt(value);
        } catch (Throwable unused) {
        }
        // A parse failure keeps count at 5 and a negative result falls back to 5, so "abc" or "-3"
        // give 5 while "0" gives 0.
        return count >= 0 ? count : fallback;
    }

    /**
     * Serializes the current session under currentSession, plus one array per history type keyed
     * by enum name; a failure midway returns whatever was added so far.
     */
    public static JSONObject a(d_2 tracker) {
        JSONObject json = new JSONObject();
        try {
            json.put("currentSession", tracker.a.a());
            for (Map.Entry<b, h_2> entry : tracker.b_3.entrySet()) {
                JSONArray array = new JSONArray();
                String name = entry.getKey().name();
                // Iterating as a PriorityQueue follows no priority order, so the array is not
                // sorted.
                for (e_2 summary : (PriorityQueue<e_2>) entry.getValue()) {
                    array.put(summary.a(true, true));
                }
                json.put(name, array);
            }
        } catch (Exception unused) {
        }
        return json;
    }

    // Adds every non-empty per-type summary of the given session to the history.
    public final void a(f_2 session) {
        for (b type : b.values()) {
            if (type != b.NONE) {
                e_2 summary = session.a.get(type);
                if (summary != null && summary.a != 0) {
                    a(type, summary);
                }
            }
        }
    }

    public final void a(b type, e_2 summary) {
        // Types without a queue are dropped silently, such as NONE, which the history map never
        // holds.
        synchronized (this.d) {
            h_2 queue = this.b_3.get(type);
            if (queue != null) {
                queue.add(summary);
            }
        }
    }
}
