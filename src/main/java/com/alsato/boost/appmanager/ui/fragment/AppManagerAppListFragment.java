/*
 * Shows one tab of the app manager's installed-app list, sorted by name, by newest update time or
 * by largest storage size according to the type passed in its arguments. The hosting activity
 * supplies the apps, the shared selection container, the loading state and the permission state
 * through AppManagerCallbacks, and it calls the notify methods here when any of them change.
 * Storage sizes come from the AppStorageSizeCache singleton. Cache events arrive through EventBus
 * on the main thread between attach and detach, and they trigger a re-sort or single-row
 * refreshes. Item taps and the permission button are forwarded to AppManagerActivity.
 */
package com.alsato.boost.appmanager.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.alsato.boost.appmanager.ui.adapter.AppsAdapter;
import com.alsato.boost.common.ui.adapter.EditableAdapter;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.boost.core.appmanager.cache.AppStorageSizeCache;
import app.boost.core.appmanager.model.AppInfo;
import app.boost.core.appmanager.model.AppSizeInfo;
import app.boost.core.appmanager.ui.callback.AppManagerCallbacks;
import com.welvelix.common.Logger;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示应用列表 Fragment
 */
public class AppManagerAppListFragment extends Fragment {

    public static final Logger gDebug = Logger.create(AppManagerAppListFragment.class);

    /**
     * Arguments key under which createInstance stores the sort type that onCreateView reads back
     * into mType.
     */
    private static final String KEY_APPS_LIST_TYPE = "apps_list_type";

    /**
     * Sort types accepted by createInstance; fillAppsList sorts only for these three values, so
     * any other value leaves the apps in the order the host returned them.
     */
    public static final int TYPE_ORDER_BY_NAME = 0;
    public static final int TYPE_ORDER_BY_SIZE = 1;
    public static final int TYPE_ORDER_BY_DATE = 2;

    private int mType = TYPE_ORDER_BY_NAME;
    /**
     * Last search text set by the host, kept so fillAppsList can reapply the filter after every
     * data reload; null or empty means no filter is applied there.
     */
    private String mSearchKeyword = null;

    private View mLoadingView;
    private View mGrantUsageView;
    private AppsAdapter mAdapter;
    private VerticalRecyclerViewFastScroller mFastScroller;
    /**
     * Latest list returned by the host, kept unsorted so a size re-sort after a cache event can
     * start from a fresh copy.
     */
    private List<AppInfo> mRawAppInfos;

    private final AppsAdapter.AppsAdapterListener mAppsAdapterListener = app -> AppManagerAppListFragment.this.onAppItemClicked(app);

    /**
     * Relays every selection change in the adapter to the host so it can update its own selection
     * state; does nothing when detached or when the host lacks the callbacks.
     */
    private final EditableAdapter.SelectChangedListener mSelectChangedListener = adapter -> {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof AppManagerCallbacks)) {
            return;
        }
        ((AppManagerCallbacks) activity).notifySelectedAppsChanged();
    };

    private Comparator<AppInfo> mAppNameComparator = new Comparator<AppInfo>() {
        public int compare(AppInfo app1, AppInfo app2) {
            return app1.appName.compareTo(app2.appName);
        }
    };

    /**
     * Newest update first: with app1 at 200 and app2 at 500, date2 > date1 yields 1, so app2 sorts
     * ahead. Equal times fall back to name order.
     */
    private Comparator<AppInfo> mAppDateDescComparator = new Comparator<AppInfo>() {
        public int compare(AppInfo app1, AppInfo app2) {
            long date1 = app1.updateTime;
            long date2 = app2.updateTime;
            return date1 == date2 ? app1.appName.compareTo(app2.appName) : date2 > date1 ? 1 : -1;
        }
    };

    private Comparator<AppInfo> mAppSizeDescComparator = new Comparator<AppInfo>() {

        // Returns -1 while the cache is not in the Updated state or has no entry for the package,
        // so an app without a known size compares as smaller than any real size and sinks to the
        // end.
        private long getAppSize(String appPkg) {
            AppStorageSizeCache cache = AppStorageSizeCache.getInstance();
            if (cache.state == AppStorageSizeCache.CacheState.Updated) {
                AppSizeInfo appSizeInfo = cache.appSizeMap.get(appPkg);
                if (appSizeInfo == null) {
                    return -1L;
                }

                return appSizeInfo.size;
            } else {
                return -1L;
            }
        }

        // Largest first, with ties broken by name: sizes 100 and 300 yield 1, which places the 300
        // app first. Two apps of unknown size (-1 each) are ordered by name.
        public int compare(AppInfo app1, AppInfo app2) {
            long size1 = getAppSize(app1.packageName);
            long size2 = getAppSize(app2.packageName);
            return  size1 == size2 ? app1.appName.compareTo(app2.appName) : size2 > size1 ? 1 : -1;
        }
    };

    /**
     * Sorts the given list in place by the current type, shows it, reapplies any search filter and
     * clears the loading state. A null list is shown as empty without sorting. The fast scroller
     * is enabled only at 50 or more items, so 49 apps leave it off.
     */
    private void fillAppsList(List<AppInfo> rawApps) {
        List<AppInfo> apps = rawApps != null ? rawApps : new ArrayList<>();
        if (rawApps != null) {
            if (mType == TYPE_ORDER_BY_NAME) {
                Collections.sort(apps, mAppNameComparator);
            } else if (mType == TYPE_ORDER_BY_DATE) {
                Collections.sort(apps, mAppDateDescComparator);
            } else if (mType == TYPE_ORDER_BY_SIZE) {
                Collections.sort(apps, mAppSizeDescComparator);
            }
        }

        mLoadingView.setVisibility(View.GONE);

        // The new data is set before the filter call so the stored keyword is applied to the fresh
        // list.
        mAdapter.setData(apps);

        if (!TextUtils.isEmpty(mSearchKeyword)) {
            mAdapter.getFilter().filter(mSearchKeyword);
        }

        mAdapter.setLoading(false);
        mAdapter.notifyDataSetChanged();
        mFastScroller.setInUse(mAdapter.getItemCount() >= 50);
    }

    /**
     * Puts the sort type in the arguments bundle, which the fragment framework keeps across
     * recreation; the type takes effect in onCreateView.
     */
    public static AppManagerAppListFragment createInstance(int type) {
        AppManagerAppListFragment fragment = new AppManagerAppListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_APPS_LIST_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    public int getType() {
        return mType;
    }

    /**
     * Stores the keyword and filters at once. The view must already exist, because mAdapter is
     * created in initView.
     */
    public void setAppsSearchKeyword(String keyword) {
        mSearchKeyword = keyword;
        mAdapter.getFilter().filter(mSearchKeyword);
    }

    /**
     * Mirrors the host's isShowLoading flag onto both the loading overlay and the adapter.
     */
    public void notifyLoadingStateChanged() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppManagerCallbacks)) {
            return;
        }

        if (((AppManagerCallbacks) activity).isShowLoading()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mAdapter.setLoading(true);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mAdapter.setLoading(false);
        }
    }

    public void notifyRefreshAppsList() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the host's current apps and refills the list from a copy, so sorting reorders only
     * the copy and not the list the host returned.
     */
    public void notifyAppsDataChanged() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppManagerCallbacks)) {
            return;
        }

        mRawAppInfos = ((AppManagerCallbacks) activity).getApps();
        fillAppsList(new ArrayList<>(mRawAppInfos));
    }

    public void notifyAppsPermissionTipChanged() {
        refreshPermissionTipIfNeeded();
    }

    public final void onAppItemClicked(AppInfo appInfo) {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof AppManagerActivity)) {
            return;
        }
        ((AppManagerActivity) activity).showAppInfoDialog(appInfo);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Registered here and unregistered in onDetach, so cache events arrive only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type is read before the view is built, so initView, later fills and the permission
        // tip all see it.
        if (getArguments() != null) {
            mType = getArguments().getInt(KEY_APPS_LIST_TYPE);
        }

        View view = inflater.inflate(R.layout.fragment_appmanager_app_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDetach() {
        // Unregisters first, then empties the adapter so the detached list holds no app entries.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null) {
            mAdapter.setData(null);
        }

        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStorageSizeCache.CacheStateChangedEvent event) {
        gDebug.info("AppStorageSizeCache CacheState Changed :" + AppStorageSizeCache.getInstance().state);

        // A cache state change can turn unknown sizes (-1) into real values. The size tab
        // therefore re-sorts from a fresh copy, while the other tabs only rebind their rows to
        // show the new sizes.
        if (mType == TYPE_ORDER_BY_SIZE) {
            // Size排序，需要重新排序
            fillAppsList(new ArrayList<>(mRawAppInfos));
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStorageSizeCache.AppSizeChangedEvent event) {
        gDebug.info("AppStorageSizeCache AppSize Changed ");

        // Refreshes only the row for the changed package, passing the "app_size" payload to the
        // adapter; a package not in the list (negative position) is ignored.
        int position = mAdapter.getPositionByPackageName(event.packageName);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position, "app_size");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rechecked on every start, because usage access can change while the grant screen opened
        // by the allow button is in front.
        refreshPermissionTipIfNeeded();
    }

    /**
     * Only the size tab toggles the tip overlay, but every tab hides app sizes while the tip is
     * needed and shows them once it is not, then rebinds all rows.
     */
    private void refreshPermissionTipIfNeeded() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppManagerCallbacks)) {
            return;
        }

        boolean needShowPermissionTip = ((AppManagerCallbacks) activity).shouldShowPermissionTipForAppsSize();
        if (mType == TYPE_ORDER_BY_SIZE) {
            if (needShowPermissionTip) {
                mGrantUsageView.setVisibility(View.VISIBLE);
            } else {
                mGrantUsageView.setVisibility(View.GONE);
            }
        }

        if (!needShowPermissionTip) {
            // 开启了状态查看权限
            mAdapter.setShowAppSize(true);
        } else {
            mAdapter.setShowAppSize(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        // The list, adapter and fast scroller are built only when the host implements
        // AppManagerCallbacks, since the adapter needs the selection container the host provides.
        if (getActivity() instanceof AppManagerCallbacks) {
            ThinkRecyclerView listView = view.findViewById(R.id.rv_apps_list);
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));

            TextView emptyView = view.findViewById(R.id.tv_empty_view);
            emptyView.setText(R.string.text_no_apps);

            AppsAdapter.SelectedSetContainer container = ((AppManagerCallbacks) getActivity()).getSharedAppsSelectedSetContainer();
            mAdapter = new AppsAdapter(getActivity(), container);
            // Edit mode is on from the start. Loading stays true until fillAppsList or
            // notifyLoadingStateChanged clears it.
            mAdapter.setIsInEditMode(true);
            mAdapter.setSelectChangedListener(mSelectChangedListener);
            mAdapter.setAppsAdapterListener(mAppsAdapterListener);
            mAdapter.setLoading(true);
            listView.setEmptyView(emptyView, mAdapter);
            listView.setAdapter(mAdapter);

            mFastScroller = view.findViewById(R.id.fast_scroller);
            if (mFastScroller == null) {
                return;
            }

            mFastScroller.setRecyclerView(listView);
            mFastScroller.setTimeout(1000);
            listView.addOnScrollListener(mFastScroller.getOnScrollListener());
        }

        mLoadingView = view.findViewById(R.id.ll_loading);
        // The loading overlay starts visible; fillAppsList hides it when data arrives.
        mLoadingView.setVisibility(View.VISIBLE);

        mGrantUsageView = view.findViewById(R.id.v_grant_usage);
        mGrantUsageView.setVisibility(View.GONE);
        // Consuming every touch lets the permission overlay block interaction with the list behind
        // it while it is shown.
        mGrantUsageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        Button allowButton = view.findViewById(R.id.btn_allow);
        // Opens the usage access grant screen; onStart rechecks the permission when the fragment
        // starts again.
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof AppManagerActivity) {
                    ((AppManagerActivity) activity).startGrantUsageAccessPermissionActivity();
                }
            }
        });
    }
}
