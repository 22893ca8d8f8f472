package internal.boost.core.callassistant.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import app.cleaner.boost.callassistant.business.CallAssistantController;
import internal.boost.core.callassistant.model.BlockHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Deletes block history entries in the background.
 */
public class DeleteBlockHistoryTask extends AsyncTask<Void, Void, Void> {
    public final Context appContext;
    public final List<BlockHistory> histories;
    public Listener listener;

    public interface Listener {
        void onDeleted();
    }

    public DeleteBlockHistoryTask(Context context, Set<BlockHistory> histories) {
        appContext = context.getApplicationContext();
        this.histories = new ArrayList<>(histories);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        CallAssistantController.getInstance(appContext).blockHistoryDao.delete(histories);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.onDeleted();
        }
    }
}
