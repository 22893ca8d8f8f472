package com.alsato.boost.similarphoto.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The photo recycle bin screen; the application names it for its log tag and no route opens it.
 */
public class PhotoRecycleBinActivity extends AppCompatActivity {
}
