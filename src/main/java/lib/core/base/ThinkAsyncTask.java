package lib.core.base;

import android.os.AsyncTask;

/**
 * An {@link AsyncTask} that a {@link com.welvelix.common.activity.ThinkActivity} can keep track of.
 */
public abstract class ThinkAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
