package shared.cleaner.app.batterysaver.ui.activity;

import android.widget.ImageView;

import app.cleaner.main.common.model.SelectedAppInfo;
import shared.cleaner.app.batterysaver.ui.adapter.AppsAdapter;

/**
 * Shows the app's launcher icon.
 */
public class DefaultIconLoader implements AppsAdapter.IconLoader {
    public static final DefaultIconLoader INSTANCE = new DefaultIconLoader();

    @Override
    public void loadIcon(ImageView imageView, SelectedAppInfo app) {
        try {
            imageView.setImageDrawable(imageView.getContext().getPackageManager().getApplicationIcon(app.packageName));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            imageView.setImageDrawable(null);
        }
    }
}
