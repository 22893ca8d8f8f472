package lib.app.base.toolbar;

import android.content.Context;

import com.alsato.boost.toolbar.ToolbarConfig;

public class FeatureHelper {

    /**
     * Whether the toolbar notification is on.
     */
    public static boolean isEnabled(Context context) {
        return ToolbarConfig.isToolbarEnabled(context);
    }
}
