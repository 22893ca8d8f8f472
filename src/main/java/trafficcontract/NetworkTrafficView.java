package trafficcontract;

import androidx.core.util.Pair;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import trafficmodel.TrafficEntry;
import trafficmodel.TrafficResult;

public interface NetworkTrafficView extends MvpView {
    void showScanStart();

    void showScanComplete(Pair<List<TrafficEntry>, TrafficResult> result);
}
