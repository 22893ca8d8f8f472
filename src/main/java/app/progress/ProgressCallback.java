/*
 * Callback contract for reporting a progress value and for delivering loaded data.
 */
package app.progress;

public interface ProgressCallback {
    void onProgressChanged(float progress);
    void onDataReady(Object data);
    void setProgress(float progress);
}
