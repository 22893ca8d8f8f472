/*
 * Message card that builds all of its content in load from MessageCardData. The content is a
 * title, a body, an optional icon on a colored background, an optional progress bar out of 100, up
 * to three app icons with an optional ellipsis, and a button tied to action2. Optional parts are
 * hidden when their value is empty, zero or off. release holds nothing to free. setData must be
 * called before load.
 */
package f.k.a.l.z.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.report.ConfigProvider;
import app.main.core.data.apps.AppInfo;
import app.main.core.ui.image.loading.request.AppHolder;
import f.k.a.l.z.model.MessageCardData;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class TaskResultMessageCardView extends BaseTaskResultCardView<MessageCardData> {
    public TaskResultMessageCardView(@NonNull Context context) {
        super(context);

    }

    @Override
    public void release() {

    }

    @Override
    public void load() {
        // Requires setData first; with null data, the field reads below throw a
        // NullPointerException.
        MessageCardData data = getData();

        View view = View.inflate(getContext(), R.layout.view_task_result_message_card_view, null);

        TextView titleTextView = view.findViewById(R.id.tv_title);
        // TextUtils.isEmpty treats null and zero-length text the same, so either one hides the
        // title.
        if (!TextUtils.isEmpty(data.title)) {
            titleTextView.setText(data.title);
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(GONE);
        }

        TextView contentView = view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(data.content)) {
            contentView.setText(data.content);
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }

        ImageView titleIconImageView = view.findViewById(R.id.iv_title_icon);
        if (data.iconRes > 0) {
            titleIconImageView.setImageResource(data.iconRes);
            titleIconImageView.setVisibility(VISIBLE);
        } else {
            titleIconImageView.setVisibility(GONE);
        }

        View iconBackgroundView = view.findViewById(R.id.ll_icon_bg);
        // Applied even when no icon is shown; the data default is Color.BLACK.
        iconBackgroundView.setBackgroundColor(data.iconBackgroundColor);

        HorizontalProgressBar horizontalProgressBar = view.findViewById(R.id.progress_bar);
        if (data.showProgress) {
            horizontalProgressBar.setVisibility(VISIBLE);
            horizontalProgressBar.setProgress(data.progress);
            horizontalProgressBar.setBackgroundColor(data.progressBackground);
            horizontalProgressBar.setForegroundColor(data.progressForeground);
            // Progress is measured against a max of 100, so a progress of 45 fills 45% of the bar.
            horizontalProgressBar.setMax(100);
        } else {
            horizontalProgressBar.setVisibility(GONE);
        }

        // A null or empty icon list leaves the icons container as the layout inflated it.
        if (data.icons != null && data.icons.size() > 0) {
            LinearLayout iconsContainer = view.findViewById(R.id.icons_container);
            iconsContainer.removeAllViews();
            List<AppInfo> icons = data.icons;
            boolean showMore = data.showMoreIcons;
            iconsContainer.removeAllViews();
            iconsContainer.setVisibility(VISIBLE);
            // 30 dp is converted to pixels for the screen density and used as both the width and
            // height of each icon cell.
            int iconSize = ConfigProvider.dpToPx(getContext(), 30.0F);
            int i = 0;
            for (AppInfo app : icons) {
                // The counter allows three icons: i is 0, 1 and 2 for the ones drawn, and the loop
                // breaks at 3. With five apps, only three icons appear.
                if (i > 2) {
                    break;
                }
                ImageView appIconView = new ImageView(getContext());
                LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconLayoutParams.setMarginEnd(ConfigProvider.dpToPx(getContext(), 5.0F));
                iconsContainer.addView(appIconView, iconLayoutParams);
                // AppHolder loads this app's icon into the new view after the view has been added
                // to the row.
                AppHolder.with(getContext()).load(app).into(appIconView);
                i++;
            }

            // The ellipsis depends only on showMoreIcons, not on whether icons were cut off. Two
            // apps with the flag set still show the dots.
            if (showMore) {
                TextView appIconView = new TextView(getContext());
                appIconView.setText("...");
                // Uses the same 30 dp cell and 5 dp end margin as the icons, so the dots line up
                // in the row.
                appIconView.setTextColor(getContext().getResources().getColor(R.color.th_text_gray));
                appIconView.setTextSize(16);
                appIconView.setTypeface(null, Typeface.BOLD);
                LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                iconLayoutParams.setMarginEnd(ConfigProvider.dpToPx(getContext(), 5.0F));
                iconsContainer.addView(appIconView, iconLayoutParams);
            }
        }

        Button positiveButton = view.findViewById(R.id.btn_positive);
        // The button is shown whenever it has text; without action2 it stays visible but gets no
        // listener.
        if (!TextUtils.isEmpty(data.buttonText)) {
            positiveButton.setText(data.buttonText);
            positiveButton.setVisibility(VISIBLE);
            if (data.action2 != null) {
                positiveButton.setOnClickListener(new MessageButtonClickListener(this, data));
            }
        } else {
            positiveButton.setVisibility(GONE);
        }

        // The built layout fills the card's width and takes its height from its content.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
