/*
 * Makes a run of text clickable: a click is forwarded to an optional listener, and the span draws
 * in a fixed color.
 */
package app.file.util;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickableLinkSpan extends ClickableSpan {

    public final View.OnClickListener listener;
    public final SpannableString text;
    public final int color;

    public ClickableLinkSpan(View.OnClickListener listener, SpannableString text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }

        // Placing the cursor at index 0 collapses any selection the click left on the text.
        Selection.setSelection(text, 0);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the usual link styling, including the underline, before the color
        // is replaced with this span's own.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
