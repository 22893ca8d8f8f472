package permissionfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.permissionmanager.ui.activity.AppPermissionsActivity;
import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import com.welvelix.common.ui.mvp.view.PresentableFragment;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import packagequery.PackageQuery;
import permissioncontract.PermissionManagerAppPresenterContract;
import permissioncontract.PermissionManagerAppView;
import permissionmain.PermissionManagerView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Apps tab: every app with the number of sensitive permission groups it asks for; tap one to see its permissions.
 */
@RequiresPresenter(PermissionManagerAppPresenter.class)
public class AppsFragment extends PresentableFragment<PermissionManagerAppPresenterContract> implements PermissionManagerAppView {

    /**
     * The apps list, filtered by the title bar's search text.
     */
    public class AppsAdapter extends RowsAdapter {
        public List<PackageQuery.AppSummary> apps = new ArrayList<>();
        public String query;
        public final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? null : constraint.toString().toLowerCase(Locale.getDefault());
                refresh();
            }
        };

        public void setApps(List<PackageQuery.AppSummary> apps) {
            this.apps = apps;
            refresh();
        }

        public void refresh() {
            List<Row> rows = new ArrayList<>();
            for (PackageQuery.AppSummary app : apps) {
                if (query != null && !query.isEmpty() && !app.label.toLowerCase(Locale.getDefault()).contains(query)) {
                    continue;
                }
                rows.add(new Row(app.label, getResources().getQuantityString(R.plurals.text_sensitive_permission_groups,
                        app.groupIds.size(), app.groupIds.size()), app.packageName,
                        () -> AppPermissionsActivity.start(requireContext(), app.label, app.packageName)));
            }
            setRows(rows);
        }
    }

    public final AppsAdapter appsAdapter = new AppsAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(appsAdapter);
        getPresenter().checkPermissionAndLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof PermissionManagerView) {
            ((PermissionManagerView) getActivity()).setupTitleBar();
        }
    }

    @Override
    public void onPause() {
        if (getActivity() instanceof PermissionManagerView) {
            ((PermissionManagerView) getActivity()).resetTitleBar();
        }
        super.onPause();
    }

    @Override
    public void onPermissionCheck(boolean granted) {
        getPresenter().loadPermissionApps();
    }

    @Override
    public void showApps(List<PackageQuery.AppSummary> apps) {
        appsAdapter.setApps(apps);
    }
}
