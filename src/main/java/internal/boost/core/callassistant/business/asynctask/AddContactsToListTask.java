package internal.boost.core.callassistant.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alsato.boost.callassistant.model.ContactInfo;

import app.cleaner.boost.callassistant.business.CallAssistantController;

import java.util.Set;

/**
 * Adds numbers to the black or white list in the background.
 */
public class AddContactsToListTask extends AsyncTask<Void, Void, Integer> {
    public final Context appContext;
    public final boolean isWhitelist;
    public final Set<ContactInfo> contacts;
    public Listener listener;

    public interface Listener {
        void onComplete();
    }

    public AddContactsToListTask(Context context, boolean isWhitelist, Set<ContactInfo> contacts) {
        appContext = context.getApplicationContext();
        this.isWhitelist = isWhitelist;
        this.contacts = contacts;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        CallAssistantController controller = CallAssistantController.getInstance(appContext);
        return isWhitelist ? controller.addToWhitelist(contacts) : controller.addToBlacklist(contacts);
    }

    @Override
    protected void onPostExecute(Integer added) {
        if (listener != null) {
            listener.onComplete();
        }
    }
}
