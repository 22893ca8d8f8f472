package base.app.main.appmanager.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import base.app.main.appmanager.ui.fragment.AppListFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app manager's tabs: apps by name, by size and by install date.
 */
public class AppManagerPagerAdapter extends FragmentPagerAdapter {
    public static final int TYPE_NAME = 0;
    public static final int TYPE_SIZE = 1;
    public static final int TYPE_DATE = 2;
    public static final int[] TAB_TYPES = {TYPE_NAME, TYPE_SIZE, TYPE_DATE};

    public final Context context;
    public final List<AppListFragment> fragments = new ArrayList<>();

    public AppManagerPagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        for (int type : TAB_TYPES) {
            fragments.add(AppListFragment.newInstance(type));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        fragments.set(position, (AppListFragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return TAB_TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (TAB_TYPES[position]) {
            case TYPE_SIZE:
                return context.getString(R.string.size);
            case TYPE_DATE:
                return context.getString(R.string.date);
            default:
                return context.getString(R.string.name);
        }
    }

    public void refreshFragments() {
        for (AppListFragment fragment : fragments) {
            fragment.updateLoading();
        }
    }
}
