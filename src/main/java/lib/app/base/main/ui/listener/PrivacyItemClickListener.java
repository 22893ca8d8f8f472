package lib.app.base.main.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.main.ui.activity.PrivacyActivity;
import com.alsato.boost.main.ui.activity.PrivacyPolicyActivity;

import app.torvetor.IconListItemView;

/**
 * The privacy list: item 1 opens the privacy policy.
 */
public class PrivacyItemClickListener implements IconListItemView.ItemClickListener {
    public final PrivacyActivity activity;

    public PrivacyItemClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        if (itemId == 1) {
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }
    }
}
