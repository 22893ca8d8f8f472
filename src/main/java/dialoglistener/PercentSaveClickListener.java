package dialoglistener;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.alsato.boost.battery.ui.activity.BatteryDeveloperActivity;

/**
 * Saves the picked battery percent and refreshes the developer list.
 */
public class PercentSaveClickListener implements DialogInterface.OnClickListener {
    public final int source;
    public final BatteryDeveloperActivity.BatteryPercentDialogFragment fragment;
    public final NumberPicker pickerView;

    public PercentSaveClickListener(int source, BatteryDeveloperActivity.BatteryPercentDialogFragment fragment, NumberPicker pickerView) {
        this.source = source;
        this.fragment = fragment;
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BatteryDeveloperActivity activity = fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        activity.getSharedPreferences("battery", Context.MODE_PRIVATE).edit()
                .putInt("debug_battery_percent", pickerView.getValue()).apply();
        activity.populateItems();
    }
}
