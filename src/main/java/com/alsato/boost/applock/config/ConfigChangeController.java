/*
 * Starts the lock-monitor service with a config-changed action and a numeric config id, so a
 * running monitor re-reads just that one setting. Nothing is sent while app lock is disabled. The
 * id travels in the intent as a Parcelable holding a single int, which the service unpacks and
 * switches on.
 */
package com.alsato.boost.applock.config;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alsato.boost.applock.service.AppLockMonitorService;

import shared.cleaner.core.applock.config.ConfigChangeCallback;
import shared.cleaner.core.applock.config.LockSettingsHelper;
import app.file.util.ServiceStarter;
import com.welvelix.common.Logger2;

public class ConfigChangeController {
    public static final Logger2 logger = Logger2.forClass(ConfigChangeController.class);

    /**
     * The ids match the service's switch; for example, 4 reloads the locked package list, and
     * unknown ids are only logged there.
     */
    public static void sendConfigChanged(final Context context, int configId) {
        if (!LockSettingsHelper.isAppLockEnabled(context)) {
            return;
        }

        Intent intent = new Intent(context, AppLockMonitorService.class);
        intent.setAction(AppLockMonitorService.INTENT_ACTION_CONFIG_CHANGED);
        ConfigChangedData data = new ConfigChangedData(configId);
        intent.putExtra(AppLockMonitorService.EXTRA_CONFIG_CHANGED_DATA, data);
        ServiceStarter.getInstance(context).start(intent, false, ConfigChangeCallback.CALLBACK);
    }

    /**
     * The parcel layout is one int; if fields are added, writeToParcel and the Parcel constructor
     * must read and write in the same order.
     */
    public static class ConfigChangedData implements Parcelable {
        public int configId;

        public ConfigChangedData(int configId) {
            this.configId = configId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.configId);
        }

        public ConfigChangedData(Parcel in) {
            this.configId = in.readInt();
        }

        public static final Creator<ConfigChangedData> CREATOR = new Creator<ConfigChangedData>() {
            @Override
            public ConfigChangedData createFromParcel(Parcel in) {
                return new ConfigChangedData(in);
            }

            @Override
            public ConfigChangedData[] newArray(int size) {
                return new ConfigChangedData[size];
            }
        };
    }
}
