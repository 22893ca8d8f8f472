package app.permission.oem;

import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.BatteryOptimizationHelper;
import com.welvelix.common.Logger;

public class DefaultPermissionUtil extends BasePermissionUtil {
    @Override
    public Set<Integer> getSupportedTypes() {
        HashSet<Integer> hashSet = new HashSet<>();
        if (Build.VERSION.SDK_INT >= 23) {
            hashSet.add(1);
        }
        Logger logger = BatteryOptimizationHelper.logger;
        hashSet.add(5);
        if (BatteryOptimizationHelper.isType8Available()) {
            hashSet.add(8);
        }
        hashSet.add(9);
        if (BatteryOptimizationHelper.isType15Available()) {
            hashSet.add(15);
        }
        return hashSet;
    }

    @Override
    public int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT >= 26) {
            return 2038;
        }
        return 2010;
    }

    @Override
    public int getPermissionState(Context context, int i) {
        if (i == 1) {
            return BatteryOptimizationHelper.getOverlayState(context);
        }
        if (i == 5) {
            return BatteryOptimizationHelper.getType5State(context);
        }
        if (i == 8) {
            return BatteryOptimizationHelper.getType8State(context);
        }
        if (i == 9) {
            return BatteryOptimizationHelper.getAccessibilityState(context);
        }
        if (i == 15) {
            return BatteryOptimizationHelper.getType15State();
        }
        return 1;
    }
}
