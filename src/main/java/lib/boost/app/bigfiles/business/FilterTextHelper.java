package lib.boost.app.bigfiles.business;

import android.content.Context;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.FormatUtils;
import lib.boost.core.bigfiles.business.task.ScanFilesTask;

/**
 * Names the choices of the type, size and age filters of the big files screen.
 */
public class FilterTextHelper {
    private static final int[] TYPE_NAMES = {R.string.text_all_types, R.string.text_images, R.string.text_videos,
            R.string.text_audios, R.string.text_documents, R.string.text_archives, R.string.text_apks,
            R.string.text_other_files};
    private static final int[] AGE_NAMES = {R.string.text_any_time, R.string.text_one_week, R.string.text_one_month,
            R.string.text_three_months, R.string.text_six_months, R.string.text_one_year};

    public static String getTypeFilterText(Context context, int typeFilter) {
        return context.getString(TYPE_NAMES[typeFilter]);
    }

    public static String getSizeFilterText(Context context, int sizeFilter) {
        return context.getString(R.string.text_larger_than_size, FormatUtils.formatSize(ScanFilesTask.getMinSize(sizeFilter)));
    }

    public static String getTimeFilterText(Context context, int timeFilter) {
        return context.getString(AGE_NAMES[timeFilter]);
    }
}
