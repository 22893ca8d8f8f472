package app.tools.core.ui.activity;

import com.welvelix.common.ui.activity.BaseDialogActivity;

/**
 * A see-through page that only hosts a dialog ({@link BaseDialogActivity}).
 */
public abstract class DialogActivity extends BaseDialogActivity {
}
