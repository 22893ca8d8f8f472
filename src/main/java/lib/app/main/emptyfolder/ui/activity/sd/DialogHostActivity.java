package lib.app.main.emptyfolder.ui.activity.sd;

import com.welvelix.common.ui.activity.BaseActivity;

/**
 * A see-through screen that only hosts a guide dialog; the dialog closes it when dismissed.
 */
public class DialogHostActivity extends BaseActivity {
}
