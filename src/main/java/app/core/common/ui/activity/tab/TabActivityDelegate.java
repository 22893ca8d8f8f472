package app.core.common.ui.activity.tab;

import android.util.SparseArray;

import com.welvelix.common.Logger;
import com.welvelix.common.ui.activity.tabactivity.TabFragment;

/**
 * Keeps the tab fragments of a screen by position and which tab is the active one.
 */
public class TabActivityDelegate {
    public static final Logger logger = Logger.forClass(TabActivityDelegate.class);

    public String activeTabTag;
    public final SparseArray<TabFragment> tabFragments = new SparseArray<>();

    public void registerTabFragment(TabFragment fragment, int position) {
        tabFragments.put(position, fragment);
    }
}
