package com.alsato.boost.similarphoto.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The similar photo viewer; the application names it for its log tag and no route opens it.
 */
public class SimilarPhotoImageViewActivity extends AppCompatActivity {
}
