package app.cleaner.main.batterysaver.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface HibernateAppView extends MvpView {
    void startHibernateAnimation();
}
