package com.toolkit.common.remoteconfig;

import java.util.TimerTask;

/**
 * Fetches the remote config again; the application runs it every few hours.
 */
public class ConfigRefreshTask extends TimerTask {
    @Override
    public void run() {
        RemoteConfigManager.refresh();
    }
}
