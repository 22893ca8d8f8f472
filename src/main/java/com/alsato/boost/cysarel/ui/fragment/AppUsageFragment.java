package com.alsato.boost.cysarel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.PresentableFragment;

import core.app.feature.diary.ui.contract.AppUsageView;
import shared.cleaner.app.common.AppDiaryNavigator;
import usageaccess.UsageAccessUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A page of the app diary: the apps' usage times, or a request for usage access while it is not granted.
 */
public abstract class AppUsageFragment extends PresentableFragment<Presenter> implements AppUsageView {
    public RecyclerView recyclerView;
    public View grantView;

    public abstract RecyclerView.Adapter<?> getAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_usage, container, false);
        recyclerView = view.findViewById(R.id.rv_app_usage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());
        grantView = view.findViewById(R.id.v_grant_usage_access);
        view.findViewById(R.id.btn_grant).setOnClickListener(v -> UsageAccessUtils.jumpToUsageAccess(requireActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        grantView.setVisibility(AppDiaryNavigator.isUsageAccessGranted(requireContext()) ? View.GONE : View.VISIBLE);
    }
}
