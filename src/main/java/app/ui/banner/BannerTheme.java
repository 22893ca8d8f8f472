/*
 * Default look for a banner: a white title in a light sans-serif face, a translucent white
 * subtitle in plain sans-serif, a drawable background, and an enabled flag set to true.
 */
package app.ui.banner;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class BannerTheme {

    public boolean enabled;

    @DrawableRes
    public int backgroundRes;

    public int titleColor;
    public String titleFont;
    public int subtitleColor;
    public String subtitleFont;

    public BannerTheme(Context context) {
        titleColor = ContextCompat.getColor(context, R.color.white);
        titleFont = "sans-serif-light";
        enabled = true;
        // Alpha 255 - 105 = 150 is about 59 percent opacity, so the subtitle shows dimmer than the
        // opaque white title.
        subtitleColor = Color.argb(255 - 105, 255, 255, 255);
        subtitleFont = "sans-serif";
        backgroundRes = R.drawable.th_bg_dialpad_cell_default_select;
    }

}
