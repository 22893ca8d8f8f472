package callbacks;

import com.alsato.boost.screencheck.ui.activity.ScreenCheckActivity;
import com.alsato.boost.screencheck.ui.view.PaletteView;

/**
 * A colour picked on the screen check's palette fills the screen and the palette closes.
 */
public final class IndexedCallback implements PaletteView.OnColorSelectListener {
    public final ScreenCheckActivity activity;
    public final int which;

    public IndexedCallback(ScreenCheckActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onColorSelect(int color) {
        activity.backgroundView.setBackgroundColor(color);
        activity.hidePalette();
    }
}
