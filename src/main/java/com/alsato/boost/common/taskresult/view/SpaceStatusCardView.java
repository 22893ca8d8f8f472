/*
 * Builds a simpler message card from the same data type as MessageCardView, using only its title,
 * content, icon and button fields. load inflates the shared message layout, shows each view only
 * when its field is set, and adds the layout to this card. destroy holds nothing to release.
 * setData must be called with non-null data before load.
 */
package com.alsato.boost.common.taskresult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.k.a.l.z.model.MessageCardData;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class SpaceStatusCardView extends TaskResultCardView<MessageCardData> {

    public SpaceStatusCardView(@NonNull Context context) {
        super(context);
    }

    public SpaceStatusCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void load() {
        initView();
    }

    @Override
    public void destroy() {
        // do nothing
    }

    private void initView() {
        // The layout's progress bar, icon background and icons container are left as the layout
        // defines them.
        MessageCardData data = getData();

        View cardView = View.inflate(getContext(), R.layout.view_task_result_message_card_view, null);

        TextView titleTextView = cardView.findViewById(R.id.tv_title);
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
        // Only a positive resource id shows the icon; zero or less hides it.
        if (data.iconRes > 0) {
            iconImageView.setImageResource(data.iconRes);
            iconImageView.setVisibility(VISIBLE);
        } else {
            iconImageView.setVisibility(GONE);
        }

        Button button = cardView.findViewById(R.id.btn_positive);
        if (!TextUtils.isEmpty(data.buttonText)) {
            button.setText(data.buttonText);
            button.setVisibility(VISIBLE);
            // Without action2 the button is still shown when it has text, but a click does
            // nothing.
            if (data.action2 != null) {
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        data.action2.onClick(SpaceStatusCardView.this);
                    }
                });
            }
        } else {
            button.setVisibility(GONE);
        }

        // Width fills the parent (-1) and height wraps the content (-2).
        addView(cardView, new ViewGroup.LayoutParams(-1, -2));
    }
}
