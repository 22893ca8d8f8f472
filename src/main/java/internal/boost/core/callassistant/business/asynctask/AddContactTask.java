package internal.boost.core.callassistant.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alsato.boost.callassistant.model.ContactInfo;

import app.cleaner.boost.callassistant.business.CallAssistantController;

import java.util.Collections;

/**
 * Adds one number to the black or white list in the background.
 */
public class AddContactTask extends AsyncTask<Void, Void, Boolean> {
    public final Context appContext;
    public final boolean isWhitelist;
    public final ContactInfo contact;
    public Listener listener;

    public interface Listener {
        void onComplete(boolean added);
    }

    public AddContactTask(Context context, boolean isWhitelist, ContactInfo contact) {
        appContext = context.getApplicationContext();
        this.isWhitelist = isWhitelist;
        this.contact = contact;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        CallAssistantController controller = CallAssistantController.getInstance(appContext);
        return (isWhitelist ? controller.addToWhitelist(Collections.singleton(contact))
                : controller.addToBlacklist(Collections.singleton(contact))) > 0;
    }

    @Override
    protected void onPostExecute(Boolean added) {
        if (listener != null) {
            listener.onComplete(added);
        }
    }
}
