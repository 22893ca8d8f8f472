package app.common.ui.dialog.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final ThinkDialogFragment.DialogBuilder builder;
    public final Dialog dialog;

    public ListItemClickListener(ThinkDialogFragment.DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (builder.listItemListener != null) {
            builder.listItemListener.onClick(dialog, position);
            dialog.dismiss();
        }
    }
}
