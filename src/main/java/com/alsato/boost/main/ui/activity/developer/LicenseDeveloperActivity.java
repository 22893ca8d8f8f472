/*
 * Shows the current license state as a diagnostic list, with one action row to clear the cached
 * license. onCreate gets the LicenseConfig instance, sets the layout and title bar, and adds
 * status and pro rows, plus start and end times for a subscription, above the clear row before
 * setting the list on tlv_diagnostic.
 */
package com.alsato.boost.main.ui.activity.developer;

import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import lib.app.core.main.ui.activity.developer.LicenseBackClickListener;
import lib.app.core.main.ui.activity.developer.LicenseItemClickListener;
import app.torvetor.IconListItemView;
import app.torvetor.KeyValueItemView;
import app.torvetor.TextOperationItemView;
import app.license.billing.iab.LicenseConfig;
import billing.model.License;
import billing.model.PurchaseStatus;
import billing.model.SubsLicense;
import lib.support.generated.outline.OutlineSupport;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LicenseDeveloperActivity extends BaseActivity {
    public final IconListItemView.ItemClickListener itemClickListener = new LicenseItemClickListener(this);
    /**
     * Assigned at the start of onCreate and null before then.
     */
    public LicenseConfig licenseController;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.licenseController = LicenseConfig.getInstance(this);
        setContentView(R.layout.activity_ads_debug);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Ads");
        configure.setLeftButton(new LicenseBackClickListener(this));
        configure.build();
        License license = this.licenseController.getLicense();
        ArrayList arrayList = new ArrayList();
        // With no license only the clear row is shown; any status other than PurchaseStatus.OK is
        // labelled Pending.
        if (license != null) {
            arrayList.add(new KeyValueItemView(this, 0, "License Status", license.status == PurchaseStatus.OK ? "OK" : "Pending"));
            arrayList.add(new KeyValueItemView(this, 0, "is Pro License", license.isPro() ? "YES" : "NO"));
            if (license instanceof SubsLicense) {
                SubsLicense subsLicense = (SubsLicense) license;
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒", Locale.getDefault());
                Date date = new Date(currentTimeMillis);
                System.out.println(simpleDateFormat.format(date));
                // DateFormat.format(Object) takes each boxed Long as epoch milliseconds, and the
                // start and end texts are joined with a dash on its own line, giving three lines:
                // start, -, end.
                arrayList.add(new KeyValueItemView(this, 0, "Sub start & end time", simpleDateFormat.format(Long.valueOf(subsLicense.startTime)) + "\n-\n" + simpleDateFormat.format(Long.valueOf(subsLicense.endTime))));
            }
        }
        // Id 1 is the only clickable row and goes to LicenseItemClickListener, while the key-value
        // rows all use id 0.
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 1, "Clear cached license");
        textOperationItemView.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView);
        OutlineSupport.setListAdapter(arrayList, (TorveTor) findViewById(R.id.tlv_diagnostic));
    }
}
