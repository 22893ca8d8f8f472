package com.alsato.boost.cysarel.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.cysarel.ui.presenter.TodayAppUsagePresenter;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import cysarel.adapter.AppUsageDetailAdapter;
import cysarel.model.AppUsageData;

/**
 * Today's page: each app's screen time today and when it was last used.
 */
@RequiresPresenter(TodayAppUsagePresenter.class)
public class TodayAppUsageFragment extends AppUsageFragment {
    public AppUsageDetailAdapter adapter;

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        if (adapter == null) {
            adapter = new AppUsageDetailAdapter(requireActivity());
        }
        return adapter;
    }

    @Override
    public void showAppUsage(AppUsageData appUsageData) {
        getAdapter();
        adapter.usageData = appUsageData;
        adapter.notifyDataSetChanged();
    }
}
