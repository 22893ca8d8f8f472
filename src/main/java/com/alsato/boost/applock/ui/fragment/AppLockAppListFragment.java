/*
 * Shows the locked apps in a four-column grid with an optional full-width header, a loading
 * spinner and a button for adding apps. The presenter is attached through the UsePresenter
 * annotation. The contract's show methods feed the grid adapter: showItemsHeader sets or removes
 * the header, and showLoadLockAppsComplete hides the spinner and supplies the app list. initView
 * has to run before those methods, since it creates the adapter and looks up the views they touch.
 * A nested dialog fragment asks the user to set up a security question first and opens that screen
 * on confirm.
 */
package com.alsato.boost.applock.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.ui.activity.AddAppLockActivity;
import com.alsato.boost.applock.ui.activity.SecurityQuestionActivity;
import com.alsato.boost.applock.ui.adapter.AppLockAppGridAdapter;
import com.alsato.boost.applock.ui.presenter.AppLockAppListPresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.view.PresentableFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import lib.boost.core.applock.model.AppIconInfo;
import lib.boost.core.applock.ui.contract.AppLockAppListMvpPresenter;
import lib.boost.core.applock.ui.contract.AppLockAppListView;
import app.lock.ui.adapter.AppLockHeaderItem;
import lib.build.tools.outline.OutlineSupport;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.view.UsePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@UsePresenter(AppLockAppListPresenter.class)
public class AppLockAppListFragment extends PresentableFragment<AppLockAppListMvpPresenter> implements AppLockAppListView {
    private static final Logger gDebug = Logger.create(AppLockAppListFragment.class);

    private AppLockAppGridAdapter mGridAdapter;
    private FloatingActionButton mFab;
    private ProgressBar mProgressBar;


    /**
     * One listener instance is created along with the fragment and handed to the adapter in
     * initView.
     */
    private final AppLockAppGridAdapter.AppLockAppGridListener mAppLockAppGridAdapterListener = new AppLockAppListListener(this);

    public static class AppLockAppListListener implements AppLockAppGridAdapter.AppLockAppGridListener {
        /**
         * The class is static, so it reaches the fragment only through this explicit field.
         */
        public final AppLockAppListFragment fragment;

        public AppLockAppListListener(AppLockAppListFragment fragment) {
            this.fragment = fragment;
        }
    }

    private void initView(View view) {
        // Init the recycle view.
        ThinkRecyclerView recyclerView = (ThinkRecyclerView) view.findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Header rows span the full width while each app takes one cell; with 4 spans, the header
        // uses all 4 and the apps below fill rows of four.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads mGridAdapter at layout time; it is assigned below and set on the view
                // before any layout, so it is never unset here.
                if (mGridAdapter.isAppItem(position)) {
                    return 1;
                } else {
                    return gridLayoutManager.getSpanCount();
                }

            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        mGridAdapter = new AppLockAppGridAdapter(getActivity());
        // Stable ids let the RecyclerView keep item identity when the data changes.
        mGridAdapter.setHasStableIds(true);
        mGridAdapter.setAppLockAppGridAdapterListener(mAppLockAppGridAdapterListener);
        recyclerView.setEmptyView(view.findViewById(R.id.v_empty_view));
        recyclerView.setAdapter(mGridAdapter);

        // Init loading view.
        mProgressBar = (ProgressBar) view.findViewById(R.id.cpb_loading);
        // The spinner stays indeterminate and visible until showLoadLockAppsComplete hides it.
        mProgressBar.setIndeterminate(true);

        // FAB
        mFab = (FloatingActionButton) view.findViewById(R.id.fab_add);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddAppLockActivity.class);
                startActivity(intent);
            }
        });

        // hide FAB when scroll down, and show FAB when scroll up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy while scrolling down hides the button, and a negative dy shows it
                // again; the isShown checks skip the call when the button is already in that
                // state.
                if (dy > 0 && mFab.isShown()) {
                    mFab.hide();
                }
                if (dy < 0 && !mFab.isShown()) {
                    mFab.show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applock_app_list, container, false);

        initView(view);

        return view;
    }

    @Override
    public void showItemsHeader(AppLockHeaderItem headerInfo) {
        // A null header removes any existing one instead of leaving a stale header in the grid.
        if (headerInfo != null) {
            mGridAdapter.setHeader(headerInfo);
        } else {
            mGridAdapter.removeHeader();
        }
    }

    @Override
    public void showLoadLockAppsComplete(List<AppIconInfo> appIconInfos) {
        // The spinner is hidden for good, since nothing in this fragment makes it visible again.
        mProgressBar.setVisibility(View.GONE);
        mGridAdapter.setData(appIconInfos);
    }

    public void showLoadLockAppsStarted(String lockApp) {
    }

    @Override
    public void showLockEnabled(boolean enabled) {
        // Only logs the flag; the grid itself is left unchanged.
        OutlineSupport.logWithBoolean("==> showLockEnabled ", enabled, gDebug);
    }

    public void showSetSecurityQuestionTip() {
    }

    public static class SetSecurityQuestionOrEmailDialogFragment extends ThinkDialogFragment {
        public static SetSecurityQuestionOrEmailDialogFragment newInstance() {
            return new SetSecurityQuestionOrEmailDialogFragment();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.titleFlag = 8;
            builder.messageRes = R.string.dialog_message_set_security_config_first;
            // Cancel has no listener, so it only closes the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.set, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming opens the security question setup screen.
                    Intent intent = new Intent(getContext(), SecurityQuestionActivity.class);
                    startActivity(intent);
                }
            });
            return builder.create();
        }
    }

}
