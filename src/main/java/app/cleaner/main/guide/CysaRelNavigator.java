package app.cleaner.main.guide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.common.lib.guide.GuideInfo;

/**
 * The app as the permission guides show it.
 */
public class CysaRelNavigator {

    public static class AppInfo implements GuideInfo {
        public final Context context;

        public AppInfo(Context context) {
            this.context = context;
        }

        @Override
        public String getAppName() {
            return context.getString(R.string.app_name);
        }

        @Override
        public String getTitle() {
            return getAppName();
        }

        @Override
        public Drawable getAppIconDrawable() {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo.loadIcon(context.getPackageManager());
        }

        @Override
        public Drawable getAppDrawable() {
            return ContextCompat.getDrawable(context, R.drawable.img_guide_app_screen);
        }

        @Override
        public int getBackgroundColor() {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }
    }
}
