/*
 * Builds a message card from its data each time load runs: an optional title, content, icon and
 * button, a colored icon background, an optional progress bar and a row of app icons. Each
 * optional view is shown only when its data field is set and hidden otherwise, then the inflated
 * layout is added to this card. destroy holds nothing to release. setData must be called with
 * non-null data before load, because every field is read directly from it.
 */
package com.alsato.boost.common.taskresult.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.HorizontalProgressBar;

import app.main.core.data.apps.AppInfo;
import com.alsato.boost.common.glide.ImageLoader;
import f.k.a.l.z.model.MessageCardData;
import com.welvelix.common.util.DimensionUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class MessageCardView extends TaskResultCardView<MessageCardData> {

    public MessageCardView(@NonNull Context context) {
        super(context);
    }

    public MessageCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void load() {
        // All views are built on load, not in the constructors, because they depend on data that
        // arrives later through setData.
        initView();
    }

    @Override
    public void destroy() {
        // do nothing
    }

    private void initView() {
        MessageCardData data = getData();

        View cardView = View.inflate(getContext(), R.layout.view_task_result_message_card_view, null);

        TextView titleTextView = cardView.findViewById(R.id.tv_title);
        // A null or empty title hides the title view rather than showing blank space.
        if (!TextUtils.isEmpty(data.title)) {
            titleTextView.setText(data.title);
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(GONE);
        }

        TextView contentTextView = cardView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(data.content)) {
            contentTextView.setText(data.content);
            contentTextView.setVisibility(VISIBLE);
        } else {
            contentTextView.setVisibility(GONE);
        }

        ImageView iconImageView = cardView.findViewById(R.id.iv_title_icon);
        // iconRes is a drawable resource id; zero or a negative value hides the icon.
        if (data.iconRes > 0) {
            iconImageView.setImageResource(data.iconRes);
            iconImageView.setVisibility(VISIBLE);
        } else {
            iconImageView.setVisibility(GONE);
        }

        View iconLayout = cardView.findViewById(R.id.ll_icon_bg);
        // The icon background color is applied even when the icon itself is hidden.
        iconLayout.setBackgroundColor(data.iconBackgroundColor);

        HorizontalProgressBar progressBar = cardView.findViewById(R.id.progress_bar);
        // The maximum is 100, so progress is treated as a percentage, for example 45 fills 45 of
        // 100.
        if (data.showProgress) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(data.progress);
            progressBar.setBackgroundColor(data.progressBackground);
            progressBar.setForegroundColor(data.progressForeground);
            progressBar.setMax(100);
        } else {
            progressBar.setVisibility(GONE);
        }

        // A null or empty icon list leaves the icons container exactly as the layout defines it.
        if (data.icons != null && data.icons.size() > 0) {
            LinearLayout iconContainer = cardView.findViewById(R.id.icons_container);
            iconContainer.removeAllViews();
            showAppIcons(iconContainer, data.icons, data.showMoreIcons);
        }

        Button button = cardView.findViewById(R.id.btn_positive);
        if (!TextUtils.isEmpty(data.buttonText)) {
            button.setText(data.buttonText);
            button.setVisibility(VISIBLE);
            // With button text but no action2, the button is shown but clicking it does nothing.
            if (data.action2 != null) {
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        data.action2.onClick(MessageCardView.this);
                    }
                });
            }
        } else {
            button.setVisibility(GONE);
        }

        addView(cardView, new ViewGroup.LayoutParams(-1, -2));
    }

    /**
     * Clears the container first so repeated calls do not stack icons, then adds up to three 30 dp
     * icons and an optional ellipsis.
     */
    private void showAppIcons(LinearLayout iconContainer, List<AppInfo> icons, boolean hasMore) {
        iconContainer.removeAllViews();
        iconContainer.setVisibility(VISIBLE);

        int size = DimensionUtils.dpToPx(getContext(), 30.0F);
        int appIconNum = 0;
        // Show at most three icons
        for (AppInfo icon : icons) {
            // Example: with five apps, indices 0, 1 and 2 are added; on the fourth pass appIconNum
            // is 3 and the loop stops.
            if (appIconNum > 2) {
                break;
            }

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(getContext(), 5.0F));
            iconContainer.addView(imageView, layoutParams);

            ImageLoader.with(getContext())
                    .load(icon)
                    .into(imageView);

            appIconNum++;
        }

        // The ellipsis depends only on hasMore, not on how many icons were skipped.
        if (hasMore) {
            TextView textView = new TextView(getContext());
            textView.setText("...");
            textView.setTextColor(getContext().getResources().getColor(R.color.th_text_gray));
            textView.setTextSize(16);
            textView.setTypeface(null, Typeface.BOLD);
            // The ellipsis uses the same 30 dp square and 5 dp end margin as the icons so the row
            // stays aligned.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(getContext(), 5.0F));
            iconContainer.addView(textView, layoutParams);
        }
    }
}
