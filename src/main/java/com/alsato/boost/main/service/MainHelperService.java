/*
 * Supplies the base helper service with MainService's live instance and a fixed notification id.
 */
package com.alsato.boost.main.service;

import android.app.Service;

import app.cleaner.core.common.BaseHelperService;

public class MainHelperService extends BaseHelperService {
    @Override
    public Service getService() {
        return MainService.instance;
    }

    @Override
    public int getNotificationId() {
        return 180710;
    }
}
