/*
 * Holds a total usage time and the per-app entries the usage adapters render, starting at zero and
 * empty.
 */
package cysarel.model;

import java.util.ArrayList;
import java.util.List;

public class AppUsageData {
    public long totalUsedTime = 0L;
    public List<AppUsageKey> appUsageList = new ArrayList<>();
}
