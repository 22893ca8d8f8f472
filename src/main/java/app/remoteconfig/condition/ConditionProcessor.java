/*
 * Evaluates JSON condition lists from a remote config source against device and app state and
 * returns the value of the first entry whose conditions all match. resolveConditionKey finds the
 * key holding such a list. findValue then reads the array through the ConfigSource, substitutes
 * placeholders, and dispatches each condition name to matchesString, matchesInteger or
 * matchesRange, with a target taken from ConfigSnapshot, Build, the locale or ROM detection. Parse
 * failures are logged and reported to the crash reporter, and count as a miss instead of
 * propagating.
 */
package app.remoteconfig.condition;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.main.core.lib.tools.app.holder.AppHolder;
import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger2;
import app.file.util.AppUtils;
import app.file.util.rom.LastVendorRom;
import app.file.util.rom.PrimaryVendorRom;
import app.file.util.rom.RomManager;
import app.file.util.rom.SecondaryVendorRom;
import app.file.util.rom.SmartisanRom;
import app.file.util.rom.TertiaryVendorRom;
import app.file.util.rom.ZteRom;
import app.report.ConfigProvider;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionProcessor {
    public final Logger2 logger = new Logger2("RemoteConfigConditionProcessor");
    public final ConfigSnapshot config;
    /**
     * Must be assigned before resolveConditionKey or findValue is called; both dereference it
     * without a null check.
     */
    public ConfigSource source;
    /**
     * Optional map from literal placeholder text to its replacement; null or empty disables
     * substitution.
     */
    public Map<String, String> placeholders;
    /**
     * Stays 0 when the package version cannot be read, so VersionCode conditions then compare
     * against 0.
     */
    public int versionCode;
    /**
     * True only when the installer package name equals "com.android.vending" ignoring case; any
     * exception while querying it yields false.
     */
    public final boolean installedFromPlay;

    public ConditionProcessor(ConfigSnapshot config) {
        this.config = config;
        Context context = AppHolder.context;
        AppUtils.VersionInfo versionInfo = AppUtils.getVersionInfo(context, context.getPackageName());
        if (versionInfo != null) {
            versionCode = versionInfo.versionCode;
        }
        Context appContext = AppHolder.context;
        boolean fromPlay;
        try {
            fromPlay = "com.android.vending"
                    .equalsIgnoreCase(appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName()));
        } catch (Exception ex) {
            AppUtils.helper.error(null, ex);
            reportException(ex);
            fromPlay = false;
        }
        this.installedFromPlay = fromPlay;
    }

    /**
     * Accepts either a bare integer compared for equality or an operator followed by digits, such
     * as ">= 30" or "!=28". Example: "<=29" with target 30 gives false. Anything else gives false,
     * including numbers too large for int; only failures after the bare-integer attempt are logged
     * and reported.
     */
    public final boolean matchesInteger(String condition, int target) {
        try {
            try {
                return Integer.parseInt(condition) == target;
            } catch (NumberFormatException ex) {
                //Doesn't match normal integer, check whether pattern matches
            }
            // Whitespace is allowed only between operator and digits, and a minus sign never
            // matches, so negative bounds cannot be expressed.
            Pattern pattern = Pattern.compile("^(<=|>=|<|>|=|!=)\\s*(\\d+)$");
            Matcher matcher = pattern.matcher(condition);
            if (matcher.matches()) {
                String symbol = matcher.group(1);
                String numberPart = matcher.group(2);
                if (symbol != null && numberPart != null && !TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(numberPart)) {
                    int number = Integer.parseInt(numberPart);
                    switch (symbol) {
                        case "<=":
                            return target <= number;
                        case ">=":
                            return target >= number;
                        case "<":
                            return target < number;
                        case ">":
                            return target > number;
                        case "=":
                            return target == number;
                        case "!=":
                            return target != number;
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(null, ex);
            reportException(ex);
        }
        return false;
    }

    /**
     * Matches an inclusive "[begin,end]" range with optional spaces around each bound; e.g.
     * "[0,49]" hits targets 0 through 49. A string without brackets is a silent miss, and any part
     * count other than two is logged and missed.
     */
    public final boolean matchesRange(String condition, int target) {
        try {
            if (condition.startsWith("[") && condition.endsWith("]")) {
                String tmp = condition.substring(1, condition.length() - 1);
                String[] range = tmp.trim().split(",");
                if (range.length != 2) {
                    logger.error("Cannot get range from " + tmp, null);
                    return false;
                } else {
                    int begin = Integer.parseInt(range[0].trim());
                    int end = Integer.parseInt(range[1].trim());
                    return target >= begin && target <= end;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            logger.error(null, ex);
            reportException(ex);
            return false;
        }
    }

    /**
     * A condition of the form "/regex/" must match the whole target, and "/regex/i" does the same
     * ignoring case. "!=text" negates a case-insensitive comparison, and anything else is a
     * case-insensitive equality. A null target never equals the text, so "!=" conditions pass for
     * it.
     */
    public final boolean matchesString(String condition, String target) {
        try {
            if (condition.startsWith("/")) { //It's a regular expression
                Pattern pattern;
                // Checked before "/i", so a trailing slash wins; the delimiters are stripped
                // before compiling.
                if (condition.endsWith("/")) {
                    pattern = Pattern.compile(condition.substring(1, condition.length() - 1));
                } else if (condition.endsWith("/i")) {
                    pattern = Pattern.compile(condition.substring(1, condition.length() - 2), Pattern.CASE_INSENSITIVE);
                } else {
                    logger.error("Invalid regex string", null);
                    return false;
                }
                return pattern.matcher(target).matches();
            } else if (condition.startsWith("!=")) {
                return !condition.substring(2).equalsIgnoreCase(target);
            }
            return condition.equalsIgnoreCase(target);
        } catch (Exception ex) {
            logger.error(null, ex);
            reportException(ex);
        }
        return false;
    }

    /**
     * Returns the key whose value is the condition list, or null when the feature flag is off or
     * no such key exists. An explicit key maps to "<key>_Condition" and is checked against source.
     * Other keys go through ConditionKeyResolver with immediateCheck on, so prefix "p" and
     * segments ["a","b"] consider only "p_a_b_Condition".
     */
    public String resolveConditionKey(ConfigKey key) {
        if (!RemoteConfig.getInstance().isFlagEnabled("com_ConditionEnabled")) {
            return null;
        }
        if (!TextUtils.isEmpty(key.key)) {
            String conditionKey = key.key + "_" + "Condition";
            if (!source.hasKey(conditionKey)) {
                //Condition key doesn't exist
                return null;
            }
            return conditionKey;
        } else {
            // The postfix is changed on a copy so the caller's key keeps its own postfix; the
            // segments array is shared, not cloned.
            ConfigKey k = new ConfigKey(key);
            k.postfix = new String[]{"Condition"};
            return ConditionKeyResolver.resolveKey(k, new ConditionKeyChecker(this), true, NetworkUtil.isTestEnabled(AppHolder.context));
        }
    }

    /**
     * Entries are checked in array order, and every condition of an entry must hit; the first
     * fully matching entry's "Value" member goes to the extractor. Entries without a "Condition"
     * object are skipped. Returns null when the array is missing or empty or when no entry
     * matches.
     */
    public final <T> T findValue(String key, ValueExtractor<T> extractor) {
        logger.info("Get value from key: " + key);
        JSONArray array = source.getArray(key);

        if (array == null || array.length() <= 0) {
            logger.error("Failed to get JSONArray from key. Key: " + key, null);
            return null;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject urlWithCond = array.optJSONObject(i);
            JSONObject condition = urlWithCond.optJSONObject("Condition");

            if (condition == null) {
                continue;
            }

            // Starts true, so an empty "Condition" object has nothing to fail and matches at once,
            // acting as a fallback entry.
            boolean hit = true;
            for (Iterator<String> it = condition.keys(); it.hasNext(); ) {
                String cond = it.next();
                String value = condition.optString(cond);

                // A condition with an empty value can never match and fails the whole entry.
                if (TextUtils.isEmpty(value)) {
                    hit = false;
                    break;
                }

                value = value.trim();
                //Replace placeholder
                if (placeholders != null && placeholders.size() > 0 && value.contains("${")) {
                    if (placeholders != null) {
                        for (String placeholder : placeholders.keySet()) {
                            if (value.contains(placeholder)) {
                                String replacement = placeholders.get(placeholder);
                                if (replacement != null) {
                                    value = value.replace(placeholder, replacement);
                                }
                            }
                        }
                    }
                }

                // Unknown condition names fall to the default case and fail the entry.
                switch (cond) {
                    case "Region":
                        hit = matchesString(value, config.region);
                        break;
                    case "OSVersionCode":
                        hit = matchesInteger(value, Build.VERSION.SDK_INT);
                        break;
                    case "Manufacturer":
                        hit = matchesString(value, Build.MANUFACTURER);
                        break;
                    case "RomVersionName": {
                        RomManager.RomInfo romInfo;
                        // The ROM implementation is detected once under the RomManager lock and
                        // cached in RomManager.instance. Vendor checks run in a fixed order and
                        // the first match wins, with DefaultRom as the last resort.
                        synchronized (RomManager.class) {
                            if (RomManager.instance == null) {
                                if (PrimaryVendorRom.isCurrent()) {
                                    if (PrimaryVendorRom.instance == null) {
                                        synchronized (PrimaryVendorRom.class) {
                                            if (PrimaryVendorRom.instance == null) {
                                                PrimaryVendorRom.instance = new PrimaryVendorRom();
                                            }
                                        }
                                    }
                                    RomManager.instance = PrimaryVendorRom.instance;
                                } else if (SecondaryVendorRom.isCurrent()) {
                                    if (SecondaryVendorRom.instance == null) {
                                        synchronized (SecondaryVendorRom.class) {
                                            if (SecondaryVendorRom.instance == null) {
                                                SecondaryVendorRom.instance = new SecondaryVendorRom();
                                            }
                                        }
                                    }
                                    RomManager.instance = SecondaryVendorRom.instance;
                                } else {
                                    String manufacturer = AppUtils.getSystemProperty("ro.product.manufacturer");
                                    if (manufacturer != null && manufacturer.equalsIgnoreCase("ZTE")) {
                                        if (ZteRom.instance == null) {
                                            synchronized (ZteRom.class) {
                                                if (ZteRom.instance == null) {
                                                    ZteRom.instance = new ZteRom();
                                                }
                                            }
                                        }
                                        RomManager.instance = ZteRom.instance;
                                    } else if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.smartisan.version"))) {
                                        RomManager.instance = SmartisanRom.getInstance();
                                    } else if (TertiaryVendorRom.isCurrent()) {
                                        RomManager.instance = TertiaryVendorRom.getInstance();
                                    } else if (LastVendorRom.isCurrent()) {
                                        RomManager.instance = LastVendorRom.getInstance();
                                    } else {
                                        RomManager.instance = new RomManager.DefaultRom();
                                    }
                                }
                            }
                            romInfo = RomManager.instance;
                        }
                        hit = matchesString(value, romInfo.getVersionName());
                        break;
                    }
                    case "Language":
                        hit = matchesString(value, ConfigProvider.getLocale().getLanguage());
                        break;
                    case "VersionCode":
                        hit = matchesInteger(value, versionCode);
                        break;
                    case "FreshInstallVersionCode":
                        hit = matchesInteger(value, config.freshInstallVersionCode);
                        break;
                    case "InstallSource":
                        hit = matchesString(value, NetworkUtil.getInstallSource(AppHolder.context));
                        break;
                    case "RandomNumber":
                        // Compared as a range against the snapshot's stored random number, e.g.
                        // "[0,9]".
                        hit = matchesRange(value, config.randomNumber);
                        break;
                    case "BuildChannel":
                        hit = matchesString(value, config.buildChannel);
                        break;
                    // All three need a known fresh install time; a non-positive one fails the
                    // condition. The parsed interval is compared with elapsed milliseconds:
                    // "In..." hits while less time has passed, and the other two hit once at least
                    // that much has. Example: installed 7,200,000 ms ago with an interval of
                    // 3,600,000 gives In false and Out true.
                    case "OutIntervalSinceFreshInstall":
                    case "IntervalSinceFreshInstall":
                    case "InIntervalSinceFreshInstall":
                        if (config.freshInstallTime <= 0L) {
                            hit = false;
                            break;
                        }
                        long interval = ValueParser.parseInterval(value);
                        // A negative result marks an unparsable value.
                        if (interval < 0L) {
                            logger.info("Target IntervalSinceFreshInstall is in wrong format");
                            hit = false;
                            break;
                        }
                        if (cond.equals("InIntervalSinceFreshInstall")) {
                            hit = System.currentTimeMillis() - config.freshInstallTime < interval;
                        } else {
                            hit = System.currentTimeMillis() - config.freshInstallTime >= interval;
                        }
                        break;
                    case "FirstOpenChannel":
                        hit = matchesString(value, config.firstOpenChannel);
                        break;
                    case "HourOfDay":
                        // Uses the local hour from 0 to 23; e.g. "[9,17]" hits from 9:00 through
                        // 17:59.
                        Calendar cal = Calendar.getInstance();
                        hit = matchesRange(value, cal.get(Calendar.HOUR_OF_DAY));
                        break;
                    case "ScreenHeightInDp":
                        Point point = AppUtils.getScreenSize(AppHolder.context);
                        DisplayMetrics metrics = AppHolder.context.getResources().getDisplayMetrics();
                        // Height divided by density and truncated toward zero; e.g. 2400 at
                        // density 2.75 gives 872.
                        hit = matchesInteger(value, (int) (point.y / metrics.density));
                        break;
                    case "GPInstall":
                        // Only "YES" or "true", in any case, require a Play install; every other
                        // value requires the opposite.
                        if ("YES".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)) {
                            hit = installedFromPlay;
                        } else {
                            hit = !installedFromPlay;
                        }
                        break;
                    default:
                        hit = false;
                        break;
                }

                // One miss ends evaluation of this entry; the remaining conditions are not
                // checked.
                if (!hit) {
                    logger.info("Failed to hit condition. Key:" + cond + ", value: " + value);
                    break;
                }
            }

            if (hit) {
                logger.info("HitCondition Pass: " + condition);
                return extractor.extract(urlWithCond, "Value");
            } else {
                logger.info("HitCondition Fail: " + condition);
            }
        }
        return null;
    }

    private void reportException(Exception ex) {
        CrashReporter.getInstance().recordException(ex);
    }

    /**
     * hasKey serves resolveConditionKey for explicit keys; getArray supplies the condition list
     * read by findValue.
     */
    public interface ConfigSource {
        boolean hasKey(String key);

        JSONArray getArray(String key);
    }

    /**
     * Converts the "Value" member of the matching entry into the caller's type.
     */
    public interface ValueExtractor<T> {
        T extract(JSONObject object, String key);
    }
}
