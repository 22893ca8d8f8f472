package com.alsato.boost.antivirus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The three scan steps of the antivirus screen side by side: risks, viruses, malware.
 */
public class ScanView extends LinearLayout {
    public final ItemScanView[] scanItems = new ItemScanView[3];

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < scanItems.length; i++) {
            scanItems[i] = new ItemScanView(context);
            addView(scanItems[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public ItemScanView getScanItem(int index) {
        return scanItems[index];
    }
}
