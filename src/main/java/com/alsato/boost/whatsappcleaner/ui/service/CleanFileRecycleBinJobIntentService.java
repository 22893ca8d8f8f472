package com.alsato.boost.whatsappcleaner.ui.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;

import app.cleaner.core.common.BaseJobIntentService;

/**
 * Empties the WhatsApp cleaner's recycle bin of the files kept past their time.
 */
public class CleanFileRecycleBinJobIntentService extends BaseJobIntentService {
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        FileRecycleBinController.getInstance(this).cleanExpired(System.currentTimeMillis());
    }
}
