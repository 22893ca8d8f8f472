/*
 * Builds and shows the app's dialogs. The DialogFragment side resolves a frameless theme, shows
 * and dismisses itself through BaseActivity when the host is one, and buildDialog returns a
 * placeholder that it dismisses right away. The nested Builder collects fields, and create()
 * inflates one shared layout and fills its title area, message, custom view or list from them.
 * List rows are drawn by ItemAdapter, with a radio button, a checkbox or neither depending on
 * ChoiceMode. create() stores the adapter in Builder.adapter and passes the Builder and dialog to
 * the click listeners, which read both back on each tap, so every setter must run before create().
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.activity.BaseActivity;
import app.report.ConfigProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Showing and dismissing take a BaseActivity-specific route when the host is one, and otherwise
 * use the standard FragmentManager calls.
 */
public class ChoiceDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends DialogFragment {

    // Returns a placeholder dialog and dismisses this fragment on the next main loop pass
    public Dialog buildDialog() {
        // A Handler built with no Looper argument binds to the calling thread's looper, so the
        // dismissal runs only after the current message, which includes this method's return, has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The fragment may lose its activity before the posted task runs, and then there
                // is nothing to dismiss from.
                if (activity == null) {
                    return;
                }
                ChoiceDialogFragment.this.dismissSafely(getActivity());
            }
        });
        // A Builder with no fields set yields the bare shared layout: the title area stays visible
        // with its text and icon hidden, the message is hidden, and there are no buttons.
        return new Builder(getActivity()).create();
    }

    /**
     * A null activity is ignored. For a BaseActivity host the dismissal tolerates saved state and
     * is skipped once the fragment is detached. Other hosts get a plain dismiss(), which throws if
     * the activity state has already been saved.
     */
    public void dismissSafely(FragmentActivity activity) {
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (!isDetached()) {
                dismissAllowingStateLoss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * A null activity is ignored. A BaseActivity host receives this fragment and the tag through
     * showDialogFragmentSafely; any other host gets a normal show on its support FragmentManager.
     */
    public void showSafely(FragmentActivity activity, String tag) {
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showDialogFragmentSafely(this, tag);
        } else {
            show(activity.getSupportFragmentManager(), tag);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is applied only when an activity is attached at creation; otherwise the
        // default DialogFragment style stays.
        Context context = getActivity();
        if (context != null) {
            TypedValue outValue = new TypedValue();
            // With resolveRefs true, resourceId stays 0 when the theme lacks the attribute, and
            // that 0 triggers the fallback style below.
            context.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, outValue, true);
            int theme = outValue.resourceId;
            if (theme == 0) {
                theme = R.style.ThDialogFragment;
            }
            // STYLE_NO_FRAME drops the framework dialog frame, so the chosen theme controls the
            // whole look.
            setStyle(STYLE_NO_FRAME, theme);
        }
    }

    /**
     * Finishes the hosting activity itself, not only the dialog; nothing happens when no activity
     * is attached.
     */
    public void closeHost() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Mutable settings holder whose public fields may be set directly or through the setters.
     * create() reads most fields once, but the click listeners read the list listeners and adapter
     * from this object on every tap.
     */
    public static class Builder {
        public Context context;
        public CharSequence title = null;
        public Drawable imageTitle;
        public Drawable titleIcon;
        public ItemAdapter adapter;
        public View customView;
        public TitleAreaSize titleSize = TitleAreaSize.NORMAL;
        /**
         * Any nonzero value hides the whole title area; the default 0 shows it.
         */
        public int titleDisabled = 0;

        /**
         * When nonzero, this layout is inflated into the title area, in addition to the image and
         * text title views.
         */
        public @LayoutRes
        int customLayoutId;
        public OnViewInflatedListener viewInflatedListener;

        /**
         * Takes precedence over message when it is greater than zero.
         */
        public int messageResId = 0;
        public CharSequence message = null;

        public CharSequence positiveText = null;
        public OnClickListener positiveListener;
        public CharSequence negativeText = null;
        public OnClickListener negativeListener;
        public boolean singleLineTitle;
        public CharSequence comment = null;
        /**
         * A resource id applied with setBackgroundResource, and only when an image title is
         * present.
         */
        public int titleBgColor;
        public List<ListItem> listItems;
        public OnClickListener listItemListener;

        /**
         * create() checks this before listItems, so when both are set only the single-choice list
         * appears.
         */
        public List<ListItem> singleChoiceItems;
        public OnClickListener singleChoiceListener;
        public IconBinder iconBinder;

        public Builder(Context context) {
            this.context = context;
            // Resolved by ConfigProvider from the theme attribute, with R.color.th_primary passed
            // as the fallback resource.
            titleBgColor = ConfigProvider.resolveAttrResourceId(context, R.attr.colorThDialogTitleBgPrimary, R.color.th_primary);
        }

        public Builder setTitle(@StringRes int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        /**
         * Buttons go to AlertDialog.Builder first and the dialog is created at once; the custom
         * layout is filled in afterwards and replaces the dialog content through setView at the
         * end.
         */
        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }

            boolean hasDialogTitle = titleDisabled == 0;

            AlertDialog dialog = builder.create();

            // Inflated without a parent; the dialog adopts it through setView below.
            View contentView = View.inflate(context, R.layout.th_alert_dialog, null);
            FrameLayout titleArea = contentView.findViewById(R.id.v_title_area);

            boolean hasImageTitle = false;

            if (hasDialogTitle) {

                if (customLayoutId != 0) {
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    // With a non-null root, inflate attaches the layout to the title area and
                    // returns the root, so the listener receives the title FrameLayout rather than
                    // the inflated child.
                    View inflatedCustomView = layoutInflater.inflate(customLayoutId, titleArea);
                    if (viewInflatedListener != null) {
                        viewInflatedListener.onViewInflated(inflatedCustomView);
                    }
                }

                if (imageTitle != null) {
                    hasImageTitle = true;

                    ImageView imageTitleImageView = contentView.findViewById(R.id.iv_image_title);
                    imageTitleImageView.setVisibility(View.VISIBLE);
                    imageTitleImageView.setImageDrawable(imageTitle);
                    // Animated image titles start as soon as the dialog is built, not when it is
                    // shown.
                    if (imageTitle instanceof AnimationDrawable) {
                        ((AnimationDrawable) imageTitle).start();
                    }
                }

                // Set height of title area
                if (hasImageTitle) {
                    // The height changes only with an image title, and both enum values are
                    // handled, so every image title gets one of the two dimension heights; without
                    // an image the layout's own height stays.
                    if (titleSize == TitleAreaSize.BIG) {
                        ViewGroup.LayoutParams imageTitleLl = titleArea.getLayoutParams();
                        Resources resources = context.getResources();
                        imageTitleLl.height = resources.getDimensionPixelSize(R.dimen.th_image_title_area_big_height);
                        titleArea.setLayoutParams(imageTitleLl);
                    } else if (titleSize == TitleAreaSize.NORMAL) {
                        ViewGroup.LayoutParams imageTitleLl = titleArea.getLayoutParams();
                        Resources resources = context.getResources();
                        imageTitleLl.height = resources.getDimensionPixelSize(R.dimen.th_image_title_area_normal_height);
                        titleArea.setLayoutParams(imageTitleLl);
                    }

                    titleArea.setBackgroundResource(titleBgColor);
                }

                TextView titleTextView;
                ImageView titleIconImageView;
                // An image title uses the second title and icon pair and hides the first group;
                // without one it is the reverse, so only one title row is ever visible.
                if (hasImageTitle) {
                    titleIconImageView = contentView.findViewById(R.id.iv_title_icon_2);
                    titleTextView = contentView.findViewById(R.id.tv_title_2);
                    View v1 = contentView.findViewById(R.id.v_title_and_icon_1);
                    v1.setVisibility(View.GONE);
                } else {
                    titleIconImageView = contentView.findViewById(R.id.iv_title_icon);
                    titleTextView = contentView.findViewById(R.id.tv_title);
                    View v2 = contentView.findViewById(R.id.v_title_and_icon_2);
                    v2.setVisibility(View.GONE);
                }

                if (title != null) {
                    titleTextView.setText(title);
                    titleTextView.setVisibility(View.VISIBLE);
                } else {
                    titleTextView.setVisibility(View.GONE);
                }

                if (titleIcon != null) {
                    titleIconImageView.setImageDrawable(titleIcon);
                    titleIconImageView.setVisibility(View.VISIBLE);
                } else {
                    titleIconImageView.setVisibility(View.GONE);
                }


                // A middle ellipsis keeps both ends of a long title visible on one line.
                if (singleLineTitle) {
                    titleTextView.setSingleLine(true);
                    titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }
            } else {
                // hasImageTitle also stays false on this path, so the plain message view is chosen
                // below.
                titleArea.setVisibility(View.GONE);
            }

            TextView messageTextView;
            // The message view follows the same pairing as the title: tv_message_2 with an image
            // title, tv_message otherwise, and the other one is hidden.
            if (hasImageTitle) {
                messageTextView = contentView.findViewById(R.id.tv_message_2);
                TextView unUsedMessageTextView = contentView.findViewById(R.id.tv_message);
                unUsedMessageTextView.setVisibility(View.GONE);
            } else {
                messageTextView = contentView.findViewById(R.id.tv_message);
                TextView unUsedMessageTextView = contentView.findViewById(R.id.tv_message_2);
                unUsedMessageTextView.setVisibility(View.GONE);
            }
            messageTextView.setVisibility(View.VISIBLE);

            // Only the first match is shown, in this order: message resource, message text, custom
            // view, single-choice items, plain list items. For example, with both message and
            // listItems set, the text appears and the list is never attached.
            ListView listView = null;
            // 0 means unset, because valid resource ids are positive.
            if (messageResId > 0) {
                messageTextView.setText(messageResId);
            } else if (message != null) {
                messageTextView.setText(message);
            } else if (customView != null) {
                messageTextView.setVisibility(View.GONE);

                LinearLayout contentLinearLayout = contentView.findViewById(R.id.ll_content);
                // Every existing child of the content container is removed first. A customView
                // that already has a parent makes addView throw.
                contentLinearLayout.removeAllViews();
                contentLinearLayout.addView(customView);
            } else if (singleChoiceItems != null) {
                messageTextView.setVisibility(View.GONE);

                listView = contentView.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                // Stored in the builder field so SingleChoiceClickListener can move the selection
                // through it; this replaces any adapter assigned earlier.
                adapter = new ItemAdapter(singleChoiceItems, ChoiceDialogFragment.ChoiceMode.SingleChoice);
                listView.setAdapter(adapter);

                // Unlike the plain list, a tap here does not close the dialog.
                listView.setOnItemClickListener(new SingleChoiceClickListener(this, dialog));
            } else if (listItems != null) {
                messageTextView.setVisibility(View.GONE);

                listView = contentView.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);

                // Only plain lists get the icon binder; single-choice rows always have their icon
                // hidden.
                adapter = new ItemAdapter(listItems, ChoiceDialogFragment.ChoiceMode.OnlyList, iconBinder);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new ListClickListener(this, dialog));
            } else {
                messageTextView.setVisibility(View.GONE);
            }

            if (comment != null) {
                TextView commentTextView = contentView.findViewById(R.id.tv_comment);
                // The lookup result is checked before use, so if the layout has no comment view,
                // the comment is skipped.
                if (commentTextView != null) {
                    commentTextView.setVisibility(View.VISIBLE);
                    commentTextView.setText(comment);
                }
            }

            if (listView != null) {
                listView.setDividerHeight(0);
            }

            // Zero spacing on all four sides lets the layout fill the dialog content area edge to
            // edge.
            dialog.setView(contentView, 0, 0, 0, 0);

            return dialog;
        }

        public Builder setMessage(@StringRes int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setListItems(List<ListItem> listItems) {
            this.listItems = listItems;
            return this;
        }

        public Builder setListItemListener(OnClickListener listItemListener) {
            this.listItemListener = listItemListener;
            return this;
        }

        public Builder setIconBinder(IconBinder iconBinder) {
            this.iconBinder = iconBinder;
            return this;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            // Sets the large image title, not the small icon beside the title text, so create()
            // switches to the image-title layout. A null drawable leaves the plain layout.
            imageTitle = AppCompatResources.getDrawable(context, iconRes);
            return this;
        }

        /**
         * Each string becomes a ListItem with only a title, replacing any earlier list and
         * listener. A null array throws NullPointerException in the loop.
         */
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            List<ListItem> listItems = new ArrayList<>();
            for (CharSequence item : items) {
                ListItem listItem = new ListItem();
                listItem.title = item;
                listItems.add(listItem);
            }
            this.listItems = listItems;
            listItemListener = listener;
            return this;
        }

        /**
         * The text is resolved from the resource now. With a null listener the button still
         * appears, and pressing it only dismisses the dialog.
         */
        public Builder setNegativeButton(int negativeTextRes, OnClickListener listener) {
            negativeText = context.getString(negativeTextRes);
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveTextRes, OnClickListener listener) {
            positiveText = context.getString(positiveTextRes);
            positiveListener = listener;
            return this;
        }

        /**
         * Null items leave the builder unchanged. The index marks one row as selected: with three
         * items and index 1, the second row starts checked, while -1 or any index of 3 or more
         * leaves none checked.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int platformDefaultSelectedIndex, OnClickListener listener) {
            if (items == null) {
                return this;
            }

            List<ListItem> listItems = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                ListItem listItem = new ListItem();
                listItem.title = items[i];

                if (i == platformDefaultSelectedIndex) {
                    listItem.selected = true;
                }

                listItems.add(listItem);
            }
            singleChoiceItems = listItems;
            singleChoiceListener = listener;

            return this;
        }

        public interface OnViewInflatedListener {
            void onViewInflated(View inflatedView);
        }
    }

    /**
     * Keeps a reference to the caller's list, not a copy, and records selection by writing
     * ListItem.selected, so the owner of that list sees the change.
     */
    public static class ItemAdapter extends BaseAdapter {

        public List<ListItem> items;
        public ChoiceMode choiceMode;
        public IconBinder iconBinder;

        public ItemAdapter(List<ListItem> items, ChoiceMode choiceMode) {
            this.items = items;
            this.choiceMode = choiceMode;
        }

        public ItemAdapter(List<ListItem> items, ChoiceMode choiceMode, IconBinder iconBinder) {
            this.items = items;
            this.choiceMode = choiceMode;
            this.iconBinder = iconBinder;
        }

        /**
         * In SingleChoice mode every item is cleared first, so exactly one remains selected; other
         * modes only add to the selection. An out-of-range position throws from List.get. The
         * caller must call notifyDataSetChanged to redraw.
         */
        public void select(int position) {
            if (items == null) {
                return;
            }

            if (choiceMode == ChoiceMode.SingleChoice) {
                for (int i = 0; i < getCount(); i++) {
                    items.get(i).selected = false;
                }
            }

            items.get(position).selected = true;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView is never asked for rows.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (items == null) {
                return null;
            }

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handlers rely on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder fileViewHolder;
            // A recycled row carries its holder in the tag set when it was first inflated below,
            // which avoids repeating the findViewById lookups.
            if (convertView != null) {
                fileViewHolder = (ItemViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                fileViewHolder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.th_alert_dialog_list_item, parent, false);
                fileViewHolder.title = convertView.findViewById(R.id.tv_name);
                fileViewHolder.description = convertView.findViewById(R.id.tv_desc);
                fileViewHolder.radio = convertView.findViewById(R.id.rb_select);
                fileViewHolder.checkBox = convertView.findViewById(R.id.cb_select);
                fileViewHolder.icon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(fileViewHolder);
            }

            ListItem item = items.get(position);
            // A null entry in the list throws here, before any view is touched.
            Objects.requireNonNull(item);

            // Each field is set on both branches because the row view may have been recycled from
            // another item.
            if (iconBinder != null) {
                iconBinder.bindIcon(fileViewHolder.icon, item, position);
                fileViewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.icon.setVisibility(View.GONE);
            }

            fileViewHolder.title.setText(item.title);

            // A null or empty description hides the second line.
            if (!TextUtils.isEmpty(item.description)) {
                fileViewHolder.description.setText(item.description);
                fileViewHolder.description.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.description.setVisibility(View.GONE);
            }

            // create() uses only OnlyList and SingleChoice; MultipleChoice rows get a checkbox
            // that reflects selected.
            if (choiceMode == ChoiceMode.OnlyList) {
                fileViewHolder.radio.setVisibility(View.GONE);
                fileViewHolder.checkBox.setVisibility(View.GONE);
            } else if (choiceMode == ChoiceMode.SingleChoice) {
                fileViewHolder.radio.setVisibility(View.VISIBLE);
                fileViewHolder.checkBox.setVisibility(View.GONE);
                fileViewHolder.radio.setChecked(item.selected);
            } else if (choiceMode == ChoiceMode.MultipleChoice) {
                fileViewHolder.radio.setVisibility(View.GONE);
                fileViewHolder.checkBox.setVisibility(View.VISIBLE);
                fileViewHolder.checkBox.setChecked(item.selected);
            }

            return convertView;
        }
    }

    /**
     * Called for each row as it is drawn; the adapter makes the icon visible after the call,
     * whatever the binder did.
     */
    public interface IconBinder {
        void bindIcon(ImageView imageView, ListItem item, int position);
    }

    public enum TitleAreaSize {
        NORMAL,
        BIG
    }

    public enum ChoiceMode {
        OnlyList,
        SingleChoice,
        MultipleChoice
    }

    public static class ItemViewHolder {
        public TextView title;
        public TextView description;
        public RadioButton radio;
        public CheckBox checkBox;
        public ImageView icon;
    }

    /**
     * selected serves both as the initial selection set by the builder and as the live state
     * written by ItemAdapter.select.
     */
    public static class ListItem {
        public CharSequence title;
        public CharSequence description;

        public boolean selected;

        public ListItem(int iconResId, CharSequence title) {
            this.title = title;
        }

        public ListItem() {
        }
    }
}
