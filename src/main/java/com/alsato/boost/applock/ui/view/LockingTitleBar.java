package com.alsato.boost.applock.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import applock.view.MoreClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class LockingTitleBar extends FrameLayout {

    public LockingTitleBarPopup popupWindow;
    public ViewGroup popupView;
    public ImageView iconView;
    public View appIconNameView;
    public View alsaToIconView;
    public TextView nameTextView;
    public ImageView moreView;

    public LockingTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_locking_title_bar, this, true);
        iconView = root.findViewById(R.id.iv_icon);
        moreView = root.findViewById(R.id.iv_more);

        popupView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.th_popup_actionbar, this, false);
        appIconNameView = root.findViewById(R.id.ll_app_icon_name);
        alsaToIconView = root.findViewById(R.id.ic_alsato);
        nameTextView = root.findViewById(R.id.tv_name);

        moreView.setOnClickListener(new MoreClickListener(this));
    }

    public View getAppIconNameView() {
        return appIconNameView;
    }

    public View getAlsaToIconView() {
        return alsaToIconView;
    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public void setIcon(@DrawableRes int resourceId) {
        iconView.setImageResource(resourceId);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setAppName(CharSequence charSequence) {
        nameTextView.setText(charSequence);
    }

    public void addToPopup(View view) {
        LinearLayout container = popupView.findViewById(R.id.popup_view_container);
        container.addView(view);
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public class LockingTitleBarPopup extends PopupWindow {

        public LockingTitleBarPopup(View contentView) {
            super(contentView);
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_transparent));
            setContentView(contentView);
        }
    }
}
