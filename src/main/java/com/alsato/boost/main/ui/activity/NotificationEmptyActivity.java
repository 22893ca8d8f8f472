package com.alsato.boost.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The full-screen target of a heads-up reminder: it shows nothing and closes at once, so the notification
 * stays on screen as a heads-up.
 */
public class NotificationEmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
