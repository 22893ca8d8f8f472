package com.alsato.boost.widget.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.alsato.boost.main.ui.activity.LandingActivity;

import app.file.util.FormatUtils;
import app.util.MemoryStorageInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The "phone_status" home-screen widget: the phone's memory and storage use; a tap opens the app.
 */
public class PhoneStatusWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_phone_status);
        long usedMemory = MemoryStorageInfo.getUsedStorage(context);
        long totalMemory = MemoryStorageInfo.getTotalStorage(context);
        views.setTextViewText(R.id.tv_ram, usedMemory * 100L / totalMemory + "%");
        views.setTextViewText(R.id.tv_mem_usage, context.getString(R.string.desc_usage_in_total,
                FormatUtils.formatSize(usedMemory), FormatUtils.formatSize(totalMemory)));
        long usedStorage = MemoryStorageInfo.getExternalStorageUsed();
        long totalStorage = MemoryStorageInfo.getExternalStorageTotal();
        if (usedStorage != 0 && totalStorage != 0) {
            views.setTextViewText(R.id.tv_storage, usedStorage * 100L / totalStorage + "%");
            views.setTextViewText(R.id.tv_storage_usage, context.getString(R.string.desc_usage_in_total,
                    FormatUtils.formatSize(usedStorage), FormatUtils.formatSize(totalStorage)));
        }
        views.setOnClickPendingIntent(R.id.ll_widget, PendingIntent.getActivity(context, 0,
                new Intent(context, LandingActivity.class), PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
