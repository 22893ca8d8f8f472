/*
 * Drives a list of system-level lock items for an MVP view: populateList builds the incoming call
 * and new-app entries and their checked state from stored config, onItemClicked gates enabling
 * behind a phone-state permission or a pro check, and onItemToggled switches a setting off.
 * attachView must run first, since it creates the manager, helper and permission helper that the
 * other methods use, and detachView releases the permission helper. Each entry point re-reads the
 * attached view and returns quietly when it is null, so calls made after detach do nothing.
 */
package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.os.Build;

import com.alsato.boost.applock.business.AppLockHelper;
import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.common.AppLockFeatures;
import com.alsato.boost.applock.ui.model.ItemGroup;
import com.alsato.boost.applock.ui.model.ListItem;
import com.alsato.boost.applock.ui.contract.AppLockSystemListContract;
import com.welvelix.common.runtimepermissionguide.business.PermissionHelper;
import com.welvelix.common.ui.mvp.view.MvpView;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppLockSystemListPresenter extends BasePresenter
        implements AppLockSystemListContract.Presenter{
    /**
     * Set in attachView; used only to check whether pro-only items (type 3) may be enabled.
     */
    private AppLockManager appLockManager;
    private AppLockHelper appLockHelper;
    private PermissionHelper permissionHelper;

    /**
     * Checked and requested only before enabling the incoming call item (type 1).
     */
    private String[] requiredPermissions = new String[]{"android.permission.READ_PHONE_STATE"};

    /**
     * Enabling goes through onItemClicked instead; here type 1 clears the incoming call lock, 2
     * the new-app lock and 3 the pro item lock before the row is redrawn.
     */
    @Override
    public void onItemToggled(ListItem item){
        AppLockSystemListContract.View view = (AppLockSystemListContract.View) this.view;
        if(view == null){
            return;
        }

        // Only the known item types are switched off; others leave the view untouched
        boolean handled = true;
        if (item.type == 1) {
            appLockHelper.lockSettings.setIncomingCallLockEnabled(false);
        } else if (item.type == 2) {
            appLockHelper.lockSettings.setNewAppLockEnabled(false);
        } else if (item.type == 3) {
            appLockHelper.lockSettings.setProItemLockEnabled(false);
        } else {
            handled = false;
        }

        if(handled){
            view.refreshItem(item);
        }
    }

    /**
     * Enabling is gated in order: a type 1 item first needs phone-state permission, a type 3 item
     * needs the pro feature, and only then does canEnable decide whether the view shows the item
     * as on.
     */
    @Override
    public void onItemClicked(final ListItem item){
        final AppLockSystemListContract.View view = (AppLockSystemListContract.View) this.view;
        if(view == null){
            return;
        }

        // Without the permission the rationale is shown and the click ends here; the item can be
        // enabled later from the callback, and only if every requested permission was granted.
        if (item.type == 1 && !permissionHelper.hasPermissions(requiredPermissions)) {
            view.showPermissionRationale();
            permissionHelper.requestPermissions(requiredPermissions, new PermissionHelper.Callback() {
                @Override
                public void onPermissionsRequestResults(List<String> grantedPermissions, List<String> deniedPermissions, boolean allGranted) {
                    if (allGranted) {
                        // The view is read again because the user may have left the screen while
                        // the system permission dialog was open.
                        AppLockSystemListContract.View view = (AppLockSystemListContract.View) AppLockSystemListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        if (appLockHelper.canEnable(item)) {
                            view.showItemEnabled(item);
                        }
                    }
                }
            });
            return;
        }

        // Only type 3 items are limited; for them the upgrade dialog replaces enabling entirely.
        boolean hasLicenseLimit = item.type == 3 && !appLockManager.isProFeatureEnabled();

        if(hasLicenseLimit){
            view.showUpgradeDialog();
        }else{
            if(appLockHelper.canEnable(item)){
                view.showItemEnabled(item);
            }
        }
    }

    @Override
    public void attachView(MvpView mvpView){
        super.attachView(mvpView);
        AppLockSystemListContract.View view = (AppLockSystemListContract.View) mvpView;

        appLockManager = AppLockManager.getInstance(view.getContext());
        appLockHelper = AppLockHelper.getInstance(view.getContext());

        // A new permission helper is created on each attach and started with onCreate; detachView
        // pairs it with onDestroy.
        permissionHelper = new PermissionHelper(view.getContext(), R.string.pc);
        permissionHelper.onCreate();
    }

    @Override
    public void detachView(){
        permissionHelper.onDestroy();

        super.detachView();
    }

    @Override
    public void populateList(){
        AppLockSystemListContract.View view = (AppLockSystemListContract.View) this.view;
        if (view == null) {
            return;
        }

        // The list is marked as shown before any items are built.
        AppLockConfig.markSystemListShown(view.getContext());

        view = (AppLockSystemListContract.View) this.view;
        if (view != null) {
            Context context = view.getContext();
            AppLockHelper helper = AppLockHelper.getInstance(context);
            AppLockHelper.ItemsResult result = new AppLockHelper.ItemsResult();
            List<ListItem> items = new ArrayList<>(2);
            Set<ListItem> selectedItems = new HashSet<>(2);
            // The incoming call entry is offered only below API 26; on newer systems the list
            // holds at most the new-app entry.
            if (Build.VERSION.SDK_INT < 26) {
                ListItem item = new ListItem(1);
                item.iconResId = R.drawable.fy;
                item.title = helper.context.getString(R.string.pc);
                // An item goes into selectedItems only when its stored setting is on, so the view
                // receives all items plus the checked subset.
                if (AppLockConfig.isIncomingCallLockEnabled(helper.context)) {
                    selectedItems.add(item);
                }
                items.add(item);
            }
            if (AppLockFeatures.isNewAppLockSupported()) {
                ListItem item = new ListItem(2);
                item.iconResId = R.drawable.h7;
                item.title = helper.context.getString(R.string.pg);
                if (AppLockConfig.isNewAppLockEnabled(helper.context)) {
                    selectedItems.add(item);
                }
                items.add(item);
            }
            result.items = items;
            result.selectedItems = selectedItems;
            // All entries go into one group with a fixed title; on API 26 and above with the
            // new-app feature unsupported, the group is empty.
            ItemGroup group = new ItemGroup();
            group.title = context.getString(R.string.yc);
            group.items = result.items;
            view.showItems(group, result.selectedItems);
        }
    }
}
