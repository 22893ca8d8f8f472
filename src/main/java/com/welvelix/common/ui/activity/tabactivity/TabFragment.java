/*
 * Fragment for one tab of a tab host. In onCreate it reads its tag and position from its
 * arguments. In onActivityCreated it binds to the hosting BaseActivity, activates itself if its
 * tag matches the delegate's active tab tag, and registers itself with that delegate under its
 * position. After that, onActive and onDeActive flip the active flag, and subclasses may override
 * them to react to tab switches.
 */
package com.welvelix.common.ui.activity.tabactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.BaseActivity;

import app.core.common.ui.activity.tab.TabActivityDelegate;

/**
 * 主要用于 ThinkTabActivity
 */
public class TabFragment extends Fragment {
    /**
     * Argument keys read in onCreate; whoever creates the fragment must put both into its
     * arguments Bundle.
     */
    public static final String ARG_KEY_FRAGMENT_TAG = "FragmentTag";
    public static final String ARG_KEY_FRAGMENT_POSITION = "FragmentPosition";

    /**
     * tab 标识
     */
    private String mFragmentTag;

    /**
     * tab 位置
     */
    private int mFragmentPosition;

    /**
     * 被嵌入到的Activity
     */
    private BaseActivity mTabFragmentActivity;

    /**
     * 标记当前的tab是否是激活状态
     */
    private boolean mIsActive = false;

    /**
     * 因为 Fragment 属于 Activity，View 属于 Fragment，
     * 在 Activity 中，可以调用 findViewById，在 Fragment 中，只能调用其所属 View 的 findViewById
     */
    public final View findViewById(int resId) {
        // getView is null before the view is created and after it is destroyed, so callers get
        // null in those phases instead of an exception.
        View view = getView();
        return view != null ? view.findViewById(resId) : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A host that is not a BaseActivity throws, because the tab delegate is only reached
        // through BaseActivity.getTabActivityDelegate.
        if (activity instanceof BaseActivity) {
            mTabFragmentActivity = (BaseActivity) activity;
        } else {
            throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
        }
        TabActivityDelegate tabActivityDelegate = mTabFragmentActivity.getTabActivityDelegate();
        TabActivityDelegate.logger.debug("onTabFragmentReady, " + getClass().getSimpleName()
                + ", position: " + mFragmentPosition);
        // 当前 tab 即为激活的 tab 时，直接激活
        String fragmentTag = getFragmentTag();
        // Activation runs before registerTabFragment, so a fragment whose tag is already the
        // active one is marked active by the time it registers; a null tag never matches.
        if (fragmentTag != null && fragmentTag.equals(tabActivityDelegate.activeTabTag)) {
            onActive();
        }
        // 把自己放进activity的管理中
        tabActivityDelegate.registerTabFragment(this, mFragmentPosition);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // After the superclass call the tag and position are read from the arguments, so
        // getArguments must be non-null here; a missing position key yields 0 from Bundle.getInt.
        super.onCreate(bundle);
        // 获取标识
        mFragmentTag = getArguments().getString(ARG_KEY_FRAGMENT_TAG);
        // 获取位置
        mFragmentPosition = getArguments().getInt(ARG_KEY_FRAGMENT_POSITION);
    }


    public final boolean isActive() {
        return mIsActive;
    }

    public final String getFragmentTag() {
        return mFragmentTag;
    }

    public final int getFragmentPosition() {
        return mFragmentPosition;
    }

    public final BaseActivity getTabFragmentActivity() {
        return mTabFragmentActivity;
    }

    /**
     * 激活
     */
    public void onActive() {
        mIsActive = true;
    }

    /**
     * 取消激活
     */
    public void onDeActive() {
        mIsActive = false;
    }

    /**
     * Tab 显示红点
     *
     * @param context context
     * @return true 表示 Tab 显示红点
     */
    public boolean shouldShowRedDot(Context context) {
        // Default is no red dot; subclasses override to decide per context.
        return false;
    }
}
