package app.cleaner.core.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * The store the app was promoted through: this build's own channel, or the one the install was credited to.
 */
public class InstallChannel {

    public enum Channel {
        Global("Global", "global"),
        NineApps("NineApps", "9apps");

        public final String name;
        public final String code;

        Channel(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    public static Channel getBuildChannel() {
        return Channel.Global;
    }

    /**
     * The channel recorded as the install's promotion source, or the build channel when none is recorded.
     */
    public static Channel getInitialChannel(Context context) {
        String source = AppPrefs.configProxy.getString(context, "promotion_source", null);
        if (!TextUtils.isEmpty(source)) {
            for (Channel channel : Channel.values()) {
                if (channel.code.equalsIgnoreCase(source) || channel.name.equalsIgnoreCase(source)) {
                    return channel;
                }
            }
        }
        return getBuildChannel();
    }
}
