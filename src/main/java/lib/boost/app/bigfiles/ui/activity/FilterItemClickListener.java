package lib.boost.app.bigfiles.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

import lib.boost.app.bigfiles.business.FilterTextHelper;

/**
 * Applies the chosen filter: a new type or size scans again, a new age narrows the list found.
 */
public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final ScanBigFilesActivity.FilterDialogFragment fragment;
    public final int filterType;
    public final Integer[] typeFilters;
    public final Integer[] sizeFilters;
    public final Integer[] timeFilters;

    public FilterItemClickListener(ScanBigFilesActivity.FilterDialogFragment fragment, int filterType,
                                   Integer[] typeFilters, Integer[] sizeFilters, Integer[] timeFilters) {
        this.fragment = fragment;
        this.filterType = filterType;
        this.typeFilters = typeFilters;
        this.sizeFilters = sizeFilters;
        this.timeFilters = timeFilters;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScanBigFilesActivity activity = (ScanBigFilesActivity) fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity == null) {
            return;
        }
        if (filterType == 0) {
            activity.typeFilter = typeFilters[position];
            activity.typeTextView.setText(FilterTextHelper.getTypeFilterText(activity, activity.typeFilter));
            activity.startScan();
        } else if (filterType == 1) {
            activity.sizeFilter = sizeFilters[position];
            activity.sizeTextView.setText(FilterTextHelper.getSizeFilterText(activity, activity.sizeFilter));
            activity.startScan();
        } else if (filterType == 2) {
            int timeFilter = timeFilters[position];
            activity.timeTextView.setText(FilterTextHelper.getTimeFilterText(activity, timeFilter));
            activity.adapter.filter(timeFilter);
            activity.adapter.notifyDataSetChanged();
            activity.updateDeleteButton();
        }
    }
}
