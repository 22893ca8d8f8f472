/*
 * Base for a TorveTorItem row with an editable text field and a remove button, each found through
 * the ids that subclasses return. Text and input type go to the EditText, which is looked up again
 * on each call. refresh makes this item the remove button's click listener, and onClick passes
 * that button's clicks, with the item's getPosition() value, to the registered
 * RemoveButtonClickListener.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public abstract class TorveTorItemInput extends TorveTorItem implements View.OnClickListener {

    public RemoveButtonClickListener removeButtonClickListener;
    public abstract int getEditTextId();
    public abstract int getRemoveButtonId();

    protected TorveTorItemInput(Context context) {
        super(context);
    }

    public void setText(String text) {
        ((EditText) findViewById(getEditTextId())).setText(text);
    }

    public String getText() {
        return ((EditText) findViewById(getEditTextId())).getText().toString();
    }

    public void setInputType(int type) {
        ((EditText) findViewById(getEditTextId())).setInputType(type);
    }

    public void setRemoveButtonVisibility(int visibility) {
        findViewById(getRemoveButtonId()).setVisibility(visibility);
    }

    public void setRemoveButtonClickListener(RemoveButtonClickListener removeButtonClickListener) {
        this.removeButtonClickListener = removeButtonClickListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view, or with no listener set, are ignored.
        if (view != null && view.getId() == getRemoveButtonId()) {
            if (removeButtonClickListener != null) {
                removeButtonClickListener.onRemoveButtonClick(view, getPosition());
            }
        }
    }

    @Override
    public void refresh() {
        // Remove clicks are reported only after this runs; calling it again registers this item
        // once more.
        findViewById(getRemoveButtonId()).setOnClickListener(this);
    }

    public interface RemoveButtonClickListener {
        void onRemoveButtonClick(View view, int position);
    }
}
