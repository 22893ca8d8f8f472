package permissionfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.permissionmanager.model.AppPermissionViewModel;
import com.alsato.boost.permissionmanager.ui.activity.AppPermissionsActivity;
import com.alsato.boost.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import com.welvelix.common.ui.mvp.view.PresentableFragment;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import packagequery.PackageQuery;
import permissioncontract.PermissionManagerLabelPresenterContract;
import permissioncontract.PermissionManagerLabelView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sensitive permissions tab: each permission group with the apps that ask for it, granted or not.
 */
@RequiresPresenter(PermissionManagerLabelPresenter.class)
public class SensitivePermissionsFragment extends PresentableFragment<PermissionManagerLabelPresenterContract>
        implements PermissionManagerLabelView {
    public final RowsAdapter adapter = new RowsAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        getPresenter().checkPermissionAndLoad();
        return view;
    }

    @Override
    public void onPermissionCheck(boolean granted) {
        getPresenter().loadLabels();
    }

    @Override
    public void showLabels(Map<PackageQuery.PermissionGroup, List<AppPermissionViewModel>> groups) {
        List<RowsAdapter.Row> rows = new ArrayList<>();
        for (Map.Entry<PackageQuery.PermissionGroup, List<AppPermissionViewModel>> group : groups.entrySet()) {
            rows.add(new RowsAdapter.Row(getString(group.getKey().titleResId), null, null, null));
            for (AppPermissionViewModel app : group.getValue()) {
                rows.add(new RowsAdapter.Row(app.label,
                        getString(app.isGranted() ? R.string.text_permission_allowed : R.string.text_permission_not_allowed),
                        app.packageName, () -> AppPermissionsActivity.start(requireContext(), app.label, app.packageName)));
            }
        }
        adapter.setRows(rows);
    }
}
