/*
 * Map with one h_2 for each enum b value except NONE, each built from the session count that is
 * also kept in field a.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.b;

import java.util.HashMap;

public class a extends HashMap<b, h_2> {
    public final int a;

    public a(d_2 owner, int sessionCount) {
        super();
        this.a = sessionCount;
        for (b type : b.values()) {
            if (type != b.NONE) {
                put(type, new h_2(this.a));
            }
        }
    }
}
