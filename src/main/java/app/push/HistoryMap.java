package app.push;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ids of the latest pushes (id to the time it arrived), at most maxSize of them, and the time of the last one.
 */
public class HistoryMap extends LinkedHashMap<String, String> {
    public final int maxSize;
    public String lastTime;

    public HistoryMap(int maxSize, JSONObject json) {
        this.maxSize = maxSize;
        if (json != null) {
            lastTime = json.optString("lastTime", null);
            JSONObject entries = json.optJSONObject("entries");
            if (entries != null) {
                for (Iterator<String> it = entries.keys(); it.hasNext(); ) {
                    String id = it.next();
                    put(id, entries.optString(id));
                }
            }
        }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > maxSize;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject entries = new JSONObject();
        for (Map.Entry<String, String> entry : entrySet()) {
            entries.put(entry.getKey(), entry.getValue());
        }
        json.put("entries", entries);
        if (lastTime != null) {
            json.put("lastTime", lastTime);
        }
        return json;
    }
}
