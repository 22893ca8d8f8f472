/*
 * Handles a broadcast by showing the delayed news item saved in NewsConfigHost as a notification,
 * but only when NewsController allows notifications. The item is then cleared so it is shown once;
 * otherwise it is kept for a later broadcast. A null intent is ignored.
 */
package com.alsato.boost.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import newscontrol.NewsController;

import newsconfig.NewsConfigHost;

import newsmodel.NewsItem;

import notification.NotificationHelper;

public class NewsNotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            NewsController newsManager = NewsController.getInstance();
            context = context.getApplicationContext();

            newsManager.getClass();
            NewsItem news = NewsConfigHost.getDelayedNews(context);
            if (news != null) {
                // 有延迟的新闻且可以显示通知时，显示该新闻通知并清除延迟的新闻
                if (NewsController.canShowNotification(context)) {
                    NotificationHelper.getInstance(context).showNews(news, true);
                    NewsConfigHost.setDelayedNews(context, null);
                }
            }
        }
    }
}
