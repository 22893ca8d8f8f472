package com.toolkit.common.remoteconfig;

/**
 * The facts about this user that the remote config conditions are matched against.
 */
public class UserConfigCallback {
    public final int versionCode;
    public final String gaid;
    public final String channel;
    public final String buildChannel;
    public final long versionUpdateTimestamp;
    public final int versioningCount;

    public UserConfigCallback(int versionCode, String gaid, String channel, String buildChannel,
                              long versionUpdateTimestamp, int versioningCount) {
        this.versionCode = versionCode;
        this.gaid = gaid;
        this.channel = channel;
        this.buildChannel = buildChannel;
        this.versionUpdateTimestamp = versionUpdateTimestamp;
        this.versioningCount = versioningCount;
    }
}
