package app.lib.license.ui.contract;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.model.ProPlanInfo;

public interface UpgradeContract extends Presenter<UpgradeView> {
    void queryProductPrices(LicenseUpgradePresenter.ProductGroup productsGroup, boolean finishQuery);

    void restorePurchase(boolean showProgressUi);

    void startIabPurchase(ProPlanInfo iabSubProduct, @NonNull String where);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void dispose();
}
