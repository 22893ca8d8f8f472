/*
 * Shows a post-call alert for one contact, offering call back, text, add to contacts, block and a
 * memory boost suggestion. handleIntent reads the contact, blacklist flag and call time from the
 * launching intent and closes the screen when the contact is absent. bindViews then fills the
 * views and sends clicks to onClick. While the screen is started, a running-apps scan runs if
 * FeatureController reports the feature enabled, and a non-empty result reveals the hidden boost
 * area. Blocking goes through ConfirmBlockNumberDialog, whose confirm button calls blockNumber;
 * that task's listener then hides the block option and shows a toast.
 */
package com.alsato.boost.callassistant.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;
import com.welvelix.common.ui.view.FlashButton;
import com.alsato.boost.common.glide.ImageLoader;

import internal.boost.core.callassistant.business.asynctask.AddContactsToListTask;
import internal.boost.core.common.ui.activity.BaseAppActivity;
import internal.boost.core.feature.FeatureController;
import internal.boost.core.memory.business.asynctask.ScanRunningAppsTask;
import internal.common.core.AsyncTaskHelper;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.EventTracker;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CallIdleAlertActivity extends BaseAppActivity implements View.OnClickListener {
    public static final Logger LOG = Logger.create(CallIdleAlertActivity.class);

    /**
     * Held so onDestroy can cancel it and detach its listener; it stays null until the user
     * confirms blocking.
     */
    public AddContactsToListTask addToBlacklistTask;
    /**
     * Created in onStart and cancelled and cleared in onStop, so each return to the foreground
     * starts a fresh scan.
     */
    public ScanRunningAppsTask scanTask;
    public View boostArea;
    public FlashButton boostButton;
    public TextView boostSuggestText;
    /**
     * Call time in epoch milliseconds from the "call_time" extra; 0 means none was passed.
     */
    public long callTime = 0;
    public LinearLayout blockNumberLayout;
    public ContactInfo contactInfo;
    public boolean isNumberInBlacklist;
    /**
     * Runs when the blacklist task completes: the block option is hidden so the number cannot be
     * added again from this screen, and a success toast is shown.
     */
    public final AddContactsToListTask.Listener addBlacklistListener = new AddContactsToListTask.Listener() {

        @Override
        public void onComplete() {
            CallIdleAlertActivity.this.blockNumberLayout.setVisibility(View.GONE);
            Toast.makeText(CallIdleAlertActivity.this, R.string.text_add_blacklist_success, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Only onScanComplete acts here; it hands the found apps to showBoostSuggestion, which ignores
     * a null or empty list.
     */
    public final ScanRunningAppsTask.ScanListener boostScanListener = new ScanRunningAppsTask.ScanListener() {
        @Override
        public void onScanStart(String packageName) {
            LOG.debug("==> onScanStart");
        }

        @Override
        public void onScanComplete(long memoryToFree, boolean isAppMode, List<RunningApp> list) {
            LOG.debug("==> onScanComplete, memoryToFree: " + memoryToFree + ", isAppMode: " + isAppMode);
            showBoostSuggestion(list);
        }
    };

    /**
     * Called from onCreate and onNewIntent, so a new alert reuses this activity and rebinds all
     * views with the new extras.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            LOG.debug("intent is null");
            finish();
            return;
        }
        contactInfo = intent.getParcelableExtra("contact_info");
        // Without a contact no button would have a number to act on, so the activity closes
        // instead of binding views.
        if (contactInfo == null) {
            LOG.debug("ContactInfo is null");
            finish();
            return;
        }

        isNumberInBlacklist = intent.getBooleanExtra("is_number_in_blacklist", false);
        callTime = intent.getLongExtra("call_time", 0);
        EventTracker.getInstance().sendEvent("show_call_idle_alert", null);
        // Must run after contactInfo, isNumberInBlacklist and callTime are set, because it reads
        // all three.
        bindViews();
    }

    /**
     * Looks up the views of activity_call_idle, hides the boost area until a scan result arrives,
     * fills avatar, name and time, hides the actions that do not apply, and routes clicks to
     * onClick.
     */
    public final void bindViews() {
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_contact);
        TextView tvName = (TextView) findViewById(R.id.tv_contact);
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        ImageView ivSetting = (ImageView) findViewById(R.id.iv_setting);
        LinearLayout llAddContact = (LinearLayout) findViewById(R.id.ll_add_contact);
        blockNumberLayout = (LinearLayout) findViewById(R.id.ll_block_number);
        ImageView callBack = (ImageView) findViewById(R.id.iv_callback);
        ImageView ivAddContact = (ImageView) findViewById(R.id.iv_add_contact);
        ImageView ivBlockNumber = (ImageView) findViewById(R.id.iv_block_number);
        ImageView ivMessage = (ImageView) findViewById(R.id.iv_message);
        boostArea = findViewById(R.id.v_boost_area);
        // Hidden here so a rebind resets it; showBoostSuggestion makes it visible only when apps
        // were found.
        boostArea.setVisibility(View.GONE);
        boostSuggestText = (TextView) boostArea.findViewById(R.id.tv_charge_boost_suggest);
        boostButton = (FlashButton) findViewById(R.id.btn_boost);
        // The avatar is loaded only when a photo URI exists; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(contactInfo.getPhotoUri())) {
            ImageLoader.with(this).load(contactInfo.getPhotoUri()).into(ivAvatar);
        }
        tvName.setText(contactInfo.getName());
        // Show the call time when it was passed, otherwise the current time
        long timeMillis = callTime;
        if (timeMillis == 0) {
            timeMillis = System.currentTimeMillis();
        }
        // Shows 24-hour hours and minutes in the device locale, so a call at 2:05 PM appears as
        // "14:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        tvTime.setText(simpleDateFormat.format(new Date(timeMillis)));
        // Adding makes no sense for a number already in contacts, and blocking none for one
        // already blacklisted, so those rows are hidden.
        if (contactInfo.isInContacts()) {
            llAddContact.setVisibility(View.GONE);
        }
        if (isNumberInBlacklist) {
            blockNumberLayout.setVisibility(View.GONE);
        }
        ivClose.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        callBack.setOnClickListener(this);
        ivAddContact.setOnClickListener(this);
        ivBlockNumber.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
    }

    /**
     * Invoked by the dialog's confirm button. Passing false as the second argument selects the
     * blacklist, matching CallAssistantBlacklistPresenter.isWhitelist, and the single contact is
     * wrapped in a one-element set.
     */
    public final void blockNumber() {
        addToBlacklistTask = new AddContactsToListTask(this, false, Collections.singleton(contactInfo));
        addToBlacklistTask.setListener(addBlacklistListener);
        AsyncTaskHelper.executeParallel(addToBlacklistTask, new Void[0]);
    }

    /**
     * The list is captured by the click listener and passed to CleanMemoryActivity, so the boost
     * works on exactly the apps this scan found.
     */
    public final void showBoostSuggestion(final List<RunningApp> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        EventTracker.getInstance().sendEvent("show_boost_in_call_idle_alert", null);
        // apps.size() both picks the plural form and fills in the number, so 3 apps gives the
        // plural text with 3; Html.fromHtml renders any markup in the string.
        boostSuggestText.setText(Html.fromHtml(this.getResources().getQuantityString(R.plurals.text_call_idle_boost_suggest, apps.size(), apps.size())));
        boostArea.setVisibility(View.VISIBLE);
        boostButton.setFlashEnabled(true);
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanMemoryActivity.startCleanMemory(CallIdleAlertActivity.this, apps, true);
                EventTracker.getInstance().sendEvent("click_boost_in_call_idle_alert", null);
                // Finishing after the hand-off keeps the alert from staying behind the clean
                // screen.
                CallIdleAlertActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every action except close sends a tracking event. Call, add contact, message and
        // settings finish the alert after starting their target, while block keeps it open for the
        // confirmation dialog.
        switch (v.getId()) {
            case R.id.iv_callback:
                EventTracker.getInstance().sendEvent("click_call_idle_call", null);
                Intent callIntent = new Intent();
                // ACTION_CALL places the call directly rather than opening the dialer, using a
                // tel: URI built from the stored number.
                callIntent.setAction("android.intent.action.CALL");
                callIntent.setData(Uri.parse("tel:" + contactInfo.getPhoneNumber()));
                startActivity(callIntent);
                finish();
                break;
            case R.id.iv_add_contact:
                EventTracker.getInstance().sendEvent("click_call_idle_add_contact", null);
                // Opens the system insert screen with the number prefilled through the "phone"
                // extra.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.dir/person");
                intent.setType("vnd.android.cursor.dir/contact");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                intent.putExtra("phone", contactInfo.getPhoneNumber());
                startActivity(intent);
                finish();
                break;
            case R.id.iv_block_number:
                EventTracker.getInstance().sendEvent("click_call_idle_block", null);
                // Blocking is confirmed first; the dialog's positive button calls back into
                // blockNumber.
                ConfirmBlockNumberDialog.newInstance().showSafely(this, "ConfirmBlockNumberDialogFragment");
                break;
            case R.id.iv_message:
                EventTracker.getInstance().sendEvent("click_call_idle_msg", null);
                Intent messageIntent = new Intent("android.intent.action.SENDTO");
                messageIntent.setData(Uri.parse("smsto:" + contactInfo.getPhoneNumber()));
                startActivity(messageIntent);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_setting:
                EventTracker.getInstance().sendEvent("click_call_idle_setting", null);
                // LandingActivity receives a custom action naming the call assistant feature page.
                Intent feature = new Intent(this, LandingActivity.class);
                feature.setAction("action_jump_feature_page_call_assistant");
                startActivity(feature);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero animations so the alert appears without a
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_idle);
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        // Cancelling and detaching the listener keeps a late completion from touching views or
        // showing a toast on a destroyed activity.
        AsyncTask asyncTask = addToBlacklistTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            addToBlacklistTask.setListener(null);
            addToBlacklistTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The scan, and so the boost suggestion, runs only when FeatureController reports enabled.
        if (FeatureController.getInstance(this).isEnabled()) {
            scanTask = new ScanRunningAppsTask(this);
            scanTask.setListener(boostScanListener);
            AsyncTaskHelper.executeParallel(scanTask, new Void[0]);
        }
    }

    @Override
    public void onStop() {
        // Cancelled once the screen is no longer visible; onStart starts a new one.
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
        }
        super.onStop();
    }

    /**
     * Confirmation dialog for blocking the current caller.
     */
    public static class ConfirmBlockNumberDialog extends BaseDialogFragment<CallIdleAlertActivity> {

        public static ConfirmBlockNumberDialog newInstance() {
            return new ConfirmBlockNumberDialog();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getContext());
            builder.setTitle(R.string.title_add_contact_blacklist);
            builder.messageResId = R.string.text_confirm_block_number;
            // getActivity is cast to CallIdleAlertActivity, so this dialog must be shown from that
            // activity, as onClick does.
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> ((CallIdleAlertActivity) getActivity()).blockNumber());
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dismissSafely(getActivity()));
            return builder.create();
        }
    }
}
