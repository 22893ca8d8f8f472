package com.alsato.boost.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.report.ConfigProvider;

public class AdDragLayout extends ViewPager {

    public AdDragListener listener;

    public final OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            AdDragListener listener = AdDragLayout.this.listener;
            if (listener != null) {
                listener.onScrolled(v);
            }
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public AdDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(1, 0, 1, 0);
        setPageMargin(1);
        setClipToPadding(false);
        setAdapter(new AdPagerAdapter());

        addOnPageChangeListener(pageChangeListener);
    }

    public void setAdDragLayoutListener(AdDragListener listener) {
        this.listener = listener;
    }

    public class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            return position == 0 ? 0.83f : 1.0f;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            LinearLayout layout = new LinearLayout(container.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);
            container.addView(layout);

            FrameLayout contentView = new FrameLayout(container.getContext());
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ConfigProvider.dpToPx(container.getContext(), 300f),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(contentView);

            // The second page hosts the content supplied by the listener
            if (position == 1) {
                AdDragListener listener = AdDragLayout.this.listener;
                if (listener != null) {
                    listener.onViewReady(contentView);
                }
            }

            return layout;
        }
    }

    public interface AdDragListener {
        void onViewReady(ViewGroup viewGroup);

        void onScrolled(float offset);
    }
}
