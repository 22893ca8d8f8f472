/*
 * Abstract base that adds field j, null until set, and an abstract hook taking a dv interstitial
 * and an Activity.
 */
package com.fyber.inneractive.sdk;

import android.app.Activity;

import com.fyber.inneractive.sdk.config.b0;
import com.fyber.inneractive.sdk.config.global.s;
import com.fyber.inneractive.sdk.dv.f_2;
import com.fyber.inneractive.sdk.network.p_2;
import com.fyber.inneractive.sdk.network.q_2;

public abstract class a<T> extends com.fyber.inneractive.sdk.dv.a<T> {
    public com.fyber.inneractive.sdk.dv.interstitial.a j;

    public a(b0 config, s globalConfig, f_2 content) {
        super(config, globalConfig, content);
        this.j = null;
    }

    public abstract void a(com.fyber.inneractive.sdk.dv.interstitial.a interstitial, Activity activity);

    public void i() {
        try {
            // Reports EVENT_READY_ON_CLIENT with the inherited a_4 and b_3; any exception is
            // swallowed, so callers never see a failure.
            new q_2.a(p_2.EVENT_READY_ON_CLIENT, this.a_4, (f_2) this.b_3, null).a((String) null);
        } catch (Exception unused) {
        }
    }
}
