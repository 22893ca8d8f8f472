/*
 * Supplies a ViewPager with three app-list fragment pages, one for each type 0, 1 and 2, titled
 * with the name, size and date string resources. getItem remembers each fragment it creates by
 * page index until destroyItem drops it. The notify and search methods forward their event to
 * every page still held, so only live pages are updated.
 */
package com.alsato.boost.appmanager.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alsato.boost.appmanager.ui.fragment.AppManagerAppListFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AppsPageAdapter extends FragmentStatePagerAdapter {

	/**
	 * Page index i shows fragment type gTypes[i]. getCount, getItem, getPositionByType and getType
	 * all depend on this order.
	 */
	private static final int[] gTypes = new int[]{0, 1, 2};

	//<PageIndex ,AppManagerAppListFragment>
	private SparseArray<AppManagerAppListFragment> mPageReferenceMap = new SparseArray<>();
	private Context mContext;


	public AppsPageAdapter(FragmentManager fm, Context context) {
		super(fm);
		mContext = context;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Forgetting the page before the superclass destroys it keeps the forwarding loops from
		// reaching a destroyed fragment.
		mPageReferenceMap.remove(position);
		super.destroyItem(container, position, object);
	}

	public AppManagerAppListFragment findFragmentByPosition(int position) {
		// Returns null when that page has not been created or has already been destroyed.
		return mPageReferenceMap.get(position);
	}

	@Override
	public int getCount() {
		return gTypes.length;
	}

	@Override
	public Fragment getItem(int position) {
		AppManagerAppListFragment fragment = null;
		// A position at or past the array size returns null and records nothing.
		if (position < gTypes.length) {
			fragment = AppManagerAppListFragment.createInstance(gTypes[position]);
		}
		if (fragment != null) {
			mPageReferenceMap.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		AppManagerAppListFragment fragment = (AppManagerAppListFragment) object;
		// Maps a fragment back to its page by type: type 0 gives 0 and type 1 gives 1. Any other
		// type returns POSITION_NONE, which tells the pager the page has no fixed position.
		int type = fragment.getType();
		if (type == gTypes[0]) {
			return 0;
		} else if (type == gTypes[1]) {
			return 1;
		} else {
			return POSITION_NONE;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (position < gTypes.length) {
			return getTitle(position);
		}

		return null;
	}

	public int getPositionByType(int type) {
		// Linear search over gTypes. An unknown type falls back to page 0; for example, type 5
		// gives 0.
		for (int i = 0; i < gTypes.length; ++i) {
			if (gTypes[i] == type) {
				return i;
			}
		}

		return 0;
	}

	public String getTitle(int position) {
		// Any position other than 0 or 1 gets the date title.
		if (position == 0) {
			return mContext.getString(R.string.name);
		} else if (position == 1) {
			return mContext.getString(R.string.size);
		} else {
			return mContext.getString(R.string.date);
		}
	}

	public int getType(int position) {
		// There is no bounds check, so a position outside 0..2 throws
		// ArrayIndexOutOfBoundsException.
		return gTypes[position];
	}

	public void notifyAppsDataChanged() {
		// Walks the held pages by internal index with valueAt, in ascending page-key order.
		int count = mPageReferenceMap.size();
		for (int i = 0; i < count; i++) {
			mPageReferenceMap.valueAt(i).notifyAppsDataChanged();
		}
	}

	public void notifyAppsPageLoadingStateChanged() {
		int count = mPageReferenceMap.size();
		for (int i = 0; i < count; i++) {
			mPageReferenceMap.valueAt(i).notifyLoadingStateChanged();
		}
	}

	public void notifyAppsPageRefreshList() {
		int count = mPageReferenceMap.size();
		for (int i = 0; i < count; i++) {
			mPageReferenceMap.valueAt(i).notifyRefreshAppsList();
		}
	}

	public void notifyAppsPageRefreshListWithExcludePage(AppManagerAppListFragment fragmentToBeExcluded) {
		int count = mPageReferenceMap.size();
		for (int i = 0; i < count; i++) {
			AppManagerAppListFragment appListFragment = mPageReferenceMap.valueAt(i);
			// Skips the given fragment by reference; passing null refreshes every held page.
			if (appListFragment == fragmentToBeExcluded) {
				continue;
			}

			appListFragment.notifyRefreshAppsList();
		}
	}

	public void notifyAppsPermissionTipChanged() {
		int count = mPageReferenceMap.size();
		for (int i = 0; i < count; i++) {
			mPageReferenceMap.valueAt(i).notifyAppsPermissionTipChanged();
		}
	}

	public void setAppsSearchKeyword(String searchKeyword) {
		// Only pages held right now receive the keyword; a page created later does not get it from
		// this call.
		int count = mPageReferenceMap.size();
		for (int i = 0; i < count; i++) {
			mPageReferenceMap.valueAt(i).setAppsSearchKeyword(searchKeyword);
		}
	}
}
