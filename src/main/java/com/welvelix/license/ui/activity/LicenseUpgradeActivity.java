/*
 * Runs the in-app upgrade screen. onCreate sets the layout, builds the title bar and the SKU list,
 * then asks the presenter to load SKUs for getSkuListType(). After that the presenter drives the
 * screen through the ILicenseUpgradeView callbacks below. Tapping a list item goes through
 * mIabItemAdapterListener to startIabPurchase, which hands the SKU to the presenter. Billing
 * results come back through onActivityResult, where the presenter gets first claim. Progress
 * dialogs are added and removed by fixed fragment tags, and subclasses supply the analytics media
 * label and the action for the btn_upgraded button.
 */
package com.welvelix.license.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.application.MainApplication;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.adapter.BaseIabItemAdapter;
import com.welvelix.license.ui.adapter.IabItemAdapter;
import com.welvelix.license.ui.adapter.IabSpaceItemDecoration;
import com.welvelix.license.ui.dialog.LicenseDialogs;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;
import com.toolkit.common.tracker.Analytics;
import lib.base.common.util.SystemUtils;
import lib.base.license.business.LicenseController;
import lib.base.license.business.model.BillingPeriod;
import lib.base.license.business.model.IabSku;
import lib.base.license.business.model.IabSkuListInfo;
import lib.base.license.ui.contract.ILicenseUpgradePresenter;
import lib.base.license.ui.contract.ILicenseUpgradeView;
import lib.shared.android.util.DimensionUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Abstract: concrete screens must implement getMedia() and onJumpedToGooglePlayToResume().
 * getContentViewResId, getHeaderImageViewResId and getSkuListType have defaults that can be
 * overridden.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public abstract class LicenseUpgradeActivity extends ThemedBaseActivity<ILicenseUpgradePresenter> implements ILicenseUpgradeView {
    public static final int DEFAULT_VALUE = 0;
    private static final Logger gDebug = new Logger(LicenseUpgradeActivity.class.getSimpleName());

    /**
     * Created in initView; showIabItemsSkuList and showProLicenseUpgraded write to it, so they
     * rely on initView having run first.
     */
    private IabItemAdapter mIabItemsAdapter;
    /**
     * One listener shared by the adapter; a selected item starts a purchase at once, with no
     * confirmation step in between.
     */
    private final BaseIabItemAdapter.IabItemListener mIabItemAdapterListener = new BaseIabItemAdapter.IabItemListener() {
        @Override
        public void onIabItemSelected(IabSku iabSku, int position) {
            startIabPurchase(position, iabSku);
        }
    };

    /**
     * Each show* method adds a dialog under one of these tags and the matching end* method
     * dismisses by the same tag, so both sides must keep using the same constant or the dialog
     * stays on screen.
     */
    private static final String DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE = "AlreadyPurchasedPlayIabLicenseDialogFragment";
    private static final String DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO = "loading_for_purchase_iab_pro";
    private static final String DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO = "loading_for_restore_iab_pro";
    private static final String DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY = "handling_iab_sub_purchase_query";

    /**
     * Bound in initView and null until then; every callback that touches these views assumes
     * onCreate has already run initView.
     */
    public ThinkRecyclerView mUpgradeOptions;
    public View mLoadingPriceView;
    public View mUpgradedArea;
    private TextView mClaimTextView;

    /**
     * Every analytics event name goes through this, so a subclass returning null produces names
     * such as IAP_VIEW_Common instead of IAP_VIEW_null.
     */
    @NonNull
    private String doGetMedia() {
        String media = getMedia();
        if (media == null) {
            media = "Common";
        }

        return media;
    }

    /**
     * Hands the chosen SKU to the presenter, then logs IAP_BEGIN_<media>; the event fires on each
     * attempt whatever the purchase outcome turns out to be.
     */
    public void startIabPurchase(int position, @NonNull IabSku iabSku) {
        getPresenter().purchaseIabSku(iabSku);

        Analytics.getInstance().sendEvent("IAP_BEGIN_" + doGetMedia(), null);
    }

    /**
     * Removes the dialog that showHandlingIabSubPurchaseQuery added under the same tag.
     */
    @Override
    public void endHandlingIabSubPurchaseQuery() {
        DimensionUtils.dismissDialogFragment(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    @Override
    public void endLoadingForIabPurchase() {
        DimensionUtils.dismissDialogFragment(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    @Override
    public void endLoadingForRestoreIabPro() {
        DimensionUtils.dismissDialogFragment(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    /**
     * Only hides the inline loading view; the list and upgraded area keep their current
     * visibility.
     */
    @Override
    public void endLoadingIabPriceInfo() {
        mLoadingPriceView.setVisibility(View.GONE);
    }

    /**
     * Overridable layout; a replacement must still contain every id that initView and setupTitle
     * look up, or findViewById returns null and the following calls throw.
     */
    @LayoutRes
    public int getContentViewResId() {
        return R.layout.activity_license_upgrade;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @DrawableRes
    public int getHeaderImageViewResId() {
        return R.drawable.img_vector_remove_ads;
    }

    /**
     * May return null; doGetMedia then substitutes "Common" for all event names.
     */
    public abstract @Nullable String getMedia();

    /**
     * The default requests every SKU type; subclasses narrow the list by overriding this, and the
     * value is read once in onCreate.
     */
    public LicenseUpgradePresenter.SkuListType getSkuListType() {
        return LicenseUpgradePresenter.SkuListType.ALL;
    }

    /**
     * Must run after setContentView, because each view here is looked up by id in the inflated
     * layout.
     */
    public void initView() {
        ImageView headerImageView = findViewById(R.id.iv_header);
        headerImageView.setImageResource(getHeaderImageViewResId());

        mLoadingPriceView = findViewById(R.id.v_loading_price);
        mUpgradedArea = findViewById(R.id.v_upgraded);

        mIabItemsAdapter = new IabItemAdapter(this);
        mIabItemsAdapter.setIabItemAdapterListener(mIabItemAdapterListener);
        // Stable ids let RecyclerView keep and match item views across the full
        // notifyDataSetChanged calls made later.
        mIabItemsAdapter.setHasStableIds(true);

        mUpgradeOptions = (ThinkRecyclerView) findViewById(R.id.rv_upgrade_options);
        // Declares that adapter changes do not alter the list's own size, so item updates don't
        // force it to re-measure.
        mUpgradeOptions.setHasFixedSize(true);

        // Important: do not scroll vertically
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mUpgradeOptions.setLayoutManager(layoutManager);

        // 10 dp in pixels for the current screen density, for example 30 px at density 3.0, used
        // as the spacing between SKU rows.
        final int gap = DimensionUtils.dpToPx(this, 10.0f);
        mUpgradeOptions.addItemDecoration(new IabSpaceItemDecoration(gap));
        mUpgradeOptions.setAdapter(mIabItemsAdapter);

        mClaimTextView = findViewById(R.id.tv_claim);

        // Sends IAP_Resume_<media>, with the media also in the extra map under "Media", then
        // leaves the resume flow itself to the subclass.
        findViewById(R.id.btn_upgraded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("Media", doGetMedia());

                Analytics.getInstance().sendEvent("IAP_Resume_" + doGetMedia(), extraInfo);
                LicenseUpgradeActivity.this.onJumpedToGooglePlayToResume();
            }
        });
    }

    /**
     * Reads the license state on each call rather than caching it, so onCreate and setupTitle see
     * the state at that moment.
     */
    public boolean isProLicense() {
        return LicenseController.getInstance(this).isProLicense();
    }

    /**
     * The presenter sees every result first; only results it does not claim reach the superclass,
     * so a billing result is never handled twice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isBillingHandlerResultHandled = getPresenter().handleActivityResult(requestCode, resultCode, data);
        if (isBillingHandlerResultHandled) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: the layout must exist before setupTitle and initView look up views, and both
     * must finish before loadIabSkuList, since the presenter's callbacks write to those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        Logger utilsLogger = SystemUtils.gDebug;
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.iab_color_primary));
        setContentView(getContentViewResId());

        // Fails fast with an exception if the license controller is not initialised, before any
        // view or presenter work starts.
        Objects.requireNonNull(LicenseController.getInstance(this));
        if (!DimensionUtils.isLicenseControllerInited()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }

        setupTitle();
        initView();

        // Results come back through callbacks such as showIabItemsSkuList,
        // showAsProLicenseUpgradedMode or showLoadIabProSkuFailedMessage.
        getPresenter().loadIabSkuList(getSkuListType(), isProLicense());

        // Sent on each onCreate, so a configuration change that recreates the activity sends
        // IAP_VIEW again.
        Analytics.getInstance().sendEvent("IAP_VIEW_" + doGetMedia(), null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void onJumpedToGooglePlayToResume();

    /**
     * A restore button is added only for non-pro users; the button list is built first, then the
     * title bar's fields and settings are all set before the single apply() at the end.
     */
    public void setupTitle() {
        ArrayList<TitleBar.ButtonItem> titleModes = new ArrayList<TitleBar.ButtonItem>(1);

        if (!isProLicense()) {
            TitleBar.TextHolder restoreButtonToggleStylize = new TitleBar.TextHolder(R.string.btn_restore_purchased);
            titleModes.add(new TitleBar.ButtonItem(new TitleBar.IconHolder(0), restoreButtonToggleStylize, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().restoreIabProPurchase();
                }
            }));
        }

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Fields are assigned directly on the title bar; they must be in place before
        // configure.apply() runs below.
        titleBar.mRightButtonItems = titleModes;
        titleBar.mTitleElevation = 0.0f;
        titleBar.mTitleTextColor = getResources().getColor(R.color.white);
        configure.setTitleModeEnabled(TitleBar.TitleMode.View, true);
        titleBar.mBackgroundColor = ContextCompat.getColor(titleBar.getContext(), R.color.iab_color_primary);
        configure.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        configure.apply();
    }

    @Override
    public void showAlreadyPurchasedIabLicense() {
        // Its contact-us button opens feedback; see PlayIabLicenseHasPurchasedDialogFragment
        // below.
        PlayIabLicenseHasPurchasedDialogFragment dialogFragment = PlayIabLicenseHasPurchasedDialogFragment.newInstance();

        dialogFragment.showSafely(this, DIALOG_TAG_ALREADY_PURCHASE_PLAY_IAB_LICENSE);
    }

    /**
     * Pro-license layout: hides the loading view, SKU list and claim text, and shows only the
     * upgraded area.
     */
    @Override
    public void showAsProLicenseUpgradedMode() {
        mLoadingPriceView.setVisibility(View.GONE);
        mUpgradedArea.setVisibility(View.VISIBLE);
        mUpgradeOptions.setVisibility(View.GONE);

        mClaimTextView.setVisibility(View.GONE);
    }

    @Override
    public void showBillingServiceUnavailable() {
        GPUnavailableDialogFragment gpUnavailableDialogFragment = GPUnavailableDialogFragment.newInstance();
        gpUnavailableDialogFragment.showSafely(this, "GPUnavailableDialogFragment");
    }

    /**
     * Unlike the other progress dialogs, this one checks its tag first, so repeated calls while
     * the dialog is up don't stack a second copy.
     */
    @Override
    public void showHandlingIabSubPurchaseQuery(String text) {
        gDebug.debug("=== start show HandlingIabSubPurchaseQuery");
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
        if (fragment != null) {
            gDebug.debug("=== HandlingIabSubPurchaseQuery dialog is showing");
            return;
        }

        Context context = getApplicationContext();

        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = context.getString(R.string.loading);
        parameter.message = text;

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(ProgressDialogFragment.buildArgs(parameter));
        // No listener is attached, so the dialog goes away only when
        // endHandlingIabSubPurchaseQuery removes it by tag.
        progressDialogFragment.setProgressDialogListener(null);
        progressDialogFragment.showSafely(this, DIALOG_TAG_HANDLING_IAB_SUB_PURCHASE_QUERY);
    }

    /**
     * Replaces the adapter data in full, then shows the claim line for non-pro users. The claim
     * gets a price only when the adapter's recommended SKU is a subscription; otherwise it keeps
     * the layout's own text.
     */
    @Override
    public void showIabItemsSkuList(List<IabSku> iabItemsSku, IabSkuListInfo skuListInfo) {
        mLoadingPriceView.setVisibility(View.GONE);

        // Update View
        mIabItemsAdapter.setData(iabItemsSku, skuListInfo);
        mIabItemsAdapter.notifyDataSetChanged();

        IabSku iabSku = mIabItemsAdapter.getRecommendedIabSku();

        if (!(LicenseController.getInstance(this).isProLicense())) {
            mClaimTextView.setVisibility(View.VISIBLE);

            if (null != iabSku && iabSku.isSubscription) {
                IabSku.PriceInfo priceInfo = iabSku.getPriceInfo();
                // Currency.getInstance throws IllegalArgumentException for a code that is not a
                // valid ISO 4217 currency.
                Currency currency = Currency.getInstance(priceInfo.currencyCode);
                BillingPeriod price = iabSku.billingPeriod;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                double priceValue = priceInfo.price;
                // The currency code followed by a two-decimal price; for example currencyCode
                // "USD" and price 4.5 give "USD4.50", since Currency.toString returns the ISO
                // code.
                String price1 = currency.toString().toUpperCase() + decimalFormat.format(priceValue);
                // The price string is combined with the SKU's billing period, then placed in the
                // subscription claim text.
                String licensePrice = getString(R.string.text_claim_subscription_with_price, DimensionUtils.formatPriceWithPeriod(this, price, price1));
                mClaimTextView.setText(licensePrice);
            }
        }
    }

    @Override
    public void showLoadIabProSkuFailedMessage() {
        // Closing this dialog finishes the activity; see GPPriceLoadFailedDialogFragment.
        GPPriceLoadFailedDialogFragment fragment = GPPriceLoadFailedDialogFragment.newInstance();
        fragment.showSafely(this, "GPPriceLaidFailedDialogFragment");
    }

    /**
     * Adds the purchase progress dialog without a tag check, unlike
     * showHandlingIabSubPurchaseQuery; endLoadingForIabPurchase removes it by the same tag.
     */
    @Override
    public void showLoadingForIabPurchase(String text) {
        Context context = getApplicationContext();

        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = context.getString(R.string.loading);
        parameter.message = text;

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(ProgressDialogFragment.buildArgs(parameter));
        progressDialogFragment.setProgressDialogListener(null);
        progressDialogFragment.showSafely(this, DIALOG_TAG_LOADING_FOR_PURCHASE_IAB_PRO);
    }

    /**
     * Same pattern as the purchase dialog but under the restore tag, paired with
     * endLoadingForRestoreIabPro.
     */
    @Override
    public void showLoadingForRestoreIabPro(String text) {
        Context context = getApplicationContext();

        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.title = context.getString(R.string.loading);
        parameter.message = text;

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setArguments(ProgressDialogFragment.buildArgs(parameter));
        progressDialogFragment.setProgressDialogListener(null);
        progressDialogFragment.showSafely(this, DIALOG_TAG_RESTORE_PURCHASE_IAB_PRO);
    }

    /**
     * Loading here is shown inline in the layout instead of as a dialog; endLoadingIabPriceInfo,
     * showIabItemsSkuList and showAsProLicenseUpgradedMode hide it again.
     */
    @Override
    public void showLoadingIabPrice(String text) {
        mLoadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetworkMessage() {
        Context context = getApplicationContext();
        String message = getString(R.string.msg_network_error);

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showNoProPurchasedMessage() {
        Context context = getApplicationContext();

        Toast toast = Toast.makeText(context, R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The presenter supplies the message text, and it is shown as a short toast just as given.
     */
    @Override
    public void showPaymentFailed(String msg) {
        Context context = getApplicationContext();

        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, msg, duration);
        toast.show();
    }

    @Override
    public void showPlayServiceUnavailable() {
        // No extra action on close; see GPBillingUnavailableDialogFragment below.
        GPBillingUnavailableDialogFragment fragment = GPBillingUnavailableDialogFragment.newInstance();
        fragment.showSafely(this, "GPBillingUnavailableDialogFragment");
    }

    /**
     * Non-cancelable, so the user must choose a button. Only Resume passes the license key back to
     * the presenter; Cancel just closes the dialog.
     */
    @Override
    public void showProLicensePaused(@NonNull final String licenseKey) {
        gDebug.debug("==> showProLicensePaused");

        new AlertDialog.Builder(LicenseUpgradeActivity.this)
                .setCancelable(false)
                .setMessage(R.string.dialog_message_license_paused_to_resume)
                .setPositiveButton(R.string.dialog_button_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().resumeProLicense(licenseKey);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * After a successful upgrade: toast, empty the list, reveal the upgraded area, hide the claim,
     * then send LIC_Upgrade (with the media under "From") and IAP_SUCCESS_<media>.
     */
    @Override
    public void showProLicenseUpgraded() {
        gDebug.debug("==> showProLicenseUpgraded");

        Context context = getApplicationContext();
        String message = getString(R.string.dialog_message_license_upgraded);

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();

        // Null data drops all SKUs from the adapter; the list view itself keeps its visibility.
        mIabItemsAdapter.setData(null, null);
        mIabItemsAdapter.notifyDataSetChanged();

        mUpgradedArea.setVisibility(View.VISIBLE);
        mClaimTextView.setVisibility(View.GONE);

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("From", doGetMedia());

        Analytics.getInstance().sendEvent("LIC_Upgrade", eventData);
        Analytics.getInstance().sendEvent("IAP_SUCCESS_" + doGetMedia(), null);
    }

    /**
     * Closing the price-failure dialog finishes the host activity. The null check covers a
     * fragment that is already detached, where there is nothing to finish.
     */
    public static class GPPriceLoadFailedDialogFragment extends LicenseDialogs.GPPriceLoadFailedBaseDialogFragment {

        public static GPPriceLoadFailedDialogFragment newInstance() {
            return new GPPriceLoadFailedDialogFragment();
        }

        @Override
        public void onDialogClosed() {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    /**
     * Contact-us starts the feedback screen only when the fragment is still attached and the
     * license controller reports it is initialised; otherwise the click does nothing.
     */
    public static class PlayIabLicenseHasPurchasedDialogFragment extends LicenseDialogs.PlayIabLicenseHasPurchasedBaseDialogFragment {

        public static PlayIabLicenseHasPurchasedDialogFragment newInstance() {
            return new PlayIabLicenseHasPurchasedDialogFragment();
        }

        @Override
        public void onContactUsButtonClicked() {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            Objects.requireNonNull(LicenseController.getInstance(activity));
            if (DimensionUtils.isLicenseControllerInited()) {
                if (DimensionUtils.isLicenseControllerInited()) {
                    Objects.requireNonNull((MainApplication.LicenseCallback) DimensionUtils.sLicenseConfig);
                    lib.app.main.feature.feedback.FeedbackHelper.startFeedback(activity);
                }
            }
        }
    }

    /**
     * Closing takes no extra action here and the screen stays open, unlike
     * GPPriceLoadFailedDialogFragment, which finishes the activity.
     */
    public static class GPUnavailableDialogFragment extends LicenseDialogs.GPUnavailableBaseDialogFragment {

        public static GPUnavailableDialogFragment newInstance() {
            return new GPUnavailableDialogFragment();
        }

        @Override
        public void onDialogClosed() {

        }
    }

    /**
     * Same as GPUnavailableDialogFragment: closing leaves the activity running and takes no
     * further action.
     */
    public static class GPBillingUnavailableDialogFragment extends LicenseDialogs.GPBillingUnavailableBaseDialogFragment {

        public static GPBillingUnavailableDialogFragment newInstance() {
            return new GPBillingUnavailableDialogFragment();
        }

        @Override
        public void onDialogClosed() {

        }
    }
}
