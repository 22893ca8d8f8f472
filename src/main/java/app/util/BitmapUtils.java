/*
 * Bitmap helpers for downsampling image files, applying EXIF rotation and reading the EXIF capture
 * time. decodeSampledBitmap first reads only the file's bounds and picks a sample size from them.
 * It then decodes, rotates by the EXIF orientation tag and, unless only rotation is wanted, scales
 * to the exact requested size. Each intermediate bitmap is recycled once a different one replaces
 * it. calculateInSampleSize is a separate estimator that rounds its result to a power of two up to
 * 8, or to a multiple of 8 above that.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.welvelix.common.Logger2;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {

    public static final Logger2 logger = Logger2.forClass(BitmapUtils.class);

    /**
     * Estimates a sample size from bounds already read into options; -1 for either request means
     * no limit on that side. reqHeight is used as a pixel-count budget: the size is the square
     * root of width*height/reqHeight, rounded up.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final double height = options.outHeight;
        final double width = options.outWidth;
        final int roundSize;

        int inSampleSize;

        if (reqHeight == -1) {
            inSampleSize = 1;
        } else {
            // Example: a 4000x3000 image with reqHeight 750000 gives sqrt(16), so 4.
            inSampleSize = (int) Math.ceil(Math.sqrt((width * height) / reqHeight));
        }

        if (reqWidth == -1) {
            roundSize = 128;
        } else {
            // Largest whole factor by which both sides still reach reqWidth: 4000x3000 with
            // reqWidth 500 gives min(8, 6), so 6.
            roundSize = (int) Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));
        }
        // If that factor is at least the area-based estimate and a width was requested, the factor
        // replaces the estimate. With neither limit given, the size stays 1.
        if (roundSize >= inSampleSize) {
            if (reqHeight == -1 && reqWidth == -1) {
                inSampleSize = 1;
            } else if (reqWidth != -1) {
                inSampleSize = roundSize;
            }
        }

        int roundedSize;
        // Up to 8, the size is rounded up to the next power of two: 3 becomes 4 and 6 becomes 8.
        // Above 8, it is rounded up to a multiple of 8: 13 becomes 16.
        if (inSampleSize <= 8) {
            roundedSize = 1;
            while (roundedSize < inSampleSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (inSampleSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Rotates about the origin and builds a new filtered bitmap. Mirroring is applied after the
     * rotation, so it flips the already rotated image horizontally.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, boolean mirror) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeSampledBitmap(File bitmapFile, int reqWidth, int reqHeight, boolean onlyRotate) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        // The sample size is the rounded ratio of the side closer to its request. A 4000x3000 file
        // requested at 1000x1000 gives ratios 4 and 3, so 3.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            logger.error(null, e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int degree = 0;

        try {
            ExifInterface exif = new ExifInterface(bitmapFile.getAbsolutePath());
            // A missing tag or unreadable EXIF leaves degree at 0, so the image is treated as
            // upright.
            degree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            logger.error(null, e);
        }

        // Only the three pure rotation orientations are handled; any other value takes the
        // unrotated branch.
        if (degree == ExifInterface.ORIENTATION_ROTATE_90 ||
                degree == ExifInterface.ORIENTATION_ROTATE_180 ||
                degree == ExifInterface.ORIENTATION_ROTATE_270) {

            Matrix matrix = new Matrix();
            if (degree == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90, 0, 0);
                matrix.postTranslate(-bitmap.getHeight(), 0);
            } else if (degree == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180, 0, 0);
                matrix.postTranslate(-bitmap.getWidth(), -bitmap.getHeight());
            } else {
                matrix.postRotate(270, 0, 0);
                matrix.postTranslate(0, -bitmap.getWidth());
            }
            // Built without filtering. The source is recycled only when createBitmap hands back a
            // distinct bitmap, because it may return the source itself.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
            if (rotatedBitmap != bitmap) {
                bitmap.recycle();
            }

            if (onlyRotate) {
                return rotatedBitmap;
            }

            // Stretches to exactly reqWidth by reqHeight, ignoring aspect ratio. The rotated
            // bitmap is recycled only if a new one was made.
            Bitmap result = Bitmap.createScaledBitmap(rotatedBitmap, reqWidth, reqHeight, false);

            if (rotatedBitmap != result) {
                rotatedBitmap.recycle();
            }

            return result;
        } else {
            // With onlyRotate, the sampled bitmap is returned at its decoded size.
            if (onlyRotate) {
                return bitmap;
            }

            Bitmap result = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);

            if (bitmap != result) {
                bitmap.recycle();
            }

            return result;
        }
    }

    /**
     * Parses the EXIF DateTime tag in the default time zone and returns epoch milliseconds. It
     * returns 0 when the tag is absent, the file cannot be read, or the text doesn't match the
     * pattern.
     */
    public static long getExifDateTime(File file) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            String exifDateStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (exifDateStr != null) {
                Date date = sdf.parse(exifDateStr);
                return date.getTime();
            }
        } catch (IOException e) {
            logger.error(null, e);
        } catch (ParseException e) {
            logger.warn(e.getMessage());
        }

        return 0L;
    }
}
