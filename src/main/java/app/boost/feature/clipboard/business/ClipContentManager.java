package app.boost.feature.clipboard.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.boost.feature.clipboard.database.ClipContentCursor;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.welvelix.common.Logger;

/**
 * Watches the system clipboard and keeps every new text clip in the clipboard history database.
 */
public class ClipContentManager {
    public static final Logger gDebug = Logger.getLogger(ClipContentManager.class);
    private static volatile ClipContentManager instance;

    public final Context context;
    public final ClipboardManager clipboardManager;
    public boolean monitoring;
    public final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            recordCurrentClip();
        }
    };

    private ClipContentManager(Context context) {
        this.context = context.getApplicationContext();
        this.clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipContentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipContentManager.class) {
                if (instance == null) {
                    instance = new ClipContentManager(context);
                }
            }
        }
        return instance;
    }

    public void startMonitoring() {
        if (monitoring || clipboardManager == null) {
            return;
        }
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        monitoring = true;
    }

    public String getCurrentClipText() {
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() <= 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public void clearCurrentClip() {
        if (clipboardManager == null) {
            return;
        }
        try {
            clipboardManager.clearPrimaryClip();
        } catch (RuntimeException e) {
            gDebug.error("Fail to clear the primary clip", e);
        }
    }

    /**
     * Saves the text now on the clipboard as the newest record; an older record of the same text is replaced.
     */
    public void recordCurrentClip() {
        String text = getCurrentClipText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipContentDao dao = new ClipContentDao(context);
        dao.database.getWritableDatabase().delete("clip_content", "text=?", new String[]{text});
        ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("text", text);
        dao.database.getWritableDatabase().insert("clip_content", null, values);
        EventBus.getDefault().post(new ClipContentDeletedEvent());
    }

    /**
     * The history records, newest first.
     */
    public List<ClipContent> getClipContents() {
        List<ClipContent> result = new ArrayList<>();
        Cursor cursor = new ClipContentDao(context).database.getReadableDatabase()
                .query("clip_content", null, null, null, null, null, "timestamp DESC, _id DESC");
        ClipContentCursor clipCursor = new ClipContentCursor(cursor);
        try {
            while (clipCursor.moveToNext()) {
                result.add(clipCursor.getClipContent());
            }
        } finally {
            clipCursor.close();
        }
        return result;
    }
}
