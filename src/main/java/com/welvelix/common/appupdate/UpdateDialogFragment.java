package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.DimensionUtils;

import core.app.main.update.ImageLoader;
import com.welvelix.common.Logger;
import core.common.base.appupdate.InAppUpdateCallback;
import core.common.base.appupdate.InAppUpdateListener;
import core.common.base.appupdate.InAppUpdateManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UpdateDialogFragment extends ThinkDialogFragment {

    /**
     * Minimum usable screen height in dp for the header image to be shown.
     */
    private static final int MAX_SPACE_NEEDED = 500;

    private static final String KEY_VERSION_INFO = "versionInfo";

    public static Bundle buildArguments(UpdateController.VersionInfo versionInfo) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_VERSION_INFO, versionInfo);
        return args;
    }

    /**
     * True only when the usable height is at least MAX_SPACE_NEEDED dp. No activity or no
     * configuration counts as too small. For example, portrait at 640dp is enough, while landscape
     * at 360x740dp uses 360 and is not.
     */
    private boolean isScreenHeightEnough() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        float screenHeightDp;
        if (configuration == null) {
            screenHeightDp = 0.0F;
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the shorter side is the usable height
            screenHeightDp = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        } else {
            screenHeightDp = configuration.screenHeightDp;
        }
        return screenHeightDp >= MAX_SPACE_NEEDED;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // There is no view before onCreateView or after the view is destroyed, so there is nothing
        // to update.
        View view = getView();
        if (view == null) {
            return;
        }

        ImageView imageView = view.findViewById(R.id.iv_indicate_image);
        // This re-checks the height after a rotation, so the image hides or shows to match the new
        // orientation.
        if (!isScreenHeightEnough()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The version info travels in the arguments so it is restored with the fragment.
     */
    public static UpdateDialogFragment newInstance(UpdateController.VersionInfo versionInfo) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(UpdateDialogFragment.buildArguments(versionInfo));
        if (!versionInfo.forceUpdate) {
            fragment.setCancelable(false);
        } else if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
            fragment.setCancelable(false);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments, activity or version info give an empty view instead of a crash.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return new View(getContext());
        }

        if (getActivity() == null) {
            return new View(getContext());
        }

        final UpdateController.VersionInfo versionInfo = arguments.getParcelable(KEY_VERSION_INFO);
        if (versionInfo == null) {
            return new View(getContext());
        }

        View view = View.inflate(getActivity(), R.layout.dialog_update, null);
        final ImageView imageView = view.findViewById(R.id.iv_indicate_image);
        // The image is only set up when there is a URL and room for it. Otherwise it keeps its
        // layout defaults.
        if (!TextUtils.isEmpty(versionInfo.imageUrl) && isScreenHeightEnough()) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            // A 5dp bottom margin separates the loaded image from the title.
            layoutParams.setMargins(0, 0, 0, DimensionUtils.dpToPx(Objects.requireNonNull(getActivity()), 5));
            imageView.requestLayout();
            UpdateController.getInstance().loadImage(versionInfo.imageUrl, imageView);
        }

        Button btnPositive = view.findViewById(R.id.btn_positive);
        btnPositive.setText(R.string.update);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateController controller = UpdateController.getInstance();
                // Tapping update requires the controller to have its update listener set.
                // Otherwise this throws.
                if (controller.updateListener == null) {
                    throw new IllegalStateException("Not inited");
                }
                Activity activity = getActivity();
                if (activity != null) {
                    UpdateController.UpdateMode updateMode = versionInfo.updateMode;
                    if (updateMode == UpdateController.UpdateMode.OpenUrl) {
                        if (!TextUtils.isEmpty(versionInfo.openUrl)) {
                            // Fall back to a plain browser intent if no market app handles the url
                            if (!MarketHost.openMarketUrl(activity, versionInfo.openUrl, true)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.openUrl));
                                // The intent is started as a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    getActivity().startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    UpdateController.logger.error("Exception when open url", e);
                                }
                            }
                        } else {
                            // With no URL given, this opens this app's own page in the store, with
                            // no campaign values.
                            MarketHost.openMarketOrStore(activity, activity.getApplicationContext().getPackageName(),
                                    null, null, null, true);
                        }
                    } else if (updateMode == UpdateController.UpdateMode.InAppUpdate) {
                        // The shared manager is created lazily. The second null check inside the
                        // lock stops two threads from each creating one.
                        if (InAppUpdateManager.instance == null) {
                            synchronized (InAppUpdateManager.class) {
                                if (InAppUpdateManager.instance == null) {
                                    InAppUpdateManager.instance = new InAppUpdateManager();
                                }
                            }
                        }
                        InAppUpdateManager manager = InAppUpdateManager.instance;
                        boolean immediateInAppUpdate = versionInfo.immediateInAppUpdate;
                        InAppUpdateCallback inAppUpdateCallback = new InAppUpdateCallback(controller, activity);
                        Logger inAppUpdateLogger = InAppUpdateManager.logger;
                        inAppUpdateLogger.debug("checkAvailableUpdate");
                        // When the activity is finishing, nothing is requested, but the dialog is
                        // still dismissed below.
                        if (activity.isFinishing()) {
                            inAppUpdateLogger.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                        } else {
                            // A weak reference keeps the pending update check from holding the
                            // activity alive.
                            WeakReference<Activity> activityRef = manager.activityRef = new WeakReference<>(activity);
                            manager.callback = inAppUpdateCallback;
                            Task<AppUpdateInfo> task =
                                    (manager.appUpdateManager = ImageLoader.createAppUpdateManager(activityRef.get())).getAppUpdateInfo();
                            InAppUpdateListener listener = new InAppUpdateListener(manager, immediateInAppUpdate);
                            task.addOnSuccessListener(listener);
                        }
                    }
                }
                // The dialog closes after every update tap, whatever the mode or outcome.
                dismiss();
            }
        });

        TextView btnNotNow = view.findViewById(R.id.btn_not_now);
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView btnSkip = view.findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stores the version code under "SkippedLatestVersionCode" and then
                // resets the update info. This only happens when the version is skippable, and the
                // dialog closes either way.
                UpdateController controller = UpdateController.getInstance();
                Logger logger = UpdateController.logger;
                logger.info("User clicked skip button");
                if (getActivity() != null) {
                    Context applicationContext = getActivity().getApplicationContext();
                    if (controller.isSkippable(versionInfo)) {
                        logger.info("Version is skippable, reset update info and delete downloaded file");
                        controller.configProxy.setLong(applicationContext, "SkippedLatestVersionCode", versionInfo.versionCode);
                        UpdateController.resetUpdateInfo(applicationContext, controller.configProxy);
                    } else {
                        logger.info("Version is not skippable, do nothing");
                    }
                } else {
                    logger.error("dialogFragment or activity is null", null);
                }
                dismiss();
            }
        });

        // A forced update hides the whole row of negative buttons, so only "update" remains.
        // Otherwise only skip is hidden, and only when skipping is not allowed.
        if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
            LinearLayout llNegativeButtons = view.findViewById(R.id.ll_negative_buttons);
            llNegativeButtons.setVisibility(View.GONE);
        } else if (!UpdateController.getInstance().isSkippable(versionInfo)) {
            btnSkip.setVisibility(View.GONE);
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // An empty title falls back to a generated one that includes the version name.
        if (TextUtils.isEmpty(versionInfo.title)) {
            tvTitle.setText(getString(R.string.update_title_with_version, versionInfo.versionName));
        } else {
            tvTitle.setText(versionInfo.title);
        }

        ListView lvUpdate = view.findViewById(R.id.lv_update);
        // With no description lines, the list is hidden rather than shown empty.
        if (versionInfo.descriptions == null || versionInfo.descriptions.length <= 0) {
            lvUpdate.setVisibility(View.GONE);
        } else {
            // The map key must match the "from" key, or rows stay blank.
            final String[] from = {"ItemMessage"};
            final int[] to = {R.id.tv_list_item_update_content};

            List<Map<String, String>> listItems = new ArrayList<>();
            for (String message : versionInfo.descriptions) {
                Map<String, String> listItem = new HashMap<>();
                listItem.put("ItemMessage", message);
                listItems.add(listItem);
            }

            SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItems,
                    R.layout.dialog_update_item,
                    from,
                    to);
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    // Returning false lets SimpleAdapter fall back to its default binding.
                    if (data == null) {
                        return false;
                    }

                    if (view.getId() == R.id.tv_list_item_update_content) {
                        TextView textView = (TextView) view;
                        textView.setText((String) data);
                    }
                    // Returning true marks the view as handled, so views with other ids are left
                    // untouched.
                    return true;
                }
            });

            lvUpdate.setAdapter(adapter);
        }
        return view;
    }
}
