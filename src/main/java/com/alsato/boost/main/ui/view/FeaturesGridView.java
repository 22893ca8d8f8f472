package com.alsato.boost.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The main screen's tiles of the main features; a tile may carry a badge (needs attention) or a tag.
 */
public class FeaturesGridView extends GridLayout {
    public static final int[][] FEATURES = {
            {MainFeatures.JUNK_CLEAN, R.string.title_junk_clean, R.drawable.ic_vector_feature_junk_clean},
            {MainFeatures.PHONE_BOOST, R.string.title_phone_boost, R.drawable.ic_vector_feature_phone_boost},
            {MainFeatures.ANTIVIRUS, R.string.title_antivirus, R.drawable.ic_vector_feature_antivirus},
            {MainFeatures.BATTERY_SAVER, R.string.title_battery_saver, R.drawable.ic_vector_feature_battery_saver},
            {MainFeatures.CPU_COOLER, R.string.title_cpu_cooler, R.drawable.ic_vector_feature_cpu_cooler},
            {MainFeatures.APP_MANAGER, R.string.title_app_manager, R.drawable.ic_vector_feature_app_manager},
    };

    public interface FeaturesGridViewListener {
        void onFeatureClicked(int featureId);
    }

    public static class FeatureItemHolder {
        public ImageView iconImageView;
        public TextView titleTextView;
        public TextView tagTextView;
        public View badgeView;
    }

    public final SparseArray<View> featureViews = new SparseArray<>();
    public FeaturesGridViewListener listener;

    public FeaturesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int[] feature : FEATURES) {
            final int featureId = feature[0];
            View itemView = inflater.inflate(R.layout.grid_item_main_feature, this, false);
            FeatureItemHolder holder = new FeatureItemHolder();
            holder.iconImageView = itemView.findViewById(R.id.iv_icon);
            holder.titleTextView = itemView.findViewById(R.id.tv_title);
            holder.tagTextView = itemView.findViewById(R.id.tv_tag);
            holder.badgeView = itemView.findViewById(R.id.v_badge);
            holder.iconImageView.setImageResource(feature[2]);
            holder.titleTextView.setText(feature[1]);
            itemView.setTag(holder);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFeatureClicked(featureId);
                }
            });
            LayoutParams params = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            addView(itemView, params);
            featureViews.put(featureId, itemView);
        }
    }

    public void setFeaturesGridViewListener(FeaturesGridViewListener listener) {
        this.listener = listener;
    }

    public void showBadge(int featureId) {
        View view = featureViews.get(featureId);
        if (view != null) {
            FeatureItemHolder holder = (FeatureItemHolder) view.getTag();
            holder.badgeView.setVisibility(VISIBLE);
            holder.tagTextView.setVisibility(GONE);
        }
    }

    public void hideBadge(int featureId) {
        View view = featureViews.get(featureId);
        if (view != null) {
            ((FeatureItemHolder) view.getTag()).badgeView.setVisibility(GONE);
        }
    }
}
