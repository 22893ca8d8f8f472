package com.alsato.boost.common.expandablecheckrecyclerview.listeners;

import android.view.View;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public interface OnCheckChildClickListener {
    /**
     * @param isChecked the check state that the child's checkable view reports
     */
    void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex);
}
