package app.common.ui.dialog.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

public class SingleChoiceItemListener implements AdapterView.OnItemClickListener {

    public final ThinkDialogFragment.DialogBuilder builder;
    public final Dialog dialog;

    public SingleChoiceItemListener(ThinkDialogFragment.DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.listAdapter.selectItem(position);
        builder.listAdapter.notifyDataSetChanged();
        if (builder.singleChoiceListener != null) {
            builder.singleChoiceListener.onClick(dialog, position);
        }
    }
}
