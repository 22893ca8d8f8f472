/*
 * Snapshot of total and available memory in bytes, from which used bytes and a rounded used
 * percentage are derived.
 */
package app.boost.model;

import androidx.annotation.NonNull;

public class MemoryInfo {
    public boolean selected = false;
    public final long total;
    public long available;

    public MemoryInfo(long total, long available) {
        this.total = total;
        this.available = available;
    }

    public long getUsedBytes() {
        return total - available;
    }

    public int getUsedPercent() {
        // Rounds to the nearest whole percent: total 4096 and available 1024 give 3072 used, 0.75,
        // and so 75.
        return (int) Math.round((double)getUsedBytes() / (double)total * 100.0);
    }

    @NonNull
    @Override
    public String toString() {
        // Printed in mebibytes with integer division, so 1,572,864 bytes show as 1.
        return new StringBuilder("total: ")
                .append(total/1024/1024)
                .append(", ")
                .append("avail: ")
                .append(available/1024/1024)
                .toString();
    }
}
