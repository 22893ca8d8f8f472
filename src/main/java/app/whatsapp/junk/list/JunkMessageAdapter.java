/*
 * Shows one summary card per scanned category, with each card's layout chosen by the item's
 * numeric type. Types 1 (video) and 2 (image) use thumbnail strips, 3 (voice), 4 (audio) and 5
 * (documents) use a text summary, and 6 (junk files) adds a clean button. onCreateViewHolder and
 * onBindViewHolder switch on that same type, and bindItemView first fills the shared title, size
 * and arrow colour. Tapping a non-empty card other than type 6 stores its item in a callback
 * registry under a fixed key and starts the junk message activity.
 */
package app.whatsapp.junk.list;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import com.alsato.boost.whatsappcleaner.ui.view.ImageFrameLayout;

import com.welvelix.common.Logger;
import app.file.util.CallbackRegistry;
import app.file.util.FormatUtils;
import app.helper.CommonHelper;
import app.whatsapp.business.JunkTypeNames;
import app.cleaner.core.whatsapp.model.JunkFile;
import app.cleaner.core.whatsapp.model.JunkItem;
import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class JunkMessageAdapter extends RecyclerView.Adapter {
    static {
        boolean debugEnabled = Logger.debugEnabled;
    }

    /**
     * Used to resolve strings and colours, as the image loader's context, and to start no activity
     * itself.
     */
    public Activity context;
    /**
     * May stay null, in which case getItemCount reports zero; the caller assigns it directly and
     * must then notify the adapter itself.
     */
    public List<JunkItem> junkItems;
    /**
     * Every use casts this to WhatsAppCleanerMainActivity.ItemClickHandler; while it is null, card
     * taps do nothing.
     */
    public ItemClickListener itemClickListener;

    public JunkMessageAdapter(Activity context) {
        this.context = context;
    }

    public interface ItemClickListener {
    }

    @Override
    public int getItemCount() {
        return junkItems == null ? 0 : junkItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's category code, so onCreateViewHolder receives the same value
        // that onBindViewHolder switches on.
        return junkItems.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int msgType = junkItems.get(position).type;

        // Shared title, size and arrow are bound before the type-specific part, which works for
        // every holder because all of them extend ItemViewHolder.
        bindItemView(viewHolder, junkItems.get(position));

        switch (msgType) {
            case 1:
                MediaViewHolder videoViewHolder = (MediaViewHolder) viewHolder;

                videoViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_video);

                JunkItem junkItem = junkItems.get(position);
                List<JunkFile> files = junkItem.junkFiles;
                // With at least one file, thumbnails replace the text line; with none, the
                // container is hidden and the empty message shown. Both branches set both views
                // because holders are recycled between positions.
                if (files.size() > 0) {
                    bindImages(1, files, videoViewHolder);
                    videoViewHolder.container.setVisibility(View.VISIBLE);
                    videoViewHolder.details.setVisibility(View.GONE);
                } else {
                    videoViewHolder.container.setVisibility(View.GONE);
                    videoViewHolder.details.setVisibility(View.VISIBLE);
                    videoViewHolder.details.setText(R.string.desc_no_video_messages_found);
                }
                break;
            case 2:
                MediaViewHolder imageViewHolder = (MediaViewHolder) viewHolder;

                imageViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_image);

                junkItem = junkItems.get(position);
                files = junkItem.junkFiles;
                if (files.size() > 0) {
                    bindImages(2, files, imageViewHolder);
                    imageViewHolder.container.setVisibility(View.VISIBLE);
                    imageViewHolder.details.setVisibility(View.GONE);
                } else {
                    imageViewHolder.container.setVisibility(View.GONE);
                    imageViewHolder.details.setVisibility(View.VISIBLE);
                    imageViewHolder.details.setText(R.string.desc_no_image_messages_found);
                }
                break;
            case 3:
                DetailViewHolder voiceViewHolder = (DetailViewHolder) viewHolder;

                voiceViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_voice);

                junkItem = junkItems.get(position);
                files = junkItem.junkFiles;
                // A non-empty list fills its count into an HTML-formatted string, so 7 voice files
                // put 7 into desc_voice_messages_found before Html.fromHtml renders it.
                if (files.size() == 0) {
                    voiceViewHolder.details.setText(context.getString(R.string.desc_no_voice_messages_found));
                } else {
                    voiceViewHolder.details
                            .setText(Html.fromHtml(context.getString(R.string.desc_voice_messages_found,
                                    files.size())));
                }

                voiceViewHolder.divider.setVisibility(View.VISIBLE);
                break;
            case 4:
                DetailViewHolder audioViewHolder = (DetailViewHolder) viewHolder;

                audioViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_audio);

                junkItem = junkItems.get(position);
                files = junkItem.junkFiles;
                if (files.size() == 0) {
                    audioViewHolder.details.setText(context.getString(R.string.desc_no_audio_messages_found));
                } else {
                    audioViewHolder.details.setText(Html.fromHtml(context.getString(R.string.desc_audio_messages_found,
                            files.size())));
                }

                audioViewHolder.divider.setVisibility(View.VISIBLE);
                break;
            case 5:
                DetailViewHolder documentViewHolder = (DetailViewHolder) viewHolder;

                documentViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_documents);

                junkItem = junkItems.get(position);
                files = junkItem.junkFiles;
                if (files.size() == 0) {
                    documentViewHolder.details.setText(context.getString(R.string.desc_no_documents_found));
                } else {
                    documentViewHolder.details.setText(Html.fromHtml(context.getString(R.string.desc_documents_found,
                            files.size())));
                }

                // Documents hide the divider while voice and audio show it, so each branch sets it
                // explicitly for recycled holders.
                documentViewHolder.divider.setVisibility(View.GONE);
                break;
            case 6:
                CleanViewHolder junkViewHolder = (CleanViewHolder) viewHolder;

                junkViewHolder.icon.setImageResource(R.drawable.ic_vector_whatsapp_junk_files);

                junkItem = junkItems.get(position);
                long size = junkItem.size;

                // The clean button appears only when the junk category holds a positive byte size.
                if (size > 0) {
                    junkViewHolder.cleanButton.setVisibility(View.VISIBLE);
                    junkViewHolder.details.setText(R.string.desc_whatsapp_junk_files_result);
                } else {
                    junkViewHolder.cleanButton.setVisibility(View.GONE);
                    junkViewHolder.details.setText(R.string.desc_no_whatsapp_junk_files_found);
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Types 1 and 2 share the thumbnail layout and 3 to 5 share the text layout. Any unknown
        // type falls through to the text layout below, and the binder's default case then fills
        // only the shared fields.
        switch (viewType) {
            case 1:
            case 2:
                view = CommonHelper.inflateLayout(parent, R.layout.list_item_image_video_msg, parent, false);
                return new MediaViewHolder(view);
            case 3:
            case 4:
            case 5:
                view = CommonHelper.inflateLayout(parent, R.layout.list_item_other_msg, parent, false);
                return new DetailViewHolder(view);
            case 6:
                view = CommonHelper.inflateLayout(parent, R.layout.list_item_junk_files_msg, parent, false);
                return new CleanViewHolder(view);
        }

        view = CommonHelper.inflateLayout(parent, R.layout.list_item_other_msg, parent, false);
        return new DetailViewHolder(view);
    }

    /**
     * Fills four fixed slots from the first four file paths and hides any unused slot; msgType 1
     * turns on video mode for each shown slot. For example, 6 files fill all four slots, and the
     * fourth shows an overflow count of 2 under its mask.
     */
    public final void bindImages(int msgType, List<JunkFile> files, MediaViewHolder viewHolder) {
        int fileCount = files.size();

        if (fileCount >= 1) {
            ImageLoader.with(context)
                    .load(files.get(0).path)
                    .into(viewHolder.image1.getImageView());

            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image1.setVideoMode(msgType == 1);
        } else {
            viewHolder.image1.setVisibility(View.GONE);
        }

        if (fileCount >= 2) {
            ImageLoader.with(context)
                    .load(files.get(1).path)
                    .into(viewHolder.image2.getImageView());

            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image2.setVideoMode(msgType == 1);
        } else {
            viewHolder.image2.setVisibility(View.GONE);
        }

        if (fileCount >= 3) {
            ImageLoader.with(context)
                    .load(files.get(2).path)
                    .into(viewHolder.image3.getImageView());

            viewHolder.image3.setVisibility(View.VISIBLE);
            viewHolder.image3.setVideoMode(msgType == 1);
        } else {
            viewHolder.image3.setVisibility(View.GONE);
        }

        if (fileCount >= 4) {
            ImageLoader.with(context)
                    .load(files.get(3).path)
                    .into(viewHolder.image4.getImageView());

            viewHolder.image4.setVideoMode(msgType == 1);
            viewHolder.image4.setVisibility(View.VISIBLE);
            if (fileCount > 4) {
                // Show the count of files that do not fit into the four slots
                viewHolder.image4.moreTextView.setVisibility(View.VISIBLE);
                viewHolder.image4.maskView.setVisibility(View.VISIBLE);
                viewHolder.image4.moreTextView.setText(context.getString(R.string.size_plus, fileCount - 4));
            }
        } else {
            viewHolder.image4.setVisibility(View.GONE);
        }
    }

    /**
     * Orange marks a category with content and gray an empty one. The same colour tints the arrow,
     * except on type 6, whose arrow CleanViewHolder hides.
     */
    private void bindItemView(RecyclerView.ViewHolder viewHolder, JunkItem junkItem) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        long size = junkItem.size;
        int arrowColor;
        if (size > 0) {
            itemViewHolder.size.setTextColor(arrowColor =
                    ContextCompat.getColor(context, R.color.whatsapp_size_orange));
        } else {
            itemViewHolder.size.setTextColor(arrowColor =
                    ContextCompat.getColor(context, R.color.whatsapp_size_gray));
        }

        if (junkItem.type != 6) {
            itemViewHolder.arrow.setColorFilter(arrowColor);
        }

        itemViewHolder.size.setText(FormatUtils.formatSize(size));
        itemViewHolder.title.setText(JunkTypeNames.getTitle(junkItem.type));
    }

    /**
     * Base for every card; the whole row is the click target and reports to itemClickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public TextView size;
        public ImageView arrow;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            size = itemView.findViewById(R.id.tv_size);
            arrow = itemView.findViewById(R.id.iv_arrow);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the item looked up is the one bound at that
            // moment.
            int idx = getAdapterPosition();

            ItemClickListener clickListener = JunkMessageAdapter.this.itemClickListener;
            if (clickListener == null) {
                return;
            }

            JunkItem junkItem = JunkMessageAdapter.this.junkItems.get(idx);

            WhatsAppCleanerMainActivity.ItemClickHandler clickHandler =
                    (WhatsAppCleanerMainActivity.ItemClickHandler) clickListener;
            CommonHelper.logInt("==> onItemClicked ", idx, WhatsAppCleanerMainActivity.logger);
            // Only non-empty categories other than junk files open the detail screen
            if (junkItem.size > 0 && junkItem.type != 6) {
                Activity activity = clickHandler.this$0;
                // The item is handed to the next screen through the shared registry rather than as
                // an intent extra, and each later tap overwrites the same key.
                CallbackRegistry.getInstance().entries.put("wac://junk_item", junkItem);
                activity.startActivity(new Intent(activity, WhatsAppCleanerJunkMessageActivity.class));
            }
        }
    }

    /**
     * Adds the details text and divider shared by the text, media and junk cards.
     */
    public class DetailViewHolder extends ItemViewHolder {
        public TextView details;
        public View divider;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);

            details = itemView.findViewById(R.id.tv_details);
            divider = itemView.findViewById(R.id.v_divider);
        }
    }

    /**
     * images holds the four slots in order, though bindImages addresses each slot by its own
     * field.
     */
    public class MediaViewHolder extends DetailViewHolder {
        public View container;
        public ImageFrameLayout image1;
        public ImageFrameLayout image2;
        public ImageFrameLayout image3;
        public ImageFrameLayout image4;
        public List<ImageFrameLayout> images;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.v_container);
            image1 = itemView.findViewById(R.id.fl_image1);
            image2 = itemView.findViewById(R.id.fl_image2);
            image3 = itemView.findViewById(R.id.fl_image3);
            image4 = itemView.findViewById(R.id.fl_image4);

            images = new ArrayList<>(4);
            images.add(image1);
            images.add(image2);
            images.add(image3);
            images.add(image4);
        }
    }

    /**
     * Junk-files card: it has no arrow, and the clean button's click goes to a
     * CleanButtonClickListener built with this holder.
     */
    public class CleanViewHolder extends DetailViewHolder {
        public Button cleanButton;

        public CleanViewHolder(@NonNull View itemView) {
            super(itemView);

            arrow.setVisibility(View.GONE);

            cleanButton = itemView.findViewById(R.id.btn_clean);
            cleanButton.setOnClickListener(new CleanButtonClickListener(this));
        }
    }
}
