package app.cleaner.core.whatsapp.ui.activity;

import android.text.format.DateFormat;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.whatsapp.model.JunkFile;
import app.file.util.FormatUtils;

/**
 * Lays the details of the photo shown (name, place, size, date) over it; a tap or back takes them away.
 */
public final class InfoClickListener implements TitleBar.OnButtonClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public InfoClickListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        if (activity.overlayView != null) {
            return;
        }
        JunkFile photo = activity.currentPhoto;
        List<Pair<String, String>> items = new ArrayList<>();
        items.add(new Pair<>(activity.getString(R.string.name), photo.name));
        items.add(new Pair<>(activity.getString(R.string.path), photo.path));
        items.add(new Pair<>(activity.getString(R.string.size), FormatUtils.formatSize(photo.size)));
        items.add(new Pair<>(activity.getString(R.string.date), DateFormat.getDateFormat(activity).format(photo.lastModified)
                + " " + DateFormat.getTimeFormat(activity).format(photo.lastModified)));

        View overlay = View.inflate(activity, R.layout.view_photo_info_overlay, null);
        ListView infoList = overlay.findViewById(R.id.lv_info);
        infoList.setAdapter(new WhatsAppCleanerImageViewActivity.InfoAdapter(activity, items, R.layout.list_item_photo_info));
        overlay.setOnClickListener(new RemoveOverlayClickListener(activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
        activity.overlayView = overlay;
    }

    public static final class RemoveOverlayClickListener implements View.OnClickListener {
        public final WhatsAppCleanerImageViewActivity activity;

        public RemoveOverlayClickListener(WhatsAppCleanerImageViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.removeOverlay();
        }
    }
}
