package com.alsato.boost.similarphoto.ui.presenter;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * Presenter of the photo recycle bin screen; the application names it for its log tag.
 */
public class PhotoRecycleBinPresenter extends BasePresenter<MvpView> {
}
