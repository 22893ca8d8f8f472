package clicks;

import android.view.View;

import com.alsato.boost.screencheck.ui.view.PaletteView;

/**
 * A tap on a palette swatch hands its colour to the palette's listener.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final PaletteView paletteView;
    public final int color;
    public final int which;

    public ColorClickListener(PaletteView paletteView, int color, int which) {
        this.paletteView = paletteView;
        this.color = color;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (paletteView.listener != null) {
            paletteView.listener.onColorSelect(color);
        }
    }
}
