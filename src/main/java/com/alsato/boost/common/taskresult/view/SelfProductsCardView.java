/*
 * Shows a card that lists other apps, each with an icon, a name and a download action, plus a
 * learn-more button. load inflates the card, adds one row per item and attaches the card only if
 * at least one row was added, keeping the card hidden until then. Tapping a row or its download
 * button opens the item's redirect URL screen when it has one, otherwise the app's market page.
 * setData must be called with non-null data before load.
 */
package com.alsato.boost.common.taskresult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

import shared.app.base.common.taskresult.model.SelfProductsCardData;
import com.welvelix.common.Logger;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class SelfProductsCardView extends TaskResultCardView<SelfProductsCardData> {

    private static final Logger gDebug = Logger.forClass(SelfProductsCardView.class);

    public SelfProductsCardView(@NonNull Context context) {
        super(context);
    }

    public SelfProductsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        SelfProductsCardData data = getData();

        // Hidden first, so an empty item list leaves nothing visible.
        setVisibility(GONE);

        View cardView = View.inflate(getContext(), R.layout.view_task_result_self_product_card_view, null);

        LinearLayout appContainer = cardView.findViewById(R.id.ll_content);

        TextView titleTextView = cardView.findViewById(R.id.tv_title);
        titleTextView.setText(data.title);

        Button learnMoreButton = cardView.findViewById(R.id.btn_learn_more);
        // The learn-more listener is attached unconditionally and calls
        // data.learnMoreClickListener when tapped.
        learnMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                data.learnMoreClickListener.onClick(SelfProductsCardView.this);
            }
        });

        // Each item inflates its own row view into the content container.
        for (final SelfProductsCardData.SelfProductItem item : data.items) {
            final View itemView = View.inflate(getContext(), R.layout.view_task_result_self_product_item, null);

            ImageView iconImageView = itemView.findViewById(R.id.iv_app_icon);
            d.d.a.c_2.f(getContext())
                    .o(item.iconUrl)
                    .F(iconImageView);

            TextView nameTextView = itemView.findViewById(R.id.tv_app_name);
            nameTextView.setText(item.appName);

            View downloadButton = itemView.findViewById(R.id.btn_download);

            // Open the redirect URL when there is one, else the app's market page
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = getContext();
                    // A null or empty originalUrl falls through to opening the market by package
                    // name.
                    if (!TextUtils.isEmpty(item.originalUrl)) {
                        Intent intent = new Intent(context, MarketUrlRedirectActivity.class);
                        intent.putExtra("AppName", item.appName);
                        intent.putExtra("OriginalUrl", item.originalUrl);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    } else {
                        MarketHost.openMarket(context, item.packageName, "GalleryVault", "TaskResult", "CrossPromotion", true);
                    }
                }
            };

            downloadButton.setOnClickListener(onClickListener);
            // The same listener serves the whole row and the download button, so both taps do the
            // same thing.
            itemView.setOnClickListener(onClickListener);

            appContainer.addView(itemView);
        }

        // With zero rows the card is never attached and stays hidden.
        if (appContainer.getChildCount() <= 0) {
            gDebug.debug("No app, don't startAnimation self product.");
            return;
        }

        addView(cardView, new ViewGroup.LayoutParams(-1, -2));

        setVisibility(VISIBLE);
    }
}
