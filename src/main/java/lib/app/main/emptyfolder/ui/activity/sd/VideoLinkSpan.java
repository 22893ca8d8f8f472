package lib.app.main.emptyfolder.ui.activity.sd;

import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alsato.boost.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

/**
 * The "watch the video" link of the SD card access dialog.
 */
public class VideoLinkSpan extends ClickableSpan {
    public final RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment;
    public final View.OnClickListener listener;
    public final Spannable text;

    public VideoLinkSpan(RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment,
                         View.OnClickListener listener, Spannable text) {
        this.fragment = fragment;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
        Selection.removeSelection(text);
    }
}
