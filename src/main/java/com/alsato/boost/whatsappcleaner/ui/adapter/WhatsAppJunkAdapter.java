/*
 * Feeds a RecyclerView with WhatsApp cleanup categories, one row per JunkItem, choosing the row
 * layout from the item's numeric type. getItemViewType returns that type, onCreateViewHolder maps
 * it to one of three holder classes, and onBindViewHolder casts the holder back by the same type
 * before filling its icon, title, size and details. Types 1 and 2 show up to four thumbnails
 * through setupImageViews, types 3 to 5 show a count sentence, and type 6 shows a clean button
 * only when its size is positive. A tap on a row goes from the holder to onItemClicked and on to
 * the listener. Until setData supplies a list, getItemCount reports zero rows and nothing is
 * bound.
 */
package com.alsato.boost.whatsappcleaner.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.whatsappcleaner.ui.view.ImageFrameLayout;

import com.welvelix.common.util.ViewInflater;
import d.h.a.a0.b.JunkTypeTitles;
import d.h.a.a0.d.JunkFile;
import d.h.a.a0.d.JunkItem;
import d.h.a.a0.e.b.CleanClickListener;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.Logger;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppJunkAdapter extends RecyclerView.Adapter<WhatsAppJunkAdapter.JunkItemViewHolder> {

    private static final Logger gDebug = new Logger(WhatsAppJunkAdapter.class.getSimpleName());
    /**
     * Used as the context for image loading, color lookup and string formatting.
     */
    private Activity mHostActivity;
    /**
     * Read by position in every callback; setData only swaps this reference, so the caller decides
     * when the RecyclerView is told to refresh.
     */
    public List<JunkItem> mJunkItemList;

    public WhatsAppJunkAdapterListener mWhatsAppJunkAdapterListener;

    public WhatsAppJunkAdapter(Activity context) {
        mHostActivity = context;
    }

    /**
     * The position comes from getAdapterPosition in the holder; with no listener set, the tap is
     * dropped.
     */
    private void onItemClicked(int position) {
        if (mWhatsAppJunkAdapterListener != null) {
            JunkItem junkItem = mJunkItemList.get(position);
            mWhatsAppJunkAdapterListener.onItemClicked(position, junkItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is both the layout key in onCreateViewHolder and the branch key in
        // onBindViewHolder, so the two must agree for the holder casts to match.
        return mJunkItemList.get(position).type;
    }

    private void setupImageViews(int imgType, List<JunkFile> imageJunkFiles, ImageViewHolder holder) {
        // A null list counts as empty, which hides all four frames.
        int itemCount = (imageJunkFiles == null ? 0 : imageJunkFiles.size());

        // Frames fill in order: with two files, frames 1 and 2 show thumbnails and frames 3 and 4
        // are hidden.
        if (itemCount >= 1) {
            JunkFile junkFile = imageJunkFiles.get(0);
            ImageLoader.with(mHostActivity)
                    .load(junkFile.path)
                    .applyDefaults()
                    .into(holder.image1.getImageView());
            holder.image1.setVisibility(View.VISIBLE);
            // Type 1 marks the thumbnail as a video; type 2 leaves it as a plain image.
            holder.image1.setVideo(imgType == 1);
        } else {
            holder.image1.setVisibility(View.GONE);
        }

        if (itemCount >= 2) {
            JunkFile junkFile = imageJunkFiles.get(1);
            ImageLoader.with(mHostActivity)
                    .load(junkFile.path)
                    .applyDefaults()
                    .into(holder.image2.getImageView());
            holder.image2.setVisibility(View.VISIBLE);
            holder.image2.setVideo(imgType == 1);
        } else {
            holder.image2.setVisibility(View.GONE);
        }

        if (itemCount >= 3) {
            JunkFile junkFile = imageJunkFiles.get(2);
            ImageLoader.with(mHostActivity)
                    .load(junkFile.path)
                    .applyDefaults()
                    .into(holder.image3.getImageView());
            holder.image3.setVisibility(View.VISIBLE);
            holder.image3.setVideo(imgType == 1);
        } else {
            holder.image3.setVisibility(View.GONE);
        }

        if (itemCount >= 4) {
            JunkFile junkFile = imageJunkFiles.get(3);
            ImageLoader.with(mHostActivity)
                    .load(junkFile.path)
                    .applyDefaults()
                    .into(holder.image4.getImageView());
            holder.image4.setVideo(imgType == 1);

            holder.image4.setVisibility(View.VISIBLE);
            // Beyond four files, the fourth frame also gets a mask and a count: with 7 files it
            // shows the fourth file and formats R.string.size_plus with 7 - 4 = 3.
            if (itemCount > 4) {
                // Show how many more items there are on the last frame
                holder.image4.countTextView.setVisibility(View.VISIBLE);
                holder.image4.maskView.setVisibility(View.VISIBLE);
                holder.image4.countTextView.setText(mHostActivity.getString(R.string.size_plus, itemCount - 4));
            }
        } else {
            holder.image4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind runs before setData.
        return mJunkItemList == null ? 0 : mJunkItemList.size();
    }

    @NonNull
    @Override
    public JunkItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        JunkItemViewHolder outHolder;
        View itemView;
        // Types 1 and 2 get the thumbnail layout, 3 to 5 the text layout, 6 the junk-files layout;
        // any other value falls back to the text layout.
        switch (viewType) {
            case 1:
            case 2:
                itemView = ViewInflater.inflate(parent, R.layout.list_item_image_video_msg, parent, false);
                outHolder = new ImageViewHolder(itemView);
                break;

            case 3:
            case 4:
            case 5:
                itemView = ViewInflater.inflate(parent, R.layout.list_item_other_msg, parent, false);
                outHolder = new DetailsViewHolder(itemView);
                break;

            case 6:
                itemView = ViewInflater.inflate(parent, R.layout.list_item_junk_files_msg, parent, false);
                outHolder = new JunkFilesViewHolder(itemView);
                break;

            default:
                itemView = ViewInflater.inflate(parent, R.layout.list_item_other_msg, parent, false);
                outHolder = new DetailsViewHolder(itemView);
                break;
        }
        return outHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull JunkItemViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Each row reads its files and byte size from the item at this position.
        JunkItem junkItem = mJunkItemList.get(position);
        List<JunkFile> junkFiles = junkItem.junkFiles;
        long junkSize = junkItem.size;

        int sizeColor;
        // A positive size is drawn orange and zero or less gray; the same color is kept for the
        // arrow tint below.
        if (junkSize > 0) {
            sizeColor = ContextCompat.getColor(mHostActivity, R.color.whatsapp_size_orange);
            holder.size.setTextColor(sizeColor);
        } else {
            sizeColor = ContextCompat.getColor(mHostActivity, R.color.whatsapp_size_gray);
            holder.size.setTextColor(sizeColor);
        }

        // The type 6 holder hides its arrow in its constructor, so only the other rows get the
        // tint.
        if (viewType != 6) {
            holder.arrow.setColorFilter(sizeColor);
        }
        // The title comes from the item's type, not from its files.
        holder.size.setText(FileSizeFormatter.format(junkSize));
        holder.title.setText(JunkTypeTitles.getTitle(junkItem.type));

        switch (viewType) {
            case 1:
                // This cast matches the ImageViewHolder that onCreateViewHolder builds for type 1.
                ImageViewHolder ivh = (ImageViewHolder) holder;

                ivh.icon.setImageResource(R.drawable.ic_vector_whatsapp_video);
                // With files, the thumbnail grid shows and the details text hides; with none, the
                // grid hides and a no-videos message takes its place.
                if (junkFiles.size() > 0) {
                    setupImageViews(1, junkFiles, ivh);
                    ivh.container.setVisibility(View.VISIBLE);
                    ivh.detailsText.setVisibility(View.GONE);
                } else {
                    ivh.container.setVisibility(View.GONE);
                    ivh.detailsText.setVisibility(View.VISIBLE);
                    ivh.detailsText.setText(R.string.desc_no_video_messages_found);
                }
                break;

            case 2:
                // Same flow as type 1 with the image icon, thumbnails not marked as video, and a
                // no-images message.
                ivh = (ImageViewHolder) holder;

                ivh.icon.setImageResource(R.drawable.ic_vector_whatsapp_image);
                if (junkFiles.size() > 0) {
                    setupImageViews(2, junkFiles, ivh);
                    ivh.container.setVisibility(View.VISIBLE);
                    ivh.detailsText.setVisibility(View.GONE);
                } else {
                    ivh.container.setVisibility(View.GONE);
                    ivh.detailsText.setVisibility(View.VISIBLE);
                    ivh.detailsText.setText(R.string.desc_no_image_messages_found);
                }
                break;

            case 3:
                DetailsViewHolder dvh = (DetailsViewHolder) holder;
                dvh.icon.setImageResource(R.drawable.ic_vector_whatsapp_voice);
                // The file count is formatted into the string resource and parsed as HTML so it
                // can carry markup; for 5 voice files desc_voice_messages_found gets 5, and for 0
                // the plain no-voice message is used.
                dvh.detailsText.setText(junkFiles.size() == 0 ?
                        mHostActivity.getString(R.string.desc_no_voice_messages_found)
                        : Html.fromHtml(mHostActivity.getString(R.string.desc_voice_messages_found, junkFiles.size())));
                dvh.divider.setVisibility(View.VISIBLE);
                break;

            case 4:
                dvh = (DetailsViewHolder) holder;
                dvh.icon.setImageResource(R.drawable.ic_vector_whatsapp_audio);
                // Same pattern as voice rows, with the audio icon and audio strings.
                dvh.detailsText.setText(junkFiles.size() == 0 ?
                        mHostActivity.getString(R.string.desc_no_audio_messages_found)
                        : Html.fromHtml(mHostActivity.getString(R.string.desc_audio_messages_found, junkFiles.size())));
                dvh.divider.setVisibility(View.VISIBLE);
                break;

            case 5:
                dvh = (DetailsViewHolder) holder;
                dvh.icon.setImageResource(R.drawable.ic_vector_whatsapp_documents);
                dvh.detailsText.setText(junkFiles.size() == 0 ?
                        mHostActivity.getString(R.string.desc_no_documents_found)
                        : Html.fromHtml(mHostActivity.getString(R.string.desc_documents_found, junkFiles.size())));
                // Unlike types 3 and 4, the documents row hides its divider.
                dvh.divider.setVisibility(View.GONE);
                break;

            case 6:
                JunkFilesViewHolder jfvh = (JunkFilesViewHolder) holder;
                jfvh.icon.setImageResource(R.drawable.ic_vector_whatsapp_junk_files);
                // The clean button and the result text appear only when the junk size is positive;
                // otherwise a no-junk message replaces them.
                if (junkSize > 0) {
                    jfvh.btnClean.setVisibility(View.VISIBLE);
                    jfvh.detailsText.setText(R.string.desc_whatsapp_junk_files_result);
                } else {
                    jfvh.btnClean.setVisibility(View.GONE);
                    jfvh.detailsText.setText(R.string.desc_no_whatsapp_junk_files_found);
                }
                break;
        }
    }

    public void setData(List<JunkItem> junkItemList) {
        // Stores the reference as given; a null list makes getItemCount report zero.
        mJunkItemList = junkItemList;
    }

    public void setWhatsAppJunkAdapterListener(WhatsAppJunkAdapterListener whatsAppJunkAdapterListener) {
        mWhatsAppJunkAdapterListener = whatsAppJunkAdapterListener;
    }

    /**
     * Called with the row position and its JunkItem whenever a row is tapped while a listener is
     * set.
     */
    public interface WhatsAppJunkAdapterListener {
        void onItemClicked(int position, JunkItem junkItem);
    }

    /**
     * Base holder for every row: it finds the shared icon, title, size and arrow views and makes
     * the whole row clickable.
     */
    public class JunkItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public TextView size;
        public ImageView arrow;

        public JunkItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            size = itemView.findViewById(R.id.tv_size);
            arrow = itemView.findViewById(R.id.iv_arrow);
            // The holder itself is the click listener, routing taps to the adapter's
            // onItemClicked.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the adapter at click time.
            onItemClicked(getAdapterPosition());
        }
    }

    /**
     * Adds the details text and divider used by the voice, audio and document rows, and inherited
     * by the image and junk-files holders.
     */
    public class DetailsViewHolder extends JunkItemViewHolder {

        public TextView detailsText;
        public View divider;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            detailsText = itemView.findViewById(R.id.tv_details);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }

    public class ImageViewHolder extends DetailsViewHolder {

        /**
         * Holds the same four frames as the fields below, in the order image1 to image4.
         */
        public List<ImageFrameLayout> imageFrames;
        /**
         * Wraps the thumbnail grid; onBindViewHolder toggles it against the details text.
         */
        public View container;

        public ImageFrameLayout image1;
        public ImageFrameLayout image2;
        public ImageFrameLayout image3;
        public ImageFrameLayout image4;

        public ImageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.v_container);
            image1 = itemView.findViewById(R.id.fl_image1);
            image2 = itemView.findViewById(R.id.fl_image2);
            image3 = itemView.findViewById(R.id.fl_image3);
            image4 = itemView.findViewById(R.id.fl_image4);

            imageFrames = new ArrayList<>(4);
            imageFrames.add(image1);
            imageFrames.add(image2);
            imageFrames.add(image3);
            imageFrames.add(image4);
        }
    }

    /**
     * Holder for the type 6 row, which has a clean button in place of the arrow.
     */
    public class JunkFilesViewHolder extends DetailsViewHolder {
        public Button btnClean;

        public JunkFilesViewHolder(View itemView) {
            super(itemView);

            // Hidden here so onBindViewHolder can skip tinting the arrow for type 6.
            arrow.setVisibility(View.GONE);
            btnClean = itemView.findViewById(R.id.btn_clean);
            // The button gets its own listener built with this holder, separate from the row-wide
            // click routed to onItemClicked.
            btnClean.setOnClickListener(new CleanClickListener(this));
        }
    }
}
