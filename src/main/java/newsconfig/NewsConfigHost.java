package newsconfig;

import android.content.Context;

import com.welvelix.common.Logger;
import com.welvelix.common.config.PreferenceStore;

import newsmodel.NewsItem;

import org.json.JSONException;

/**
 * News settings (file "news"): the server the news comes from and the news waiting to be shown.
 */
public class NewsConfigHost {
    public static final Logger logger = Logger.forClass(NewsConfigHost.class);
    public static final PreferenceStore store = new PreferenceStore("news");

    public static String getNewsServerUrl(Context context) {
        return store.getString(context, "news_server_url", null);
    }

    public static void setNewsServerUrl(Context context, String url) {
        store.setString(context, "news_server_url", url);
    }

    public static NewsItem getDelayedNews(Context context) {
        String json = store.getString(context, "delayed_news", null);
        if (json == null) {
            return null;
        }
        try {
            return NewsItem.fromJson(json);
        } catch (JSONException e) {
            logger.error("Bad delayed news", e);
            return null;
        }
    }

    public static void setDelayedNews(Context context, NewsItem news) {
        store.setString(context, "delayed_news", news == null ? null : news.toJson());
    }
}
