package shared.boost.app.junk.ui.listener;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.MireRiaDeveloperActivity;

import app.cleaner.core.common.AppPrefs;
import app.torvetor.IconListItemView;

public class DeveloperItemClickListener implements IconListItemView.ItemClickListener {
    private static final int ITEM_ID_CREATE_JUNKS = 2;
    private static final int ITEM_ID_CLEAN_EMPTY_FOLDERS = 3;
    private static final int ITEM_ID_CLEAR_CLEANED_SIZE_SUM = 4;

    public final MireRiaDeveloperActivity activity;

    public DeveloperItemClickListener(MireRiaDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        if (itemId == ITEM_ID_CREATE_JUNKS) {
            activity.getPresenter().createJunks();
        } else if (itemId == ITEM_ID_CLEAN_EMPTY_FOLDERS) {
            activity.getPresenter().cleanEmptyFolders();
        } else if (itemId == ITEM_ID_CLEAR_CLEANED_SIZE_SUM) {
            AppPrefs.configProxy.setLong(activity, "cleaned_junk_size_sum", 0);
            activity.setupItems();
        }
    }
}
