/*
 * Closes a plain list dialog on a row tap. It reports the position to the Builder's list listener,
 * read at click time, and then dismisses the dialog. With no listener set, taps do nothing and the
 * dialog stays open.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.dialog.ChoiceDialogFragment.Builder;

public class ListClickListener implements AdapterView.OnItemClickListener {

    public final Builder builder;
    public final Dialog dialog;

    public ListClickListener(Builder builder, Dialog dialog) {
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
