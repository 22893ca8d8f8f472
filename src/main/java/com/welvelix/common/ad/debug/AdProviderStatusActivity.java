/*
 * Builds a debug screen that lists every ad provider registered with AdManager, one line per
 * provider key with an "inited" or "not inited" flag. It then asks AdManager to load the "N_TEST"
 * placement with this activity as context. The title bar shows a fixed title and a back button.
 */
package com.welvelix.common.ad.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import lib.core.common.ad.AdManager;
import lib.common.core.ad.AdProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Map;

public class AdProviderStatusActivity extends ThemedBaseActivity {

    private void setupTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();

        // Setting elevation to zero before build() removes the title bar's shadow on this screen.
        titleBar.elevation = 0.0F;
        configure.setTitleText(TitleBar.TitleMode.View, "AdProvider Status");
        configure.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button goes through onBackPressed, so normal back handling, including
                // finishing the activity, applies.
                AdProviderStatusActivity.this.onBackPressed();
            }
        });
        configure.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_provider_status);
        setupTitle();

        TextView textView = findViewById(R.id.tv_ad_provider_status);
        StringBuilder renderData = new StringBuilder();
        // Lines appear in the map's own iteration order; an empty map leaves the text view blank.
        for (Map.Entry<String, AdProvider> adProviderEntry : AdManager.getInstance().adProviders.entrySet()) {
            renderData.append(adProviderEntry.getKey()).append("---")
                    .append(adProviderEntry.getValue().isInitialized() ? "inited" : "not inited")
                    .append("\n");
        }
        textView.setText(renderData);

        // The load is requested after the text is set, so the screen shows provider state from
        // before this request.
        AdManager.getInstance().loadAd(this, "N_TEST");
    }
}
