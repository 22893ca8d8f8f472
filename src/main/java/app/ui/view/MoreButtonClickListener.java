package app.ui.view;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

/**
 * Lists the title bar buttons that do not fit in the bar in a menu under the "more" button.
 */
public class MoreButtonClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final List<TitleBar.TitleButtonData> buttons;
    public final int alwaysVisibleCount;

    public MoreButtonClickListener(TitleBar titleBar, List<TitleBar.TitleButtonData> buttons, int alwaysVisibleCount) {
        this.titleBar = titleBar;
        this.buttons = buttons;
        this.alwaysVisibleCount = alwaysVisibleCount;
    }

    @Override
    public void onClick(final View view) {
        PopupMenu menu = new PopupMenu(titleBar.getContext(), view);
        for (int i = alwaysVisibleCount; i < buttons.size(); i++) {
            TitleBar.TitleButtonData data = buttons.get(i);
            CharSequence title = data.titleText == null ? "" : data.titleText.getText(titleBar.getContext());
            menu.getMenu().add(Menu.NONE, i, i, title).setEnabled(data.enabled);
        }
        menu.setOnMenuItemClickListener(item -> {
            TitleBar.TitleButtonData data = buttons.get(item.getItemId());
            if (data.clickListener != null) {
                data.clickListener.onClick(view, data, item.getItemId());
            }
            return true;
        });
        menu.show();
    }
}
