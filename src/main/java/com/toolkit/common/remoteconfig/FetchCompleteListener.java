package com.toolkit.common.remoteconfig;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Called when the remote config settings and defaults are in place: fetches the remote values.
 */
public class FetchCompleteListener implements OnCompleteListener<List<Task<?>>> {
    public final long startTime;

    public FetchCompleteListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onComplete(@NonNull Task<List<Task<?>>> task) {
        RemoteConfigManager.gDebug.d("Remote config set up in " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        RemoteConfigManager.refresh();
    }
}
