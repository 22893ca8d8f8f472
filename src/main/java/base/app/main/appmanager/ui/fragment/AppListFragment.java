package base.app.main.appmanager.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.app.main.appmanager.business.ScanStateHolder;
import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.model.AppStorageInfo;
import base.app.main.appmanager.ui.adapter.AppListAdapter;
import base.app.main.appmanager.ui.adapter.AppManagerPagerAdapter;
import base.app.main.appmanager.ui.contract.AppManagerView;
import base.app.main.appmanager.ui.provider.AppListProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One tab of the app manager: the apps sorted by name, size (biggest first) or install date (newest first).
 */
public class AppListFragment extends Fragment {
    public int type;
    public List<AppInfo> appList;
    public String searchText;
    public AppListAdapter adapter;
    public View loadingView;

    public static AppListFragment newInstance(int type) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = requireArguments().getInt("type");
        if (adapter == null) {
            adapter = new AppListAdapter(requireContext(), type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        loadingView = view.findViewById(R.id.pb_loading);
        RecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        if (getActivity() instanceof AppListProvider) {
            AppListProvider provider = (AppListProvider) getActivity();
            adapter.setListener(provider.getListener());
            if (appList == null && provider.getAppList() != null) {
                setAppList(new ArrayList<>(provider.getAppList()));
            }
        }
        updateLoading();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanStateChanged(ScanStateHolder.StateChangedEvent event) {
        if (appList != null && ScanStateHolder.getInstance().state == ScanStateHolder.State.Updated) {
            setAppList(new ArrayList<>(appList));
        }
    }

    public void setAppList(List<AppInfo> apps) {
        appList = apps;
        if (adapter == null) {
            return;
        }
        List<AppInfo> sorted = new ArrayList<>(apps);
        Collections.sort(sorted, comparator(type));
        adapter.setData(sorted);
    }

    public static Comparator<AppInfo> comparator(int type) {
        if (type == AppManagerPagerAdapter.TYPE_SIZE) {
            return (a, b) -> Long.compare(sizeOf(b), sizeOf(a));
        } else if (type == AppManagerPagerAdapter.TYPE_DATE) {
            return (a, b) -> Long.compare(b.installTime, a.installTime);
        }
        final Collator collator = Collator.getInstance();
        return (a, b) -> collator.compare(a.appName == null ? "" : a.appName, b.appName == null ? "" : b.appName);
    }

    public static long sizeOf(AppInfo app) {
        AppStorageInfo info = ScanStateHolder.getInstance().getStorageInfo(app.packageName);
        return info == null ? -1 : info.size;
    }

    public void updateSelecting() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateLoading() {
        if (loadingView != null && getActivity() instanceof AppManagerView) {
            loadingView.setVisibility(((AppManagerView) getActivity()).isLoading() ? View.VISIBLE : View.GONE);
        }
    }
}
