/*
 * Activity screen whose creation runs only the shared base setup and reads its launching intent.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.os.Bundle;

import com.alsato.boost.common.ui.activity.FCBaseActivity;

public class PackageInfoActivity extends FCBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent();
    }
}
