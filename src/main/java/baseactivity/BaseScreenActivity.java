package baseactivity;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * A feature screen that names its own subtitle.
 */
public abstract class BaseScreenActivity<P extends Presenter> extends FCBaseActivity<P> {
    public abstract String getSubtitle();
}
