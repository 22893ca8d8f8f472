package internal.boost.core.callassistant.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alsato.boost.callassistant.model.ContactInfo;

import app.cleaner.boost.callassistant.business.CallAssistantController;

import java.util.List;

/**
 * Reads the black or white list in the background.
 */
public class LoadContactListTask extends AsyncTask<Void, Void, List<ContactInfo>> {
    public final Context appContext;
    public final boolean isWhitelist;
    public Listener listener;

    public interface Listener {
        void onLoaded(List<ContactInfo> contactInfoList);
    }

    public LoadContactListTask(Context context, boolean isWhitelist) {
        appContext = context.getApplicationContext();
        this.isWhitelist = isWhitelist;
    }

    @Override
    protected List<ContactInfo> doInBackground(Void... voids) {
        return CallAssistantController.getInstance(appContext).getNumberList(isWhitelist);
    }

    @Override
    protected void onPostExecute(List<ContactInfo> contactInfos) {
        if (listener != null) {
            listener.onLoaded(contactInfos);
        }
    }
}
