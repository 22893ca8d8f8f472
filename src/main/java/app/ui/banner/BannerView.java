/*
 * Draws a banner as a custom view group holding up to three centered children: a title, an icon
 * and a subtitle below them. setTitle and setSubtitle create their text views on first use with
 * the current theme's colors and fonts, so setTheme must be called before either of them.
 * onMeasure scales the text and icon to the banner's resolved size, and onLayout then centers the
 * title and icon and places the subtitle under them. The icon is never created here and is laid
 * out only when set from outside. The code field is plain state with a getter and setter.
 */
package app.ui.banner;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class BannerView extends ViewGroup {

    public BannerTheme theme;
    public TextView title;
    public ImageView icon;
    public TextView subtitle;
    public int code;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * Resolves one dimension from a measure spec: EXACTLY yields the spec size, and UNSPECIFIED
     * yields the given default.
     */
    public final int measureDimension(int measureSpec, int defaultSize) {
        int result = defaultSize;

        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        switch (specMode) {
        case MeasureSpec.AT_MOST:
            result = Math.max(specSize, defaultSize);
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        case MeasureSpec.UNSPECIFIED:
        default:
            break;
        }

        return result;
    }


    public int getCode() {
        return code;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int mainW = getMeasuredWidth();
        int mainH = getMeasuredHeight();

        int offsetTop = 0;
        int bottom = 0;

        // Example: in a 200 px tall banner, a 40 px subtitle gives an offset of -20. A 120 px
        // title then spans 20 to 140, and the subtitle starts at 140 - 12 = 128.
        if (subtitle != null) {
            offsetTop = -(int) (subtitle.getMeasuredHeight() / 2.0);
        }

        if (title != null) {
            int left = (mainW - title.getMeasuredWidth()) / 2;
            int top = (mainH - title.getMeasuredHeight()) / 2 + offsetTop;
            int right = left + title.getMeasuredWidth();
            bottom = top + title.getMeasuredHeight();
            title.layout(left, top, right, bottom);
        }
        if (icon != null) {
            int left = (mainW - icon.getMeasuredWidth()) / 2;
            int top = (mainH - icon.getMeasuredHeight()) / 2 + offsetTop;
            int right = left + icon.getMeasuredWidth();
            // bottom ends up as the lower edge of whichever of title and icon was laid out last,
            // so the icon's edge wins when both exist. It stays 0 when neither exists.
            bottom = top + icon.getMeasuredHeight();
            icon.layout(left, top, right, bottom);
        }
        if (subtitle != null) {
            int left = (mainW - subtitle.getMeasuredWidth()) / 2;
            // The subtitle slightly overlaps the bottom of the title or icon above it.
            int top = bottom - (int) (subtitle.getMeasuredHeight() * 0.3);
            int right = left + subtitle.getMeasuredWidth();
            int subtitleBottom = top + subtitle.getMeasuredHeight();
            subtitle.layout(left, top, right, subtitleBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int mainH) {
        int desiredW = getSuggestedMinimumWidth();
        int desiredH = getSuggestedMinimumHeight();
        int mainW = measureDimension(widthMeasureSpec, desiredW);
        mainH = measureDimension(mainH, desiredH);

        if (title != null) {
            // Title text is sized to half the banner height in pixels, so a 200 px banner gives
            // 100 px text. Measuring with 0 specs means UNSPECIFIED, so the text view takes its
            // natural size for that text.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mainH * 0.5f));
            title.measure(0, 0);
        }
        if (icon != null) {
            // The icon is forced to exactly half the banner's width and half its height.
            icon.measure(MeasureSpec.makeMeasureSpec((int) (mainW * 0.5f), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (mainH * 0.5f), MeasureSpec.EXACTLY));
        }
        if (subtitle != null) {
            // Subtitle text is 15 percent of the height, which is 30 px for a 200 px banner, and
            // it is measured at natural size like the title.
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mainH * 0.15f));
            subtitle.measure(0, 0);
        }

        setMeasuredDimension(mainW, mainH);
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Creates the subtitle view on the first call using the theme's subtitle color and font. Later
     * calls only change its text, so a later theme change does not restyle it.
     */
    public void setSubtitle(String text) {
        if (subtitle == null) {
            subtitle = new TextView(getContext());
            subtitle.setTextColor(theme.subtitleColor);
            Typeface tf = Typeface.create(theme.subtitleFont, Typeface.NORMAL);
            subtitle.setTypeface(tf);
            subtitle.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitle.setLayoutParams(lp);
            addView(subtitle);
        }
        subtitle.setText(text);

    }

    /**
     * Stores the theme for views created afterwards and applies its background drawable right
     * away.
     */
    public void setTheme(BannerTheme theme) {
        this.theme = theme;
        setBackgroundResource(theme.backgroundRes);
    }

    /**
     * Creates the title view on the first call with the theme's title color and font; the theme
     * must already be set, or creation dereferences null. Later calls only replace the text.
     */
    public void setTitle(String text) {
        if (title == null) {
            title = new TextView(getContext());
            title.setTextColor(theme.titleColor);
            Typeface tf = Typeface.create(theme.titleFont, Typeface.NORMAL);
            title.setTypeface(tf);
            title.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            title.setLayoutParams(lp);
            addView(title);
        }
        title.setText(text);

    }

}
