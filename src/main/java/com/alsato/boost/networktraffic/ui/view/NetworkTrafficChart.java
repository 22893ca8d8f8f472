/*
 * Formats byte counts for a chart built on BaseChartView. The view adds nothing to its base, and
 * its nested formatter turns a float into text with a binary-scaled unit. It keeps one decimal
 * place with grouping separators, so 512 reads "512.0B".
 */
package com.alsato.boost.networktraffic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.util.Pair;

import chartformat.BaseValueFormatter;

import chartview.BaseChartView;

import java.text.DecimalFormat;

public class NetworkTrafficChart extends BaseChartView {

    /**
     * @param context {@link NetworkTrafficChart} 的 {@link Context}
     * @param attrs   {@link AttributeSet} for view
     */
    public NetworkTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 将字节数格式化为带单位（B、KB、MB...）的文本
     */
    public static final class ByteSizeValueFormatter extends BaseValueFormatter {

        public final DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.0");

        @Override
        public final String formatValue(float value) {
            Pair<Number, String> pair;
            long longValue = (long) value;
            if (longValue < 1024) {
                pair = new Pair<>(longValue, "B");
            } else {
                // The exponent is the floor of the base-1024 logarithm: 1536 gives 1.058, so exp
                // is 1, 1536/1024 is 1.5 and the prefix is 'K', producing "1.5KB".
                int exp = (int) (Math.log(longValue) / Math.log(1024));
                double bytes = longValue / Math.pow(1024, exp);
                char prefix = "KMGTPE".charAt(exp - 1);
                pair = new Pair<>(bytes, prefix + "B");
            }

            //noinspection ConstantConditions
            return this.decimalFormat.format(pair.first) + pair.second;
        }
    }
}
