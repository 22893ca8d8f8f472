/*
 * Opens the license upgrade screen with the ads card's context when the remove-ads button is
 * tapped.
 */
package f.k.a.l.z.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alsato.boost.main.ui.activity.AppLicenseUpgradeActivity;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final TaskResultAdsCardView cardView;

    public RemoveAdsClickListener(TaskResultAdsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        Context context = cardView.context;
        // A null context makes the tap do nothing.
        if (context != null) {
            Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an activity; without it startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }
}
