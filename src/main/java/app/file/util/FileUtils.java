/*
 * Copies, moves, deletes, measures and compares files on local storage, and tells registered
 * listeners about copies and deletions. copyFile validates source and target, checks free space
 * through getStorageInfo, copies in 4096-byte steps over file channels, syncs to disk and then
 * verifies the result with contentEqualsRoughly, which builds on compareQuick, contentEqualsAt and
 * a full byte-by-byte comparison. moveFile falls back to copyFile when a rename fails. The
 * deletions made by deleteFile and deleteRecursively are wrapped in notifyPreDelete and
 * notifyDeleted. The static listeners list is shared by all of these calls and is iterated in
 * insertion order.
 */
package app.file.util;

import android.annotation.SuppressLint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger2;
import utils.AndroidUtils;

public class FileUtils {
    public static final Logger2 LOGGER = Logger2.createLogger(FileUtils.class);

    /**
     * Listeners run synchronously on the caller's thread, in insertion order, and are called from
     * copyFile, notifyPreDelete and notifyDeleted.
     */
    public static List<FileOperationListener> listeners = new ArrayList<>();

    public static final int[] EMPTY_INTS = new int[0];


    static {
        Arrays.sort(EMPTY_INTS);
    }


    private static final Set<String> IMAGE_SHOULD_IN_FOLDER_EXTS = new HashSet<>(Arrays.asList(
            "jpg",
            "jpeg",
            "png",
            "bmp",
            "gif",
            "raw",
            ""));
    private static final Set<String> MPEG_SHOULD_IN_FOLDER_EXTS = new HashSet<>(Arrays.asList(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""));
    private static final Set<String> AUDIO_SHOULD_IN_FOLDER_EXTS = new HashSet<>(Arrays.asList(
            "",
            "",
            "",
            "",
            "",
            "",
            ""));



    /**
     * Throws before touching the target when the source is missing or a directory, both paths
     * resolve to the same file, the parent can't be created, space is short or the target already
     * exists; when the copy itself fails, the partial target is deleted before the exception
     * propagates, and a failed verification also deletes the target.
     */
    public static void copyFile(File fileSrc, File fileTarget) throws IOException {
        LOGGER.info("event: " + "==> Copy : " + fileSrc.toString() + " -> " + fileTarget.toString());

        if (!fileSrc.exists()) {
            throw new FileNotFoundException(fileSrc.getAbsolutePath() + " doesn't exist");
        }

        if (fileSrc.isDirectory()) {
            throw new IOException("Source '" + fileSrc + "' exists but is a directory");
        }

        // Canonical paths catch aliases such as relative segments or symbolic links; opening the
        // output stream on the source itself would truncate it.
        if (fileSrc.getCanonicalPath().equals(fileTarget.getCanonicalPath())) {
            throw new IOException("Source '" + fileSrc + "' and destination '" + fileTarget + "' are the same");
        }

        // The parent is created first because getStorageInfo reports zero space for a path that
        // doesn't exist.
        if (fileTarget.getParentFile() != null) {
            if (!fileTarget.getParentFile().exists()) {
                boolean mkdirsResult = fileTarget.getParentFile().mkdirs();
                if (!mkdirsResult) {
                    throw new IOException("Destination '" + fileTarget + "' directory cannot be created");
                }
            }
        }

        FileUtils.StorageInfo si = FileUtils.getStorageInfo(fileTarget.getParent());
        // Compared against the source length in bytes, so a zero-length source passes even when no
        // space is reported.
        if (si.usableSpace < fileSrc.length()) {
            long usableSpace = si.usableSpace;
            String usableSpaceText;
            if (usableSpace == 0) {
                usableSpaceText = "0";
            } else if (usableSpace < 1024) {
                usableSpaceText = usableSpace + "";
            } else {
                // Scale by powers of 1024 and pick the matching unit letter
                int exp = (int) (Math.log(usableSpace) / Math.log(1024));
                String unit = "" + "KMGTPE".charAt(exp - 1);
                usableSpaceText = String.format(AndroidUtils.getLocale(), "%.1f %sB", usableSpace / Math.pow(1024, exp), unit);
            }
            throw new IOException(
                    "No enough space for " + fileTarget.getParent() + ", its available size is: " + usableSpaceText);
        }

        if (fileTarget.exists()) {
            if (fileTarget.isDirectory()) {
                throw new IOException("Destination '" + fileTarget + "' exists and is a directory.");
            } else {
                throw new IOException("Destination '" + fileTarget + "' exists.");
            }
        }

        File targetDir = fileTarget.getParentFile();
        if (targetDir != null) {
            boolean isDirsOk;
            if (targetDir.exists() && targetDir.isDirectory()) {
                isDirsOk = true;
            } else {
                isDirsOk = ensureDirectory(targetDir);
            }

            if (!isDirsOk) {
                throw new IOException("Failed to ensure the parent directory of the file:" + fileTarget);
            }
        }

        // Listeners hear about the copy before any byte is written; afterCopy fires only after
        // verification has passed.
        for (FileOperationListener listener : listeners) {
            listener.beforeCopy(fileSrc, fileTarget);
        }

        LOGGER.debug("Copy, " + fileSrc.getAbsolutePath() + " -> " + fileTarget.getAbsolutePath());

        // Checked again because beforeCopy listeners run between the first check and opening the
        // output stream.
        if (fileTarget.exists()) {
            throw new IOException("Destination '" + fileTarget + "' exists.");
        }

        // 256 KiB buffer, used only on the path for positions past Integer.MAX_VALUE.
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        // Set on the first transfer that moves no bytes, so the error is logged once inside the
        // loop and once more after it.
        boolean hasByteCountZeroIssue = false;
        try {
            fis = new FileInputStream(fileSrc);
            fos = new FileOutputStream(fileTarget);
            input = fis.getChannel();
            output = fos.getChannel();
            long size = input.size();
            long pos = 0L;
            long count;
            boolean writeViaBuffer = false;
            while (pos < size) {
                // Each step moves at most 4096 bytes; a 10,000-byte file goes in steps of 4096,
                // 4096 and 1808.
                count = size - pos > 4096L ? 4096L : size - pos;
                long bytesCopied;
                try {
                    // Up to this position the channel transfer is used; beyond it, data goes
                    // through the buffer with positional reads and writes.
                    if (pos <= Integer.MAX_VALUE) {
                        bytesCopied = output.transferFrom(input, pos, count);
                    } else {
                        // Positions beyond the int range are copied through the buffer
                        if (!writeViaBuffer) {
                            writeViaBuffer = true;
                            // Forces output already transferred to disk once, when switching from
                            // transferFrom to buffered writes.
                            output.force(true);
                        }
                        input.read(buffer, pos);
                        ((Buffer) buffer).flip();
                        bytesCopied = output.write(buffer, pos);
                        output.force(true);
                        // compact moves any unwritten bytes to the front and readies the buffer
                        // for the next read.
                        buffer.compact();
                    }
                    // A zero or negative count leaves pos unchanged, so the same chunk is
                    // attempted again.
                    if (bytesCopied <= 0) {
                        if (!hasByteCountZeroIssue) {
                            hasByteCountZeroIssue = true;
                            LOGGER.error("hasByteCountZeroIssue", null);
                        }
                    }
                    pos += bytesCopied;
                } catch (ClosedByInterruptException e) {
                    LOGGER.debug("Cancel copy by interrupt");
                    if (fileTarget.exists()) {
                        FileUtils.deleteFile(fileTarget);
                    }
                    break;
                } catch (IllegalArgumentException e) {
                    if (fileTarget.exists()) {
                        FileUtils.deleteFile(fileTarget);
                    }
                    throw new IOException(e);
                }
            }

            // Flushing and syncing the descriptor make the written bytes durable before the
            // content is read back for verification.
            fos.flush();
            FileDescriptor fd = fos.getFD();
            fd.sync();
        } catch (Exception e) {
            if (fileTarget.exists()) {
                FileUtils.deleteFile(fileTarget);
            }
            throw e;
        } finally {
            // Each close is tried separately and its failure swallowed, so one failing close
            // doesn't skip the others.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        if (hasByteCountZeroIssue) {
            LOGGER.error("hasByteCountZeroIssue", null);
        }

        // Larger files are verified by sampling, files under 50 bytes by a full comparison.
        boolean contentEqualResult = contentEqualsRoughly(fileSrc, fileTarget);
        if (!contentEqualResult) {
            FileUtils.deleteFile(fileTarget);
            throw new IOException("targetFile is not content equal with srcFile");
        }

        for (FileOperationListener listener : listeners) {
            listener.afterCopy(fileSrc, fileTarget);
        }
    }

    /**
     * Moves a file; where it can't be renamed, e.g. from shared storage into the app's own folder,
     * it is copied and the source deleted.
     */
    public static boolean moveFile(File fileSrc, File fileTarget) {
        if (fileSrc.renameTo(fileTarget)) {
            return true;
        }
        try {
            // copyFile refuses an existing target, so this fallback never overwrites a file.
            copyFile(fileSrc, fileTarget);
        } catch (IOException e) {
            LOGGER.error("Fail to move " + fileSrc + " -> " + fileTarget, e);
            return false;
        }
        // If the source can't be removed, the copy is deleted so the file stays only in its
        // original place; this deletion bypasses the listeners.
        if (!fileSrc.delete()) {
            fileTarget.delete();
            return false;
        }
        return true;
    }


    /**
     * beforeDelete is sent every time, afterDelete only when the deletion succeeded.
     */
    public static boolean deleteFile(File file) {
        notifyPreDelete(file);
        boolean result = file.delete();
        if (result) {
            notifyDeleted(file);
        }
        return result;
    }

    /**
     * Depth-first delete that stops at the first failure, leaving the remaining entries in place
     * and returning false; a missing path counts as success.
     */
    public static boolean deleteRecursively(File dir) {
        LOGGER.debug("==> deleteRecursively: " + dir);

        if (!dir.exists()) {
            return true;
        }

        if (dir.isDirectory()) {
            // listFiles returns null on an I/O error, which is treated like an empty directory;
            // the final delete of dir then fails if entries remain.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        FileUtils.notifyPreDelete(file);
                        if (!file.delete()) {
                            LOGGER.error("Fail to delete file, path: " + file.getAbsolutePath(), null);
                            return false;
                        }
                        FileUtils.notifyDeleted(file);
                    } else {
                        if (!deleteRecursively(file)) {
                            return false;
                        }
                    }
                }
            }
        }

        // Reached for plain files too, so a file passed as dir is deleted with notifications.
        notifyPreDelete(dir);
        boolean result = dir.delete();
        if (result) {
            notifyDeleted(dir);
        } else {
            LOGGER.error("Fail to delete file, path: " + dir.getAbsolutePath(), null);
        }
        return result;
    }

    /**
     * Returns false when the path exists as a plain file or mkdirs fails.
     */
    public static boolean ensureDirectory(File fileTargetDir) {
        if (fileTargetDir.isDirectory()) {
            return true;
        } else {
            return fileTargetDir.mkdirs();
        }
    }

    /**
     * Returns true when both paths are one file and false on differing lengths; otherwise it
     * compares contents fully or by sampling. Missing files or directories throw from
     * compareQuick.
     */
    private static boolean contentEqualsRoughly(File file1, File file2) throws IOException {
        LOGGER.debug("contentEqualsRoughly, file 1: " + file1 + ", file2:" + file2);

        int compareQuickResult = compareQuick(file1, file2);
        if (compareQuickResult == 0) {
            return false;
        }
        if (compareQuickResult == 1) {
            return true;
        }

        if (file1.length() != file2.length()) {
            LOGGER.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return false;
        }

        // From 50 bytes up, only three 10-byte windows are compared: start, end and middle. For
        // 100 bytes these begin at offsets 0, 90 and 45; bytes outside these windows are not
        // compared.
        if (file1.length() >= 50) {
            int size = 10;
            boolean result = contentEqualsAt(file1, file2, 0, size) && contentEqualsAt(file1, file2, file1.length() - size, size) && contentEqualsAt(file1, file2, file1.length() / 2 - size / 2, size);

            return result;
        }

        // Below 50 bytes the files are compared byte by byte when compareQuick again reports -1.
        int compareQuickResult2 = compareQuick(file1, file2);
        if (compareQuickResult2 < 0) {
            return internalContentEquals(file1, file2);

        } else if (compareQuickResult2 == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Recursive sum of file lengths; an unreadable directory adds 0, and a missing path yields 0
     * because File.length returns 0 for it.
     */
    public static long sizeOf(File file) {
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File curFile : files) {
                    size += curFile.isDirectory() ? sizeOf(curFile) : curFile.length();
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    @SuppressLint("NewApi")
    public static StorageInfo getStorageInfo(String storagePath) {
        StorageInfo result = new StorageInfo();
        if (!new File(storagePath).exists()) {
            return result;
        }
        File path = new File(storagePath);

        result.usableSpace = path.getUsableSpace();
        result.totalSpace = path.getTotalSpace();

        return result;
    }

    /**
     * Both streams are closed in all cases and close failures are ignored, while errors from the
     * comparison propagate.
     */
    private static boolean internalContentEquals(File file1, File file2) throws IOException {
        InputStream input1 = null;
        InputStream input2 = null;
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);
            boolean result = contentEquals(input1, input2);
            return result;
        } finally {
            if (input1 != null) {
                try {
                    input1.close();
                } catch (IOException e) {
                }
            }

            if (input2 != null) {
                try {
                    input2.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Streams not already buffered are wrapped so that single-byte reads don't each go to the
     * file. The result is true only if input2 ends exactly where input1 ends; for example, ab
     * against abc fails at the final read.
     */
    private static boolean contentEquals(InputStream input1, InputStream input2) throws IOException {
        if (!(input1 instanceof BufferedInputStream)) {
            input1 = new BufferedInputStream(input1);
        }
        if (!(input2 instanceof BufferedInputStream)) {
            input2 = new BufferedInputStream(input2);
        }
        int ch = input1.read();
        while (-1 != ch) {
            if (ch != input2.read()) {
                return false;
            }
            ch = input1.read();
        }
        return input2.read() == -1;
    }

    /**
     * Compares length bytes starting at offset in both files; a range past the end of either file
     * logs and returns false, and for file2 it also records an exception with CrashReporter.
     */
    public static boolean contentEqualsAt(File file1, File file2, long offset, int length) throws IOException {
        if (offset + length > file1.length()) {
            LOGGER.error("offset + length is large than the length of file1:"
                    + file1.getAbsolutePath() + ", offset: " + offset + ", length: " + length + ", file1 length: " + file1.length(), null);
            return false;
        }

        if (offset + length > file2.length()) {
            String exceptionMessage = "offset + length is large than the length of file2:"
                    + file2.getAbsolutePath() + ", offset: " + offset + ", length: " + length + ", file2 length: " + file2.length();
            LOGGER.error(exceptionMessage, null);
            CrashReporter.getInstance().recordException(new IllegalArgumentException(exceptionMessage));
            return false;
        }

        RandomAccessFile rac1 = null;
        RandomAccessFile rac2 = null;
        byte[] bs1;
        byte[] bs2;
        try {
            rac1 = new RandomAccessFile(file1, "");
            rac2 = new RandomAccessFile(file2, "");

            bs1 = new byte[length];
            bs2 = new byte[length];


            // Files open at position 0, so a seek is only needed for a positive offset.
            if (offset > 0) {
                rac1.seek(offset);
                rac2.seek(offset);
            }

            rac1.read(bs1);
            rac2.read(bs2);

        } finally {
            if (rac1 != null) {
                rac1.close();
            }
            if (rac2 != null) {
                rac2.close();
            }
        }
        if (bs1 == bs2) {
            return true;
        }
        // Stops at the first differing byte.
        for (int i = 0; i < length; i++) {
            if (bs1[i] != bs2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 if the lengths differ, 1 if both denote the same file, -1 if the content has to be compared.
     */
    public static int compareQuick(File file1, File file2) throws IOException {
        // Null arguments, missing files and directories throw instead of returning a code.
        Objects.requireNonNull(file1, "File1 must not be null");
        Objects.requireNonNull(file2, "File2 must not be null");

        if (!file1.exists()) {
            throw new FileNotFoundException(file1 + " is not found");
        }

        if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        }

        if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        }

        if (file1.length() != file2.length()) {
            LOGGER.debug("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return 0;
        }

        // The canonical form resolves relative segments and symbolic links, so two spellings of
        // one path return 1.
        if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            return 1;
        }

        return -1;
    }


    /**
     * deleteFile and deleteRecursively call this only after a successful delete.
     */
    public static void notifyDeleted(File file) {
        for (FileOperationListener listener : listeners) {
            listener.afterDelete(file);
        }
    }

    public static void notifyPreDelete(File file) {
        for (FileOperationListener listener : listeners) {
            listener.beforeDelete(file);
        }
    }

    /**
     * Byte counts from File.getUsableSpace and getTotalSpace; both stay 0 when the path doesn't
     * exist.
     */
    public static class StorageInfo {
        public long usableSpace;
        public long totalSpace;
    }

    /**
     * Callbacks run synchronously on the thread doing the file operation. beforeCopy and afterCopy
     * come from copyFile, including copies made by moveFile; the delete pair comes from deleteFile
     * and deleteRecursively.
     */
    public interface FileOperationListener {
        void beforeDelete(File file);

        void afterDelete(File file);

        void beforeCopy(File fileSrc, File fileTarget);

        void afterCopy(File fileSrc, File fileTarget);
    }
}
