package com.alsato.boost.screenshotclean.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.screenshotclean.model.ScreenshotImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the screenshots of one month full screen, from the one tapped.
 */
public class ScreenshotPreviewListActivity extends AppCompatActivity {
    public static final String KEY_SCREENSHOTS = "screenshots";
    public static final String KEY_INITIAL_POSITION = "initial_position";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ScreenshotImage> screenshots = (List<ScreenshotImage>) getIntent().getSerializableExtra(KEY_SCREENSHOTS);
        if (screenshots == null) {
            screenshots = new ArrayList<>();
        }
        ViewPager2 pager = new ViewPager2(this);
        setContentView(pager);
        pager.setAdapter(new PreviewAdapter(screenshots));
        pager.setCurrentItem(getIntent().getIntExtra(KEY_INITIAL_POSITION, 0), false);
    }

    public static class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {
        public final List<ScreenshotImage> screenshots;

        public PreviewAdapter(List<ScreenshotImage> screenshots) {
            this.screenshots = screenshots;
        }

        @NonNull
        @Override
        public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new PreviewViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
            ImageLoader.withContext(holder.itemView.getContext()).load(screenshots.get(position).getData()).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return screenshots.size();
        }

        public static class PreviewViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public PreviewViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }
}
