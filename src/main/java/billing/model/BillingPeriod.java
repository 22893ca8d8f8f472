/*
 * Represents a billing length as a count of a unit, parsed from strings such as "6m" and converted
 * to an approximate day count. parse gives null for empty, too-short or unknown-suffix input and
 * never produces LIFETIME; toDays uses a fixed number of days per unit.
 */
package billing.model;

import android.text.TextUtils;

public class BillingPeriod {
    public PeriodUnit unit = null;
    public int count = 0;

    public BillingPeriod(PeriodUnit unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    /**
     * Parses a period string made of a count followed by a one-character unit suffix.
     *     <p>
     *     For example, if {@code unit} is {@link BillingPeriod.PeriodUnit#MONTH}, and {@code count} is 6,
     *     it means billing period is 6 months.
     */
    public static BillingPeriod parse(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        // At least one digit is needed before the unit letter, so a lone "m" is rejected.
        if (input.length() < 2) {
            return null;
        }

        // Lowercasing makes the suffix case-insensitive, so "6M" and "6m" both give six months;
        // everything before the last character must be a decimal integer, or Integer.parseInt
        // throws NumberFormatException, as for "xm".
        String lowerInput = input.toLowerCase();
        String value = lowerInput.substring(0, lowerInput.length() - 1);

        if (lowerInput.endsWith("d")) {
            int count = Integer.parseInt(value);
            return new BillingPeriod(PeriodUnit.DAY, count);
        }

        if (lowerInput.endsWith("w")) {
            int count = Integer.parseInt(value);
            return new BillingPeriod(PeriodUnit.WEEK, count);
        }

        if (lowerInput.endsWith("m")) {
            int count = Integer.parseInt(value);
            return new BillingPeriod(PeriodUnit.MONTH, count);
        }

        if (lowerInput.endsWith("y")) {
            int count = Integer.parseInt(value);
            return new BillingPeriod(PeriodUnit.YEAR, count);
        }

        // An unrecognized suffix, such as "3h", yields null.
        return null;
    }

    public int toDays() {
        int days = count;
        // A null unit makes this switch throw NullPointerException; months count as 30 days and
        // years as 365, so 6 MONTH gives 180 and 2 YEAR gives 730.
        switch (unit) {
            case DAY:
                days = days * 1;
                break;
            case WEEK:
                days = days * 7;
                break;
            case MONTH:
                days = days * 30;
                break;
            case YEAR:
                days = days * 365;
                break;
            case LIFETIME:
                // With count 1 this gives Integer.MAX_VALUE, and with count 0 it gives 0.
                days = days * Integer.MAX_VALUE;
                break;
            default:
                break;
        }
        return days;
    }

    public enum PeriodUnit {
        DAY,
        /**
         * 7 days
         */
        WEEK,
        /**
         * 30 days
         */
        MONTH,
        /**
         * 365 days
         */
        YEAR,
        LIFETIME,
    }
}
