package lib.app.core.main.ui.activity.developer;

import android.view.View;
import android.widget.Toast;

import com.alsato.boost.main.ui.activity.developer.LicenseDeveloperActivity;

import app.torvetor.IconListItemView;
import billing.model.FreeLicense;
import billing.model.PurchaseSource;
import billing.model.PurchaseStatus;

/**
 * The licence debug list: 1 drops the stored licence, so the app counts as free until a purchase is found again.
 */
public class LicenseItemClickListener implements IconListItemView.ItemClickListener {
    public final LicenseDeveloperActivity activity;

    public LicenseItemClickListener(LicenseDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        if (id == 1) {
            FreeLicense freeLicense = new FreeLicense();
            freeLicense.source = PurchaseSource.NONE;
            freeLicense.status = PurchaseStatus.OK;
            activity.licenseController.setLicense(freeLicense);
            Toast.makeText(activity, "Cached license cleared", Toast.LENGTH_SHORT).show();
            activity.recreate();
        }
    }
}
