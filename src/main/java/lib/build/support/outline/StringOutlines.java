package lib.build.support.outline;

import com.welvelix.common.Logger;

import java.io.File;

/**
 * Builds and logs messages about files.
 */
public class StringOutlines {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void appendPathAndLog(File file, StringBuilder builder, Logger logger, Throwable throwable) {
        builder.append(file.getAbsolutePath());
        logger.error(builder.toString(), throwable);
    }
}
