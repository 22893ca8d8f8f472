/*
 * Title bar button handler that opens CysaRelSettingsActivity from the CysaRelActivity it was
 * constructed with.
 */
package cysarel.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelSettingsActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class OpenSettingsMenuListener implements TitleBar.OnButtonClickListener {
    public final CysaRelActivity activity;

    @Override
    public final void onClick(View view, TitleBar.TitleButtonData it, int position) {
        CysaRelActivity localActivity = this.activity;
        Intent intent = new Intent(localActivity, CysaRelSettingsActivity.class);
        localActivity.startActivity(intent);
    }

    public OpenSettingsMenuListener(CysaRelActivity localActivity) {
        this.activity = localActivity;
    }
}
