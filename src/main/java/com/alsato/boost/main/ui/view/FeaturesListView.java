package com.alsato.boost.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The main screen's list of the other features, under the tiles.
 */
public class FeaturesListView extends LinearLayout {
    public static final int[][] FEATURES = {
            {MainFeatures.APP_LOCK, R.string.title_app_lock, R.drawable.ic_vector_feature_app_lock},
            {MainFeatures.NOTIFICATION_CLEAN, R.string.title_notification_clean, R.drawable.ic_vector_feature_notification_clean},
            {MainFeatures.WHATSAPP_CLEANER, R.string.title_whatsapp_cleaner, R.drawable.ic_vector_feature_whatsapp_cleaner},
            {MainFeatures.SCREENSHOT_CLEANER, R.string.title_screenshot_cleaner, R.drawable.ic_vector_feature_screenshot_cleaner},
            {MainFeatures.BIG_FILES, R.string.title_big_files, R.drawable.ic_vector_feature_big_files},
            {MainFeatures.DUPLICATE_FILES, R.string.title_duplicate_files, R.drawable.ic_vector_feature_duplicate_files},
            {MainFeatures.EMPTY_FOLDER, R.string.title_empty_folder_cleaner, R.drawable.ic_vector_feature_empty_folder},
            {MainFeatures.GAME_BOOST, R.string.title_game_boost, R.drawable.ic_vector_feature_game_boost},
            {MainFeatures.CLIPBOARD_MANAGER, R.string.title_clipboard_manager, R.drawable.ic_vector_feature_clipboard_manager},
            {MainFeatures.SECURE_BROWSER, R.string.title_secure_browser, R.drawable.ic_vector_feature_secure_browser},
            {MainFeatures.CALL_ASSISTANT, R.string.title_call_assistant, R.drawable.ic_vector_feature_call_assistant},
            {MainFeatures.PERMISSION_MANAGER, R.string.title_permission_manager, R.drawable.ic_vector_feature_permission_manager},
            {MainFeatures.NETWORK_TRAFFIC, R.string.title_network_traffic, R.drawable.ic_vector_feature_network_traffic},
            {MainFeatures.NETWORK_SPEED_TEST, R.string.title_network_speed_test, R.drawable.ic_vector_feature_network_speed_test},
            {MainFeatures.WIFI_SECURITY, R.string.title_wifi_security, R.drawable.ic_vector_feature_wifi_security},
            {MainFeatures.NETWORK_ANALYSIS, R.string.title_network_analysis, R.drawable.ic_vector_feature_network_analysis},
            {MainFeatures.APP_DIARY, R.string.title_app_diary, R.drawable.ic_vector_feature_app_diary},
            {MainFeatures.DEVICE_STATUS, R.string.title_device_status, R.drawable.ic_vector_feature_device_status},
            {MainFeatures.BATTERY_INFO, R.string.title_battery_info, R.drawable.ic_vector_feature_battery_info},
            {MainFeatures.SCREEN_CHECK, R.string.title_screen_check, R.drawable.ic_vector_feature_screen_check},
    };

    public interface FeaturesListViewListener {
        void onFeatureClicked(int featureId);
    }

    public FeaturesListViewListener listener;

    public FeaturesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int[] feature : FEATURES) {
            final int featureId = feature[0];
            View itemView = inflater.inflate(R.layout.list_item_main_feature, this, false);
            ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(feature[2]);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(feature[1]);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFeatureClicked(featureId);
                }
            });
            addView(itemView);
        }
    }

    public void setFeaturesListViewListener(FeaturesListViewListener listener) {
        this.listener = listener;
    }
}
