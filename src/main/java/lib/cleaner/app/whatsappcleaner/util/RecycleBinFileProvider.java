package lib.cleaner.app.whatsappcleaner.util;

import androidx.core.content.FileProvider;

/**
 * Shares the files of the WhatsApp recycle bin with the apps that open them.
 */
public class RecycleBinFileProvider extends FileProvider {
}
