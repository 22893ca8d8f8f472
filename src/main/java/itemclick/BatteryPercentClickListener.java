package itemclick;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alsato.boost.battery.ui.activity.BatteryDeveloperActivity;

import app.torvetor.IconListItemView;

/**
 * Opens the picker of the faked battery percent.
 */
public class BatteryPercentClickListener implements IconListItemView.ItemClickListener {
    public final BatteryDeveloperActivity activity;
    public final int source;

    public BatteryPercentClickListener(BatteryDeveloperActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        Bundle args = new Bundle();
        args.putInt("currentNumber", activity.getSharedPreferences("battery", Context.MODE_PRIVATE)
                .getInt("debug_battery_percent", 20));
        BatteryDeveloperActivity.BatteryPercentDialogFragment fragment = new BatteryDeveloperActivity.BatteryPercentDialogFragment();
        fragment.setArguments(args);
        fragment.showSafely(activity, "BatteryPercentDialogFragment");
    }
}
