/*
 * Hands out prepared batches of scan records to an AdManager as upload tasks and tracks how many
 * have finished. Each nextTask call claims the next index atomically, so concurrent callers never
 * get the same batch, and it returns null once all batchCount indexes are taken. onTaskComplete
 * counts finished tasks and logs each task's upload outcome. isComplete turns true when that count
 * reaches batchCount, and cancellation follows the scan callback.
 */
package antivirus.scan;

import app.helper.CommonHelper;

public class ReportBatchProvider implements app.AdManager.Callback {

    public final  int batchCount;
    public final  antivirus.scan.ScanEngine engine;
    public final  java.util.List batches;
    public final  java.util.concurrent.atomic.AtomicInteger completed;
    public final  antivirus.scan.engine.ScanCallback cancelToken;
    public final  java.util.concurrent.atomic.AtomicInteger nextIndex;

    public ReportBatchProvider(final antivirus.scan.ScanEngine engine, final int batchCount, final java.util.List batches, final antivirus.scan.engine.ScanCallback cancelToken) {
        this.engine = engine;
        this.batchCount = batchCount;
        this.batches = batches;
        this.cancelToken = cancelToken;
        this.nextIndex = new java.util.concurrent.atomic.AtomicInteger(0);
        this.completed = new java.util.concurrent.atomic.AtomicInteger(0);
    }

    @java.lang.Override
    public  boolean isComplete() {
        return completed.get() >= batchCount;
    }

    @java.lang.Override
    public void onTaskComplete(app.AdManager.Task task) {
        // The incremented count is also the number logged after "Thread", so it is the completion
        // order, not a thread id.
        final int i = completed.incrementAndGet();
        final antivirus.scan.ScanEngine.InsertResultsTask t = (antivirus.scan.ScanEngine.InsertResultsTask) task;
        antivirus.scan.ScanEngine.log.debug(CommonHelper.newBuilderString("Report ").append(t.succeeded).append(" from Thread ").append(i).toString());
    }

    @java.lang.Override
    public  app.AdManager.Task nextTask() {
        final  int index = nextIndex.getAndIncrement();
        if (index < batchCount) {
            return engine.new InsertResultsTask((java.util.List) batches.get(index));
        }
        return null;
    }

    @java.lang.Override
    public  boolean isCancelled() {
        return cancelToken.isCanceled();
    }
}
