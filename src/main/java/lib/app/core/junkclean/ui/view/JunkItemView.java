package lib.app.core.junkclean.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * One category row of the junk scan in progress: icon, name, size found so far and a scanning / done mark.
 */
public class JunkItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView sizeView;
    public final View scanningView;
    public final View scannedView;

    public JunkItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LayoutInflater.from(context).inflate(R.layout.view_junk_scan_item, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        sizeView = findViewById(R.id.tv_size);
        scanningView = findViewById(R.id.v_scanning);
        scannedView = findViewById(R.id.iv_scanned);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setSizeText(String sizeText) {
        sizeView.setText(sizeText);
    }
}
