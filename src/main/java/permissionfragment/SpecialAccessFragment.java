package permissionfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.model.PermissionGuideItem;
import shared.cleaner.app.common.AppDiaryNavigator;
import usageaccess.UsageAccessUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Special access tab: the system accesses this app holds (usage access, notification access,
 * drawing over apps, changing system settings); tap one to open its system page.
 */
public class SpecialAccessFragment extends Fragment {
    public final RowsAdapter adapter = new RowsAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        List<RowsAdapter.Row> rows = new ArrayList<>();
        rows.add(row(R.string.text_special_access_usage, AppDiaryNavigator.isUsageAccessGranted(context),
                Settings.ACTION_USAGE_ACCESS_SETTINGS));
        rows.add(row(R.string.text_special_access_notification, AppDiaryNavigator.isBindNotificationGranted(context),
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rows.add(row(R.string.text_special_access_overlay, Settings.canDrawOverlays(context),
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
            rows.add(row(R.string.text_special_access_write_settings, Settings.System.canWrite(context),
                    Settings.ACTION_MANAGE_WRITE_SETTINGS));
        }
        adapter.setRows(rows);
    }

    public RowsAdapter.Row row(int titleResId, boolean granted, String settingsAction) {
        return new RowsAdapter.Row(getString(titleResId),
                getString(granted ? R.string.text_permission_allowed : R.string.text_permission_not_allowed), null,
                () -> open(settingsAction));
    }

    /**
     * Usage access and drawing over apps open the page and guide the phone maker has for them.
     */
    public void open(String settingsAction) {
        if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(settingsAction)) {
            UsageAccessUtils.jumpToUsageAccess(requireActivity());
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settingsAction)) {
            BasePermissionUtil.getInstance().openPermissionGuide(requireActivity(), new PermissionGuideItem(1));
        } else {
            startActivity(new Intent(settingsAction));
        }
    }
}
