/*
 * Row with a title and a check mark icon. SingleChoiceList uses it to show which entry is
 * selected.
 */
package app.torvetor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TextSelectionItemView extends IconListItemView {
    public TextView titleView;

    public String title;
    public ImageView checkedIconView;

    public TextSelectionItemView(Context context, int id, String title) {
        super(context, id);

        this.title = title;

        this.titleView = findViewById(R.id.th_tv_list_item_text);
        this.checkedIconView = findViewById(R.id.th_iv_checked);

        // The check icon is tinted with a fixed opaque color once, at construction.
        this.checkedIconView.setColorFilter(0xFF9E9C99);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_selection;
    }

    @Override
    public void bind() {
        super.bind();
        titleView.setText(title);
        // The ripple background is set again here even though IconListItemView.bind already sets
        // it while ripple is enabled.
        setBackgroundResource(R.drawable.th_bg_ripple_select);
    }

    public void setTitleText(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    public void setChecked(boolean checked) {
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when the
        // selection changes.
        checkedIconView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
