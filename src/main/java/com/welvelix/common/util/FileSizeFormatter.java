package com.welvelix.common.util;

import app.file.util.FormatUtils;

/**
 * File sizes for the screen ("1.5 MB"), under the names the callers use; see {@link FormatUtils#formatSize}.
 */
public class FileSizeFormatter extends FormatUtils {

    public static String format(long size) {
        return formatSize(size);
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }
}
