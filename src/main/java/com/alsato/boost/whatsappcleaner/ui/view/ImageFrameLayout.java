package com.alsato.boost.whatsappcleaner.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A thumbnail cell: the image, a play mark for videos, and a dark mask with a "+N" count on the last cell.
 */
public class ImageFrameLayout extends FrameLayout {
    public final ImageView imageView;
    public final ImageView videoMarkView;
    public final View maskView;
    public final TextView moreTextView;
    public final TextView countTextView;

    public ImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoMarkView = new ImageView(context);
        videoMarkView.setImageResource(android.R.drawable.ic_media_play);
        videoMarkView.setVisibility(GONE);
        addView(videoMarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        maskView = new View(context);
        maskView.setBackgroundColor(0x80000000);
        maskView.setVisibility(GONE);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        moreTextView = new TextView(context);
        moreTextView.setTextColor(Color.WHITE);
        moreTextView.setVisibility(GONE);
        addView(moreTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countTextView = moreTextView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setVideoMode(boolean videoMode) {
        videoMarkView.setVisibility(videoMode ? VISIBLE : GONE);
    }

    public void setVideo(boolean video) {
        setVideoMode(video);
    }
}
