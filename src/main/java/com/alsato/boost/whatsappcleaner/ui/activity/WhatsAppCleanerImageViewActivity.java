/*
 * Shows the photos of one junk group in a full-screen swipe pager and lets the user mark the
 * current photo. The group is taken from CallbackRegistry under a fixed key, and the activity
 * finishes at once if nothing is stored there. A top title bar shows "position / total" and an
 * info button. A bottom container holds the select toggle and a count of selected files. Tapping
 * any page slides both bars out of view or back in over 300 ms, while the animating and
 * barsVisible flags steer and guard the animation. Back first fades out an attached overlay before
 * normal back handling.
 */
package com.alsato.boost.whatsappcleaner.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.ViewPagerFixed;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.core.whatsapp.model.JunkFile;
import app.cleaner.core.whatsapp.ui.activity.HideAnimatorListener;
import app.cleaner.core.whatsapp.ui.activity.InfoClickListener;
import app.cleaner.core.whatsapp.ui.activity.PhotoClickHandler;
import app.cleaner.core.whatsapp.ui.activity.PhotoPageChangeListener;
import app.cleaner.core.whatsapp.ui.activity.SelectClickListener;
import app.cleaner.core.whatsapp.ui.activity.ShowAnimatorListener;
import app.cleaner.core.whatsapp.ui.activity.TitleBarBackListener;
import app.file.util.CallbackRegistry;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppCleanerImageViewActivity extends BaseActivity {


    /**
     * Index used when the intent carries no "init_position" extra, so the first photo opens.
     */
    public static final int defaultPosition = 0;


    /**
     * Its junkFiles list is handed to the pager adapter as the same reference. Its
     * selectedJunkFiles set decides the check icon and the count text.
     */
    public JunkGroup photoGroup;
    public TitleBar titleBar;
    public ViewGroup selectContainer;
    public ImageView selectView;
    public TextView descView;
    /**
     * Used directly with junkFiles.get() and setCurrentItem, so it must lie within 0 to size - 1.
     */
    public int initialPosition;
    /**
     * The photo whose selected state updateSelectState reflects; here it starts as the photo at
     * initialPosition.
     */
    public JunkFile currentPhoto;
    /**
     * Set to true before a bar animation starts, so further page taps return early while the flag
     * is true.
     */
    public boolean animating = false;//动画中
    /**
     * Chooses whether the next tap hides the bars (true) or shows them (false).
     */
    public boolean barsVisible = true;//是否是bar显示状态



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_similar_photo_image_view);


        // 初始化数据
        photoGroup = (JunkGroup) CallbackRegistry.getInstance().take("whatsapp_image_view://photo_group");
        // With no group there is nothing to page through, so returning right after finish() keeps
        // later lines from dereferencing null.
        if (photoGroup == null) {
            finish();
            return;
        }
        initialPosition = getIntent().getIntExtra("init_position", defaultPosition);
        currentPhoto = photoGroup.junkFiles.get(initialPosition);

        // 处理TitleBar相关
        List<TitleBar.TitleButtonData> titleButtons = new ArrayList<>(2);
        titleButtons.add(new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_info),
                new TitleBar.TitleText(R.string.detail_info),
                new InfoClickListener(this)));
        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // The addition runs before the string join because evaluation goes left to right, so
        // initialPosition 2 in a group of 5 gives "3 / 5".
        configure.setTitleText(TitleBar.TitleMode.View, initialPosition + 1 + " / " + photoGroup.junkFiles.size());
        // The buttons and background are stored on the title bar before configure.build(), so the
        // build applies them.
        titleBar.titleButtons = titleButtons;
        configure.setLeftButton(new TitleBarBackListener(this));
        int backgroundColor = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        titleBar.titleBackgroundColor = backgroundColor;
        configure.build();


        // 准备数据容器View
        selectContainer = findViewById(R.id.rl_select_container);


        // 准备ViewPager
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photoGroup.junkFiles);
        // The page click code casts this listener to PhotoClickHandler to reach the activity, so
        // it must be that type.
        adapter.listener = new PhotoClickHandler(this);
        ViewPagerFixed viewPager = findViewById(R.id.vp_image);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because the pager can only move to a page its adapter provides.
        viewPager.setCurrentItem(initialPosition);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));

        // 准备界面
        selectView = findViewById(R.id.iv_select);
        descView = findViewById(R.id.tv_desc);

        selectView.setOnClickListener(new SelectClickListener(this));

        // Runs last because it needs selectView and descView, which are found just above.
        updateSelectState();
    }

    @Override
    public void onBackPressed() {
        // An attached overlay takes the back press, so the activity stays open until the overlay
        // is gone.
        if (overlayView != null) {
            removeOverlay();
            return;
        }

        super.onBackPressed();
    }

    public final void updateSelectState() {
        // The icon depends on whether the selected set contains the current photo. The text shows
        // the size of that set, so it covers the whole group rather than this one photo.
        if (photoGroup.selectedJunkFiles.contains(currentPhoto)) {
            selectView.setImageResource(R.drawable.ic_menu_checked);
        } else {
            selectView.setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
        descView.setText(getString(R.string.desc_selected_similar_photos_in_group, photoGroup.selectedJunkFiles.size()));
    }


    /**
     * Non-null only while an overlay view is attached.
     */
    public View overlayView;
    /**
     * Stops a second back press from starting another fade while one is running.
     */
    public boolean overlayRemoving = false;
    public final void removeOverlay() {
        if (overlayView == null || overlayRemoving) {
            return;
        }

        overlayRemoving = true;

        Animation animation = AnimationUtils.loadAnimation(WhatsAppCleanerImageViewActivity.this, R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                // Clearing the field after detaching the view lets the next back press reach
                // super.onBackPressed().
                overlayView = null;
                overlayRemoving = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        overlayView.startAnimation(animation);
    }




    /**
     * Builds one zoomable PhotoView per page on demand and drops it again when the pager discards
     * that page.
     */
    public static class PhotoPagerAdapter extends PagerAdapter {
        public List<JunkFile> photos;

        /**
         * Page taps do nothing while this is null.
         */
        public PhotoClickListener listener;

        public PhotoPagerAdapter(List<JunkFile> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext(), null);
            // Every page shares the single clickListener below.
            imageView.setOnClickListener(clickListener);
            container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            // 加载大图
            ImageLoader.with(container.getContext())
                    .load(photos.get(position).path)
                    .into(imageView);

            // The returned view becomes the key object that isViewFromObject and destroyItem later
            // receive.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            PhotoView imageView = (PhotoView) object;

            // Clears the image request for this view before removing it from the container.
            ImageLoader.with(container.getContext())
                    .clear(imageView);
            container.removeView((View) object);
        }

        /**
         * Toggles both bars through the activity reached via PhotoClickHandler. The casts assume
         * the listener has that type and that the clicked view is a PhotoView.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                //noinspection unused
                PhotoView view = (PhotoView) v;
                WhatsAppCleanerImageViewActivity activity = ((PhotoClickHandler) listener).activity;

                // 切换TitleBar与选择栏的显示状态
                if (activity.animating) {
                    return;
                }
                // Set before the animation starts, so taps arriving during the 300 ms return at
                // the check above.
                activity.animating = true;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300L);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                // Hiding moves each bar by its own height in the direction away from the screen.
                // For a 56 px title bar the translation goes from 0 to -56, while the select
                // container moves down by its height.
                if (activity.barsVisible) {
                    ObjectAnimator titleBarAnimator = ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y,
                            0.0F, -activity.titleBar.getHeight());
                    animatorSet.playTogether(titleBarAnimator,
                            ObjectAnimator.ofFloat(activity.selectContainer, View.TRANSLATION_Y,
                                    0.0F, activity.selectContainer.getHeight()));
                    animatorSet.addListener(new HideAnimatorListener(activity));
                } else {
                    // A single target value animates from the current translation back to 0, which
                    // returns both bars to their laid-out positions.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(activity.titleBar, View.TRANSLATION_Y, 0.0F),
                            ObjectAnimator.ofFloat(activity.selectContainer, View.TRANSLATION_Y, 0.0F));
                    animatorSet.addListener(new ShowAnimatorListener(activity));
                }
                animatorSet.start();
            }
        };

        /**
         * Declares no methods. It only types the listener field, which is then cast to
         * PhotoClickHandler.
         */
        public interface PhotoClickListener {
        }
    }

    /**
     * Fills list rows with key/value string pairs, putting the first string in tv_key and the
     * second in tv_value.
     */
    public static class InfoAdapter extends BaseAdapter {

        public List<Pair<String, String>> items;

        public int layoutId;

        public LayoutInflater inflater;

        public InfoAdapter(Context context, List<Pair<String, String>> items, int layoutId) {
            // The inflater comes from the application context rather than the given context.
            Context appContext = context.getApplicationContext();
            this.items = items;
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InfoViewHolder viewHolder;
            // A recycled row already carries its InfoViewHolder in its tag, so its views are not
            // looked up again.
            if (convertView != null) {
                viewHolder = (InfoViewHolder) convertView.getTag();
            } else {
                // New rows are inflated with no parent and get their holder stored as a tag for
                // reuse.
                convertView = inflater.inflate(layoutId, null);

                viewHolder = new InfoViewHolder();
                viewHolder.keyView = convertView.findViewById(R.id.tv_key);
                viewHolder.valueView = convertView.findViewById(R.id.tv_value);

                convertView.setTag(viewHolder);
            }

            // Unlike getCount and getItem, this line reads items without a null check. getView is
            // only requested for positions below getCount, which is 0 when the list is null.
            Pair<String, String> data = items.get(position);
            viewHolder.keyView.setText(data.first);
            viewHolder.valueView.setText(data.second);
            return convertView;
        }

        public static class InfoViewHolder {
            public TextView keyView;
            public TextView valueView;
        }
    }

}
