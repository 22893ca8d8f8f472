package internal.boost.core.callassistant.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import app.cleaner.boost.callassistant.business.ContactHelper;

import com.alsato.boost.callassistant.model.ContactInfo;

import java.util.List;

/**
 * Reads the phone's contacts in the background.
 */
public class LoadContactsTask extends AsyncTask<Void, Void, List<ContactInfo>> {
    public final Context appContext;
    public Listener listener;

    public interface Listener {
        void onLoaded(List<ContactInfo> contactInfoList);
    }

    public LoadContactsTask(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<ContactInfo> doInBackground(Void... voids) {
        return ContactHelper.queryAllContacts(appContext);
    }

    @Override
    protected void onPostExecute(List<ContactInfo> contactInfos) {
        if (listener != null) {
            listener.onLoaded(contactInfos);
        }
    }
}
