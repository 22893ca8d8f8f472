/*
 * Handles taps in a single-choice list. The Builder's adapter moves the selection to the tapped
 * row and redraws, then the single-choice listener, if set, receives the position. The dialog
 * stays open, and the handler relies on create() having set Builder.adapter.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.dialog.ChoiceDialogFragment.Builder;

public class SingleChoiceClickListener implements AdapterView.OnItemClickListener {

    public final Builder builder;
    public final Dialog dialog;

    public SingleChoiceClickListener(Builder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.adapter.select(position);
        builder.adapter.notifyDataSetChanged();
        if (builder.singleChoiceListener != null) {
            builder.singleChoiceListener.onClick(dialog, position);
        }
    }
}
