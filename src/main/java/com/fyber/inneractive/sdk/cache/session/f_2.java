/*
 * Per-session counters: one e_2 summary for each enum b value except NONE, created up front so
 * each such type has a summary from the start.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.b;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class f_2 {
    public HashMap<b, e_2> a = new HashMap<b, e_2>() {
        {
            for (b type : b.values()) {
                if (type != b.NONE) {
                    put(type, new e_2());
                }
            }
        }
    };

    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<b, e_2> entry : this.a.entrySet()) {
                b type = entry.getKey();
                e_2 summary = entry.getValue();
                // Failures are caught per item, so one bad entry is left out while the rest still
                // reach the content array.
                try {
                    JSONObject item = new JSONObject();
                    item.put("type", type.a_4.value());
                    // subType is video when the enum name contains video in any case, and display
                    // otherwise.
                    item.put("subType", type.name().toLowerCase().contains("video") ? "video" : "display");
                    item.put("session_data", summary.a(true, true));
                    array.put(item);
                } catch (Exception unused) {
                }
            }
            json.put("content", array);
        } catch (Exception unused2) {
        }
        return json;
    }
}
