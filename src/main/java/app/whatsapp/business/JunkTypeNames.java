package app.whatsapp.business;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The titles of the WhatsApp junk types.
 */
public class JunkTypeNames {
    public static int getTitle(int type) {
        switch (type) {
            case 1:
                return R.string.title_whatsapp_video;
            case 2:
                return R.string.title_whatsapp_image;
            case 3:
                return R.string.title_whatsapp_voice;
            case 4:
                return R.string.title_whatsapp_audio;
            case 5:
                return R.string.title_whatsapp_documents;
            default:
                return R.string.title_whatsapp_junk_files;
        }
    }
}
