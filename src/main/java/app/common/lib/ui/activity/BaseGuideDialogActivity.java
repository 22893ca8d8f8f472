package app.common.lib.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.activity.BaseActivity;

import app.common.lib.guide.GuideManager;

/**
 * A see-through screen that shows one permission guide dialog; the dialog finishes it.
 */
public abstract class BaseGuideDialogActivity extends BaseActivity {

    public abstract void showGuideDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideManager.getInstance().init(this);
        if (savedInstanceState == null) {
            showGuideDialog();
        }
    }
}
