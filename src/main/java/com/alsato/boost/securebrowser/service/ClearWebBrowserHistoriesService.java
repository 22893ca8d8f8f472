package com.alsato.boost.securebrowser.service;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.cleaner.modules.browser.business.BookmarkManager;

/**
 * Clears what the secure browser left behind when it is left: the browsing history, cookies and web storage.
 */
public class ClearWebBrowserHistoriesService extends JobIntentService {

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        BookmarkManager.getInstance(this).clearHistory();
        try {
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
        } catch (RuntimeException e) {
            BookmarkManager.LOG.error("Fail to clear the web data", e);
        }
    }
}
