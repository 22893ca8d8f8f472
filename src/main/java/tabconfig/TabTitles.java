package tabconfig;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Names the tabs from a list of titles.
 */
public class TabTitles implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<String> titles;

    public TabTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
}
