package app.media.image.load.helper;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.file.util.AppUtils;

/**
 * Shows an installed app's icon and name.
 */
public class AppIconLoader {

    public static void loadIcon(Context context, String packageName, ImageView iconView) {
        if (iconView != null) {
            iconView.setImageDrawable(AppUtils.getAppIcon(context, packageName));
        }
    }

    public static void loadIconAndName(Context context, String packageName, ImageView iconView, TextView nameView) {
        loadIcon(context, packageName, iconView);
        if (nameView != null) {
            nameView.setText(AppUtils.getAppName(context, packageName));
        }
    }
}
