package com.alsato.boost.common.ui.activity;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * <h3 class="zh-CN">AlsaTo 的 Activity 的基类。
 *
 * <p class="zh-CN">
 * 可以在 onStop 时自动 finish。
 *
 * <p class="en-US">
 * Base class of Activities in AlsaTo.
 *
 * @param <P> Type param of {@link BasePresenter}
 */
public abstract class FCBaseActivity<P extends Presenter> extends ThemedBaseActivity<P> {
    /**
     * Defaults to false. When true, the activity finishes every time it stops, for example when
     * the user switches to another app.
     */
    private boolean mShouldFinishOnStop = false;

    @Override
    public void onStop() {
        super.onStop();

        if (mShouldFinishOnStop) {
            finish();
        }
    }

    public void setShouldFinishOnStop(boolean shouldFinishOnStop) {
        mShouldFinishOnStop = shouldFinishOnStop;
    }
}
