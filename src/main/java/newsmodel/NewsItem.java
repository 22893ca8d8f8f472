package newsmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news article pushed to the user: its link, title, summary and tracking id.
 */
public class NewsItem {
    public final String url;
    public final String title;
    public final String summary;
    public final String trackingId;

    public NewsItem(String url, String title, String summary, String trackingId) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.trackingId = trackingId;
    }

    public static NewsItem fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String url = object.getString("url");
        return new NewsItem(url, object.optString("title", null), object.optString("summary", null),
                object.optString("tracking_id", null));
    }

    public String toJson() {
        try {
            return new JSONObject().put("url", url).put("title", title).put("summary", summary)
                    .put("tracking_id", trackingId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
