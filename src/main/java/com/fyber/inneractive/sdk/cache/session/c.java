/*
 * Runs under the tracker's lock object c. For a new-session action it hands the current f_2 to the
 * tracker's a method and installs a fresh one; otherwise it bumps one counter on the type's e_2
 * entry. It then writes the tracker's JSON to "session_details.json" and, when e is set, reports
 * the result.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.a;
import com.fyber.inneractive.sdk.cache.session.enums.b;
import com.fyber.inneractive.sdk.util.n_2;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class c implements Runnable {
    public final d_2 c;
    public final a a_4;
    public final b b;

    public c(d_2 tracker, a action, b type) {
        this.c = tracker;
        this.a_4 = action;
        this.b = type;
    }

    @Override
    public void run() {
        boolean saved;
        synchronized (this.c.c) {
            if (this.a_4 != a.NEW_SESSION) {
                e_2 summary = this.c.a.a.get(this.b);
                if (summary != null) {
                    // The action's ordinal picks the counter: 0 bumps a, 1 bumps b and 2 bumps c.
                    // A missing entry or any other ordinal changes nothing, but the save below
                    // still runs.
                    int ordinal = this.a_4.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                summary.c++;
                            }
                        } else {
                            summary.b++;
                        }
                    } else {
                        summary.a++;
                    }
                }
            } else {
                this.c.a(this.c.a);
                this.c.a = new f_2();
            }
            JSONObject json = d_2.a(this.c);
            try {
                saved = n_2.a("session_details.json", n_2.a_4, json.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException unused) {
                saved = false;
            }
            if (this.c.e != null) {
                d_2 tracker = this.c;
                tracker.e.a(tracker, saved, json);
            }
        }
    }
}
