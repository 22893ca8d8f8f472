package app.ui.view;

import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Shows a title bar button's name when the button is long pressed.
 */
public class AdManager implements View.OnLongClickListener {
    public final TitleBar titleBar;
    public final CharSequence toolTip;

    public AdManager(TitleBar titleBar, CharSequence toolTip) {
        this.titleBar = titleBar;
        this.toolTip = toolTip;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(titleBar.getContext(), toolTip, Toast.LENGTH_SHORT).show();
        return true;
    }
}
