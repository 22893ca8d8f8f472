/*
 * Base class for tab fragments that have a presenter, adding no members.
 */
package com.alsato.boost.common.ui.fragment;

import com.welvelix.common.ui.mvp.view.PresentableTabFragment;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public abstract class FCTabFragment<P extends Presenter> extends PresentableTabFragment<P> {
}
