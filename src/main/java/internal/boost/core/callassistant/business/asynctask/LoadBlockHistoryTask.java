package internal.boost.core.callassistant.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import base.app.core.calls.model.BlockHistoryRecord;
import app.cleaner.boost.callassistant.business.CallAssistantController;

import java.util.List;

/**
 * Reads the block history in the background.
 */
public class LoadBlockHistoryTask extends AsyncTask<Void, Void, List<BlockHistoryRecord>> {
    public final Context appContext;
    public Listener listener;

    public interface Listener {
        void onLoaded(List<BlockHistoryRecord> histories);
    }

    public LoadBlockHistoryTask(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<BlockHistoryRecord> doInBackground(Void... voids) {
        return CallAssistantController.getInstance(appContext).blockHistoryDao.getAll();
    }

    @Override
    protected void onPostExecute(List<BlockHistoryRecord> histories) {
        if (listener != null) {
            listener.onLoaded(histories);
        }
    }
}
