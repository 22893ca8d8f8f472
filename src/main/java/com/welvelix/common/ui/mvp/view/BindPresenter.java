package com.welvelix.common.ui.mvp.view;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter that a screen gets; read by {@link com.welvelix.common.ui.mvp.factory.PresenterUtils}.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindPresenter {
    Class<? extends Presenter> value();
}
