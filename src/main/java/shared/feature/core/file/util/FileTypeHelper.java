package shared.feature.core.file.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Sorts files into kinds by their MIME type: 1 APK, 2 audio, 5 archive, 9 image, 10 PDF,
 * 11 presentation, 12 video, 13 text, 14 word processing, 15 spreadsheet, 16 anything else.
 */
public class FileTypeHelper {
    public static final int TYPE_APK = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_ARCHIVE = 5;
    public static final int TYPE_IMAGE = 9;
    public static final int TYPE_PDF = 10;
    public static final int TYPE_PRESENTATION = 11;
    public static final int TYPE_VIDEO = 12;
    public static final int TYPE_TEXT = 13;
    public static final int TYPE_WORD = 14;
    public static final int TYPE_SPREADSHEET = 15;
    public static final int TYPE_OTHER = 16;

    public static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static int getFileType(String mimeType) {
        if (mimeType == null) {
            return TYPE_OTHER;
        }
        if (mimeType.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        if (mimeType.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        if (mimeType.equals("application/vnd.android.package-archive")) {
            return TYPE_APK;
        }
        if (mimeType.equals("application/pdf")) {
            return TYPE_PDF;
        }
        if (mimeType.contains("presentation") || mimeType.contains("powerpoint")) {
            return TYPE_PRESENTATION;
        }
        if (mimeType.contains("spreadsheet") || mimeType.contains("excel")) {
            return TYPE_SPREADSHEET;
        }
        if (mimeType.contains("wordprocessing") || mimeType.equals("application/msword")
                || mimeType.equals("application/rtf")) {
            return TYPE_WORD;
        }
        if (mimeType.startsWith("text/")) {
            return TYPE_TEXT;
        }
        if (mimeType.contains("zip") || mimeType.contains("rar") || mimeType.contains("7z")
                || mimeType.contains("tar") || mimeType.contains("gzip")) {
            return TYPE_ARCHIVE;
        }
        return TYPE_OTHER;
    }

    public static Drawable getFileIcon(Context context, String mimeType) {
        int iconResId;
        switch (getFileType(mimeType)) {
            case TYPE_IMAGE:
                iconResId = R.drawable.ic_vector_doc_image;
                break;
            case TYPE_VIDEO:
                iconResId = R.drawable.ic_vector_doc_video;
                break;
            case TYPE_AUDIO:
                iconResId = R.drawable.ic_vector_doc_audio;
                break;
            case TYPE_APK:
                iconResId = R.drawable.ic_vector_doc_apk;
                break;
            case TYPE_ARCHIVE:
                iconResId = R.drawable.ic_vector_doc_archive;
                break;
            case TYPE_PDF:
            case TYPE_PRESENTATION:
            case TYPE_TEXT:
            case TYPE_WORD:
            case TYPE_SPREADSHEET:
                iconResId = R.drawable.ic_vector_doc_document;
                break;
            default:
                iconResId = R.drawable.ic_vector_doc_other;
                break;
        }
        return ContextCompat.getDrawable(context, iconResId);
    }
}
