package com.alsato.boost.similarphoto.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.alsato.boost.similarphoto.business.PhotoRecycleBinController;

import app.cleaner.core.common.BaseJobIntentService;

/**
 * Empties the photo recycle bin of the photos kept past their time.
 */
public class CleanPhotoRecycleBinJobIntentService extends BaseJobIntentService {
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        PhotoRecycleBinController.getInstance(this).cleanExpired(System.currentTimeMillis());
    }
}
