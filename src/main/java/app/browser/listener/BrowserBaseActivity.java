/*
 * Base for browser screens that, on creation, tints the status bar and the recent-apps task entry
 * to match the browser's day or night palette.
 */
package app.browser.listener;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import app.browser.config.BrowserConfig;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class BrowserBaseActivity<P extends Presenter> extends BaseActivity<P> {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int color;
        // The same color is used for both the status bar and the task description, so the two
        // always match.
        if (BrowserConfig.isNightMode(this)) {
            color = getResources().getColor(R.color.bg_browser_bar_dark);
        } else {
            color = getResources().getColor(R.color.bg_browser);
        }
        getWindow().setStatusBarColor(color);
        // decodeResource returns null if the drawable can't be decoded into a bitmap, which is why
        // the recycle below is guarded.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_safebrowser_shortcut);
        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.title_secure_browser), icon, color));
        // The icon is recycled once the task description has been set, which frees its pixels at
        // once instead of waiting for garbage collection.
        if(icon != null && !icon.isRecycled()){
            icon.recycle();
        }
    }
}
