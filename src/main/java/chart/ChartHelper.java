package chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

/**
 * Keeps the speed test's line chart: one line of download and one of upload speeds (MB/s), a point
 * per reading.
 */
public class ChartHelper {
    public final LineChart chart;
    public final LineDataSet downloadSet;
    public final LineDataSet uploadSet;
    public final LineData lineData;

    public ChartHelper(Context context, LineChart chart) {
        this.chart = chart;
        downloadSet = new LineDataSet(new ArrayList<Entry>(), context.getString(R.string.text_download_speed));
        downloadSet.setColor(ContextCompat.getColor(context, R.color.network_speed_download));
        uploadSet = new LineDataSet(new ArrayList<Entry>(), context.getString(R.string.text_upload_speed));
        uploadSet.setColor(ContextCompat.getColor(context, R.color.network_speed_upload));
        lineData = new LineData(downloadSet, uploadSet);
        chart.setData(lineData);
    }

    public void addDownloadPoint(float speed) {
        addPoint(downloadSet, speed);
    }

    public void addUploadPoint(float speed) {
        addPoint(uploadSet, speed);
    }

    public void addPoint(LineDataSet set, float speed) {
        set.addEntry(new Entry(set.getEntryCount(), speed));
        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
