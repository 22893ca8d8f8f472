/*
 * Row with a title and an optional value text, large icon and remark image. Each optional view
 * becomes visible when its setter is called. The title is kept in a field and written to its view
 * on bind, while setTitleText updates the field and the view together. The other setters write
 * directly to their views and keep no copy.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TextOperationItemView extends IconListItemView {
    public TextView titleView;
    public TextView valueView;
    public ImageView bigIconView;
    public ImageView remarkImageView;
    public String title;

    public TextOperationItemView(Context context, int id, String title) {
        super(context, id);

        this.title = title;

        // These lookups run after the superclass constructor has inflated this class's layout, so
        // the views already exist.
        titleView = findViewById(R.id.th_tv_list_item_text);
        valueView = findViewById(R.id.th_tv_list_item_value);
        bigIconView = findViewById(R.id.iv_list_item_big_icon);
        remarkImageView = findViewById(R.id.iv_remark);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_operation;
    }

    @Override
    public void bind() {
        super.bind();
        // bind rewrites the title view from the field, so text placed directly on titleView is
        // replaced by the stored title.
        titleView.setText(title);
    }

    public void setBigIcon(@DrawableRes int drawableResId) {
        bigIconView.setImageResource(drawableResId);
        bigIconView.setVisibility(VISIBLE);
    }

    public void setBigIconFilter(@ColorInt int bigIconFilter) {
        bigIconView.setColorFilter(bigIconFilter);
    }

    public void setRemarkImageView(@DrawableRes int resId) {
        remarkImageView.setImageResource(resId);
        remarkImageView.setVisibility(VISIBLE);
    }

    public void setTitleText(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    /**
     * The value view becomes visible on the first call and stays visible; passing empty text does
     * not hide it.
     */
    public void setValue(CharSequence value) {
        valueView.setText(value);
        valueView.setVisibility(VISIBLE);
    }

    public void setValueTextColor(int color) {
        valueView.setTextColor(color);
    }

    public void setBigIcon(Drawable drawable) {
        bigIconView.setImageDrawable(drawable);
        bigIconView.setVisibility(VISIBLE);
    }
}
