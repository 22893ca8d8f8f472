package com.alsato.boost.cysarel.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.cysarel.ui.presenter.YearlyAppUsagePresenter;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import cysarel.adapter.TotalUsageAdapter;
import cysarel.model.AppUsageData;

/**
 * This year's page: each app's screen time over the last year.
 */
@RequiresPresenter(YearlyAppUsagePresenter.class)
public class YearlyAppUsageFragment extends AppUsageFragment {
    public TotalUsageAdapter adapter;

    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        if (adapter == null) {
            adapter = new TotalUsageAdapter(requireActivity());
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
