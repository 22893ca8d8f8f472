package com.welvelix.common.ui.mvp.factory;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;
import com.welvelix.common.ui.mvp.view.UsePresenter;

public class PresenterUtils {

    /**
     * The factory of the presenter that the screen class names by annotation, or null when it names none.
     */
    public static <P extends Presenter> PresenterFactory<P> getPresenterFactory(Class<?> viewClass) {
        final Class<? extends Presenter> presenterClass = getPresenterClass(viewClass);
        if (presenterClass == null) {
            return null;
        }
        return new PresenterFactory<P>() {
            @SuppressWarnings("unchecked")
            @Override
            public P createPresenter() {
                try {
                    return (P) presenterClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("Cannot create presenter " + presenterClass.getName(), e);
                }
            }
        };
    }

    private static Class<? extends Presenter> getPresenterClass(Class<?> viewClass) {
        RequiresPresenter requires = viewClass.getAnnotation(RequiresPresenter.class);
        if (requires != null) {
            return requires.value();
        }
        BindPresenter bind = viewClass.getAnnotation(BindPresenter.class);
        if (bind != null) {
            return bind.value();
        }
        UsePresenter use = viewClass.getAnnotation(UsePresenter.class);
        return use == null ? null : use.value();
    }
}
