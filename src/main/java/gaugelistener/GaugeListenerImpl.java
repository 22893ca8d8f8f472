package gaugelistener;

import com.alsato.boost.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import com.alsato.boost.networkspeed.ui.view.GaugeView;

/**
 * Ties the speed gauge to its screen, whose sub text and icon fade with the gauge.
 */
public class GaugeListenerImpl implements GaugeView.GaugeListener {
    public final NetworkSpeedTestMainActivity activity;

    public GaugeListenerImpl(NetworkSpeedTestMainActivity activity) {
        this.activity = activity;
    }
}
