/*
 * Screen that lists one app's permissions. start() puts the app name and package name into intent
 * extras, and onCreate reads them, wires up the list, the sticky header and the title bar, then
 * asks the presenter to check access. The presenter answers through onPermissionCheck, which
 * requests that package's permissions. Results come back through showPermissionList, which fills
 * the adapter and only then shows the filter button. Leaving goes through finish, which requests
 * an interstitial ad first.
 */
package com.alsato.boost.permissionmanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appicon.PackageIcon;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import callbacks.FilterClickListener;

import android.net.Uri;
import android.provider.Settings;
import com.facebook.login.PermissionStatusChoiceListener;
import com.alsato.boost.permissionmanager.ui.persenter.AppPermissionsPresenter;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.alsato.boost.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import navigation.NavigationClickListener;

import permissionadapter.PermissionAdapter;

import permissioncontract.AppPermissionsPresenterContract;
import permissioncontract.AppPermissionsView;

import stickyheader.StickyHeaderDecoration;

@RequiresPresenter(AppPermissionsPresenter.class)
public class AppPermissionsActivity extends BaseMvpActivity<AppPermissionsPresenterContract> implements AppPermissionsView
{
    public PermissionAdapter permissionAdapter;
    public RecyclerView recyclerView;
    /**
     * Kept as a field so showPermissionList can show the filter button once data has arrived.
     */
    public TitleBar.TitleButtonData filterMenuItem;
    public String appName;
    public String packageName;
    public TitleBar titleBar;
    public int selectedFilter;

    public AppPermissionsActivity()
    {
        this.selectedFilter = 0;
    }

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void start(final Context context, final String appName, final String packageName)
    {
        final Intent intent = new Intent(context, AppPermissionsActivity.class);
        intent.putExtra("app_name", appName);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    /**
     * commentCount picks the summary text: zero uses a fixed string, and any other count uses the
     * plural resource formatted with that count, so 1 and 5 can read differently.
     */
    @Override
    public final void showPermissionList(final int commentCount, final List permissionList)
    {
        final TextView textRiskyComment = this.findViewById(R.id.tv_comment);
        if (commentCount == 0) {
            textRiskyComment.setText(this.getResources().getString(R.string.text_permission_detail_comment_no));
        }
        else {
            textRiskyComment.setText(this.getResources().getQuantityString(R.plurals.text_permission_detail_comment, commentCount, commentCount));
        }
        // The adapter gets the list and a refresh before the filter button is shown, so filtering
        // is only offered on a loaded list.
        this.permissionAdapter.setData(permissionList, true);
        this.permissionAdapter.permissionItems = permissionList;
        this.permissionAdapter.notifyDataSetChanged();
        this.filterMenuItem.visible = true;
        // Makes the title bar apply the changed visibility of the filter button.
        this.titleBar.updateButtons();
    }

    /**
     * The granted flag is not read; every result re-queries permissions for the package taken from
     * the intent.
     */
    @Override
    public final void onPermissionCheck(final boolean granted)
    {
        this.getPresenter().queryPackagePermissions(this.packageName);
    }

    @Override
    public final void finish()
    {
        // The ad request comes before super.finish(), while the activity is still running.
        app.ads.core.AdManager.getInstance().showInterstitialAd(this, "I_PermissionManagerByApp", null);
        super.finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_permissions);
        this.appName = this.getIntent().getStringExtra("app_name");
        this.packageName = this.getIntent().getStringExtra("package_name");
        this.permissionAdapter = new PermissionAdapter(this);
        final TextView textAppName = this.findViewById(R.id.tv_app_name);
        textAppName.setText(this.appName);
        final ImageView imageViewIcon = this.findViewById(R.id.iv_logo);
        ImageLoader.with(this).load(new PackageIcon(this.packageName)).into(imageViewIcon);
        (this.recyclerView = this.findViewById(R.id.listview)).setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.permissionAdapter);
        // Attaches a sticky-header decoration that uses the header container view, fed by the same
        // adapter as the list.
        new StickyHeaderDecoration<>((ViewGroup) this.findViewById(R.id.v_sticky_header_container), this.recyclerView, this.permissionAdapter).attach();
        // Opens the system app-details settings page for this package, where the user can change
        // its permissions.
        this.findViewById(R.id.btn_setting).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName))));
        this.titleBar = ((TitleBar) this.findViewById(R.id.title_bar));
        final ArrayList<TitleBar.TitleButtonData> titleItems = new ArrayList<>();
        // The filter button starts hidden; showPermissionList makes it visible after the first
        // load.
        titleItems.add(this.filterMenuItem = new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_filter), new TitleBar.TitleText(R.string.selection), new FilterClickListener(this, 17)));
        this.filterMenuItem.visible = false;
        final TitleBar.Configure configure = this.titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, this.getString(R.string.title_permission_manager));
        this.titleBar.titleButtons = titleItems;
        // Keeps one title button always visible, and the filter button is the only one added.
        configure.setAlwaysVisibleCount(TitleBar.TitleMode.View, 1);
        configure.setLeftButton(new NavigationClickListener(this, 22));
        configure.build();
        // Loading starts only after the views and the adapter exist, because the presenter's
        // results are delivered to them.
        this.getPresenter().checkPermissionAndLoad();
    }

    /**
     * Dialog with two choices, all permissions or granted permissions only; a choice goes to a
     * listener built with this fragment.
     */
    public static class PermissionStatusDialog extends ThinkDialogFragment<AppPermissionsActivity>
    {
        @Override
        @NonNull
        public final Dialog onCreateDialog(final Bundle savedInstanceState)
        {
            final String[] statusStrings = { this.getString(R.string.all), this.getString(R.string.desc_granted_permissions) };
            final ThinkDialogFragment.Builder dialogBuilder = new ThinkDialogFragment.Builder(this.getContext());
            dialogBuilder.setTitle(R.string.title_permission_status);
            dialogBuilder.setItems(statusStrings, new PermissionStatusChoiceListener(this, 7));
            return dialogBuilder.create();
        }
    }
}
