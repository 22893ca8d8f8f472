package core.cleaner.app.clipboard.business;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * Watches the clipboard for private text left there and clears it.
 */
public class ClipboardPrivacyManager {
    public static volatile ClipboardPrivacyManager instance;

    public final Context context;

    public ClipboardPrivacyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ClipboardPrivacyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardPrivacyManager.class) {
                if (instance == null) {
                    instance = new ClipboardPrivacyManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return context.getSharedPreferences("antivirus", Context.MODE_PRIVATE)
                .getBoolean("is_clipboard_privacy_enabled", true);
    }

    public String getClipboardText() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            clipboardManager.clearPrimaryClip();
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
