/*
 * Base card view that holds one data object, which subclasses read in load to build their content.
 * setData stores the data and, when it carries an action, makes the whole card clickable with a
 * pressed-state foreground. load and destroy are left to each subclass.
 */
package com.alsato.boost.common.taskresult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import f.k.a.l.z.model.BaseCardData;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class TaskResultCardView<T extends BaseCardData> extends CardView {

    private T mData;

    public TaskResultCardView(@NonNull Context context) {
        super(context);
    }

    public TaskResultCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskResultCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    /**
     * Clickability is only switched on, never off, so a later call with no action keeps the
     * earlier listener and foreground.
     */
    public void setData(T data) {
        mData = data;
        // Only cards with a click listener are made clickable
        if (data != null && data.action != null) {
            setClickable(true);
            setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_cardview_foreground_selector));
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads mData at click time, so after a later setData with a null action or
                    // null data the click does nothing.
                    if (mData != null && mData.action != null) {
                        mData.action.onClick(TaskResultCardView.this);
                    }
                }
            });
        }
    }

    /**
     * Called after setData to build or start loading the card's content.
     */
    public abstract void load();

    public abstract void destroy();
}
