package com.alsato.boost.antivirus.business;

import android.content.Context;

/**
 * An engine that scans installed apps for viruses.
 */
public abstract class VirusScanner {
    public final Context context;

    public VirusScanner(Context context) {
        this.context = context.getApplicationContext();
    }
}
