/*
 * Builds and shows the app's styled alert dialogs. A DialogFragment base picks a frameless theme
 * from the host activity's theme, and it can show or dismiss itself through its host activity.
 * Static helpers find views by id inside an AlertDialog. DialogBuilder inflates one shared layout
 * into an AlertDialog, choosing between two title and message variants depending on whether a
 * title image is set. The body is filled in a fixed priority order. ItemAdapter renders list rows
 * whose checked state lives in each ListItem.
 */
package com.welvelix.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import com.welvelix.common.activity.ThinkActivity;

import com.welvelix.common.util.DimensionUtils;
import app.common.ui.dialog.listener.SingleChoiceItemListener;
import app.common.ui.dialog.listener.ListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter is used only by getHostActivity's unchecked cast.
 */
public class ThinkDialogFragment<HOST_ACTIVITY extends FragmentActivity> extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before the fragment is attached getActivity returns null; then no style is set here and
        // DialogFragment's default style stays in effect.
        Activity activity = getActivity();
        if (activity != null) {
            int themeResId = getThNoFrameDialogThemeResId(activity);
            // STYLE_NO_FRAME drops the dialog's frame and title, so the look comes from the
            // resolved theme and the inflated layout.
            setStyle(DialogFragment.STYLE_NO_FRAME, themeResId);
        }
    }

    /**
     * Finishes the whole host activity, not just this dialog; when the fragment is detached it
     * does nothing.
     */
    public void dismissActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null for any Dialog that is not an AlertDialog, and also when its content has no
     * view with that id.
     */
    public static CheckBox getCheckbox(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            return (CheckBox) dialog.findViewById(R.id.checkbox);
        }
        return null;
    }

    private int getThNoFrameDialogThemeResId(@NonNull Context context) {
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();

        // With resolveRefs true, a reference chain is followed down to the final style id; if the
        // theme does not define the attribute, resourceId stays 0.
        theme.resolveAttribute(R.attr.thNoFrameDialogTheme, outValue, true);
        int themeResId = outValue.resourceId;
        if (themeResId == 0) {
            // Fallback used when the host theme gives no no-frame dialog theme.
            themeResId = R.style.ThDialogFragment;
        }
        return themeResId;
    }

    /**
     * A safe method to dismiss a DialogFragment.
     *
     * @param hostActivity The activity ie nested in.
     */
    public void dismissSafely(FragmentActivity hostActivity) {
        // A null host makes this a silent no-op, so callers need not check first.
        if (hostActivity == null) {
            return;
        }

        // A ThinkActivity host handles the dismissal itself; any other FragmentActivity gets a
        // direct dismiss().
        if (hostActivity instanceof ThinkActivity) {
            ((ThinkActivity) hostActivity).dismissDialogFragmentSafely(this);
        } else {
            dismiss();
        }
    }

    /**
     * A safe method to show a DialogFragment.
     *
     * @param hostActivity The activity ie nested in.
     */
    public void showSafely(FragmentActivity hostActivity, String tag) {
        if (hostActivity == null) {
            return;
        }

        if (hostActivity instanceof ThinkActivity) {
            ((ThinkActivity) hostActivity).showDialogFragmentSafely(this, tag);
        } else {
            // Non-ThinkActivity hosts show through their support FragmentManager under the given
            // tag, which can later be used to find the fragment.
            FragmentManager fm = hostActivity.getSupportFragmentManager();
            this.show(fm, tag);
        }
    }

    /**
     * Does nothing for non-AlertDialog dialogs or when tv_title is absent from the current
     * content.
     */
    public static void setTitle(Dialog dialog, String title) {
        if (dialog instanceof AlertDialog) {
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public static void setTitleVisibility(Dialog dialog, int visibility) {
        if (dialog instanceof AlertDialog) {
            TextView v = dialog.findViewById(R.id.tv_title);
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    public static void setMessage(Dialog dialog, String message) {
        if (dialog instanceof AlertDialog) {
            TextView tv_message = dialog.findViewById(R.id.tv_message);
            if (tv_message != null) {
                tv_message.setText(message);
            }
        }
    }

    /**
     * Only changes the text; the builder leaves tv_comment hidden unless a comment was set, so
     * this alone may not make it appear.
     */
    public static void setComment(Dialog dialog, String message) {
        if (dialog instanceof AlertDialog) {
            TextView tv_comment = dialog.findViewById(R.id.tv_comment);
            if (tv_comment != null) {
                tv_comment.setText(message);
            }
        }
    }

    /**
     * Create an empty dialog and dismiss it quickly.
     *
     * @return An empty dialog
     */
    public Dialog emptyDialogAndDismiss() {
        // Dismiss himself quickly
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs on a later turn of the current thread's looper, after
                // this method has returned; by then the fragment may be detached, so a null
                // activity ends it early.
                if (ThinkDialogFragment.this.getActivity() == null) {
                    return;
                }

                dismissSafely(ThinkDialogFragment.this.getActivity());
            }
        });
        // With nothing set on the builder, create hides the title text, icon and message, so the
        // returned dialog has no content.
        return new DialogBuilder(getActivity()).create();
    }

    /**
     * Because of erasure this cast is unchecked here; a host of the wrong type fails with
     * ClassCastException only where the result is used as the concrete activity type.
     */
    @SuppressWarnings("WeakerAccess")
    public HOST_ACTIVITY getHostActivity() {
        //noinspection unchecked
        return (HOST_ACTIVITY) getActivity();
    }

    /**
     * Fields are public and can be assigned directly or through the setters; create reads them
     * once, so changes made after create do not affect that dialog.
     */
    public static class DialogBuilder {
        public CharSequence title = null;
        public CharSequence comment = null;
        public CharSequence message = null;
        public Drawable titleImage;
        /**
         * Only affects the title area height, and only when a title image is set.
         */
        public TitleStyle titleStyle = TitleStyle.NORMAL;
        /**
         * Used as a background resource for the title area, applied only when a title image is
         * present.
         */
        public int titleBgRes;
        public Drawable titleIcon;
        public boolean singleLineTitle;
        @LayoutRes
        public int titleLayoutRes;
        public CustomViewCallback customTitleCallback;

        public CharSequence positiveText = null;
        public CharSequence negativeText = null;

        /**
         * Zero means unset; create uses it only when positive, and then it wins over message.
         */
        public int messageRes = 0;
        /**
         * Any non-zero value hides the whole title area in create.
         */
        public int titleFlag = 0;

        /**
         * Read only in create, where customButtonColor is applied to the negative button once the
         * dialog is shown.
         */
        public boolean hasCustomButtonColor;
        @ColorInt
        public int customButtonColor;

        public List<ListItem> listItems;
        /**
         * Assigned by create for list dialogs, so listeners and callers can reach the adapter
         * afterwards.
         */
        public ItemAdapter listAdapter;

        /**
         * Takes precedence over listItems when both are set.
         */
        public List<ListItem> singleChoiceItems;
        public DialogInterface.OnClickListener singleChoiceListener;

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;

        public DialogInterface.OnClickListener listItemListener;

        public Context context;
        public View customView;
        /**
         * Passed only to the plain-list adapter; single-choice rows get no icon decorator.
         */
        public ItemIconDecorator itemIconDecorator;

        public DialogBuilder(Context context) {
            this.context = context;
            // Resolved once at construction from the given context's theme.
            titleBgRes = DimensionUtils.getThemeColor(context, R.attr.colorThDialogTitleBgPrimary, R.color.th_primary);
        }

        public DialogBuilder setTitle(@StringRes int resId) {
            title = context.getString(resId);
            return this;
        }

        /**
         * Support AnimationDrawable
         */
        public DialogBuilder setMessage(@StringRes int resId) {
            // Stored as an id and resolved in create via setText(int), not here.
            messageRes = resId;
            return this;
        }

        public DialogBuilder setTitleImage(@DrawableRes int resId) {
            // Loaded through AppCompatResources, which also inflates vector drawables on older
            // platforms.
            titleImage = AppCompatResources.getDrawable(context, resId);
            return this;
        }

        public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener onClickListener) {
            // The label is resolved immediately; a null listener still gives a button, and
            // AlertDialog buttons dismiss the dialog after a click.
            positiveText = context.getString(resId);
            positiveListener = onClickListener;
            return this;
        }

        public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener onClickListener) {
            negativeText = context.getString(resId);
            negativeListener = onClickListener;
            return this;
        }

        /**
         * Wraps each entry in an unchecked ListItem with no description, replacing any earlier
         * list; a null array throws in the loop.
         */
        public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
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
         * Builds the dialog. The body uses the first of these that is set: messageRes, message,
         * customView, singleChoiceItems, listItems. For example, with both message and listItems
         * set, only the message is shown and the list stays hidden.
         */
        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Bind positive & negative click listener
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }

            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }

            boolean supportTitle = titleFlag == 0;

            // The dialog is created before its view is attached because the list click listeners
            // below need this instance.
            AlertDialog alertDialog = builder.create();

            ListView lv_list = null;
            View dialogView = View.inflate(context, R.layout.th_alert_dialog, null);

            // Initialize title views
            boolean hasTitleImage = false;
            FrameLayout titleAreaLayout = dialogView.findViewById(R.id.v_title_area);
            if (supportTitle) {
                // Initialize title image
                if (titleLayoutRes != 0) {
                    // With a non-null root, inflate attaches the layout and returns the root
                    // itself, so the callback receives titleAreaLayout rather than the inflated
                    // child.
                    View customView = LayoutInflater.from(context).inflate(titleLayoutRes, titleAreaLayout);
                    if (customTitleCallback != null) {
                        customTitleCallback.onInflated(customView);
                    }
                }

                // hasTitleImage decides which title and message variant is used further down.
                if (titleImage != null) {
                    hasTitleImage = true;

                    ImageView iv_image_title = dialogView.findViewById(R.id.iv_image_title);
                    iv_image_title.setVisibility(View.VISIBLE);
                    iv_image_title.setImageDrawable(titleImage);
                    // Animated images start right away, so the animation runs as soon as the
                    // dialog appears.
                    if (titleImage instanceof AnimationDrawable) {
                        ((AnimationDrawable) titleImage).start();
                    }
                }

                // Set height of title image area
                if (hasTitleImage) {
                    // BIG and NORMAL map to fixed dimen heights; a null titleStyle keeps the
                    // height given in the layout.
                    if (titleStyle == TitleStyle.BIG) {
                        ViewGroup.LayoutParams titleAreaLayoutParams = titleAreaLayout.getLayoutParams();
                        titleAreaLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_big_height);
                        titleAreaLayout.setLayoutParams(titleAreaLayoutParams);
                    } else if (titleStyle == TitleStyle.NORMAL) {
                        ViewGroup.LayoutParams titleAreaLayoutParams = titleAreaLayout.getLayoutParams();
                        titleAreaLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_normal_height);
                        titleAreaLayout.setLayoutParams(titleAreaLayoutParams);
                    }

                    titleAreaLayout.setBackgroundResource(titleBgRes);
                }

                ImageView iv_title_icon;
                TextView tv_title;
                // The layout holds two title/icon groups; with an image the second group is used
                // and the first is hidden, otherwise the reverse.
                if (hasTitleImage) {
                    iv_title_icon = dialogView.findViewById(R.id.iv_title_icon_2);
                    tv_title = dialogView.findViewById(R.id.tv_title_2);

                    View titleAndIconContainer1 = dialogView.findViewById(R.id.v_title_and_icon_1);
                    titleAndIconContainer1.setVisibility(View.GONE);
                } else {
                    iv_title_icon = dialogView.findViewById(R.id.iv_title_icon);
                    tv_title = dialogView.findViewById(R.id.tv_title);

                    View titleAndIconContainer2 = dialogView.findViewById(R.id.v_title_and_icon_2);
                    titleAndIconContainer2.setVisibility(View.GONE);
                }

                // A null title hides the text view but keeps its container, so the icon can still
                // show alone.
                if (title != null) {
                    tv_title.setText(title);
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }

                if (titleIcon != null) {
                    iv_title_icon.setImageDrawable(titleIcon);
                    iv_title_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_title_icon.setVisibility(View.GONE);
                }

                if (singleLineTitle) {
                    // Middle ellipsis keeps both ends of a long title visible on one line.
                    tv_title.setSingleLine(true);
                    tv_title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                }
            } else {
                // With the title disabled, hasTitleImage stays false, so the first message view is
                // used below.
                titleAreaLayout.setVisibility(View.GONE);
            }

            TextView tv_message;
            // The message view follows the same image/no-image choice as the title, and the unused
            // one is hidden.
            if (hasTitleImage) {
                tv_message = dialogView.findViewById(R.id.tv_message_2);
                TextView tv_message_1 = dialogView.findViewById(R.id.tv_message);
                tv_message_1.setVisibility(View.GONE);
            } else {
                tv_message = dialogView.findViewById(R.id.tv_message);
                TextView tv_message_2 = dialogView.findViewById(R.id.tv_message_2);
                tv_message_2.setVisibility(View.GONE);
            }

            tv_message.setVisibility(View.VISIBLE);
            if (messageRes > 0) {
                tv_message.setText(messageRes);
            } else if (message != null) {
                tv_message.setText(message);
            } else {
                // The custom view replaces everything inside ll_content, not just the message.
                if (customView != null) {
                    tv_message.setVisibility(View.GONE);
                    LinearLayout ll_content = dialogView.findViewById(R.id.ll_content);
                    ll_content.removeAllViews();
                    ll_content.addView(customView);
                } else {
                    if (singleChoiceItems != null) {
                        tv_message.setVisibility(View.GONE);

                        lv_list = dialogView.findViewById(R.id.lv_list);
                        lv_list.setVisibility(View.VISIBLE);

                        // A new adapter is made on each create, replacing any earlier listAdapter.
                        listAdapter = new ItemAdapter(singleChoiceItems, ChoiceMode.SingleChoice);
                        lv_list.setAdapter(listAdapter);

                        // The listener gets both the builder and the dialog, so it can reach
                        // listAdapter and the dialog.
                        lv_list.setOnItemClickListener(new SingleChoiceItemListener(this, alertDialog));
                    } else if (listItems != null) {
                        tv_message.setVisibility(View.GONE);

                        lv_list = dialogView.findViewById(R.id.lv_list);
                        lv_list.setVisibility(View.VISIBLE);

                        listAdapter = new ItemAdapter(listItems, ChoiceMode.OnlyList, itemIconDecorator);
                        lv_list.setAdapter(listAdapter);

                        lv_list.setOnItemClickListener(new ListItemClickListener(this, alertDialog));
                    } else {
                        // With no message, custom view or items, the body area stays empty.
                        tv_message.setVisibility(View.GONE);
                    }
                }
            }

            // The comment view stays in its layout state unless a comment was set.
            if (comment != null) {
                TextView tv_comment = dialogView.findViewById(R.id.tv_comment);
                if (tv_comment != null) {
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment.setText(comment);
                }
            }

            if (lv_list != null) {
                // Rows are spaced by their own layout, with no divider lines.
                lv_list.setDividerHeight(0);
            }

            // Zero spacing lets the inflated layout reach the dialog's edges.
            alertDialog.setView(dialogView, 0, 0, 0, 0);
            if (hasCustomButtonColor) {
                // Buttons exist only once the dialog is shown, so the color is applied in the show
                // listener; getButton before that returns null.
                alertDialog.setOnShowListener(shown -> {
                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        negativeButton.setTextColor(customButtonColor);
                    }
                });
            }

            return alertDialog;
        }

        /**
         * A callback when the custom title view is inflated.
         * Users can do additional initializations here.
         */
        public interface CustomViewCallback {
            /**
             * Receives the view returned by the inflate call in create.
             */
            void onInflated(View inflatedTitleView);
        }
    }

    /**
     * Cached on each row through setTag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public RadioButton radioView;
        public CheckBox checkBoxView;
        public ImageView iconView;
    }

    /**
     * Holds the caller's list itself, so checked flags set here are visible in the same ListItem
     * objects the caller holds.
     */
    public static class ItemAdapter extends BaseAdapter {

        public List<ListItem> items;
        public ChoiceMode choiceMode;
        public ItemIconDecorator iconDecorator;

        public ItemAdapter(List<ListItem> items, ChoiceMode choiceMode) {
            this.items = items;
            this.choiceMode = choiceMode;
        }

        public ItemAdapter(List<ListItem> items, ChoiceMode choiceMode, ItemIconDecorator iconDecorator) {
            this.items = items;
            this.choiceMode = choiceMode;
            this.iconDecorator = iconDecorator;
        }

        /**
         * In SingleChoice mode every item is cleared first, so selecting 2 after 0 leaves only 2
         * checked; other modes only set the flag and never clear it. Rows redraw only after
         * notifyDataSetChanged, and an out-of-range position throws from List.get.
         */
        public void selectItem(int position) {
            if (items == null) {
                return;
            }

            if (choiceMode == ChoiceMode.SingleChoice) {
                for (int i = 0; i < getCount(); i++) {
                    items.get(i).checked = false;
                }
            }
            items.get(position).checked = true;
        }

        @Override
        public int getCount() {
            // A null list reads as empty, so the list view never asks for rows.
            return items == null ? 0 : items.size();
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
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already has its ViewHolder in its tag; otherwise a new row is
            // inflated and tagged.
            View result = convertView;
            ViewHolder viewHolder;
            if (result != null) {
                viewHolder = (ViewHolder) result.getTag();
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                viewHolder = new ViewHolder();
                result = layoutInflater.inflate(R.layout.th_alert_dialog_list_item, parent, false);
                viewHolder.titleView = result.findViewById(R.id.tv_name);
                viewHolder.descriptionView = result.findViewById(R.id.tv_desc);
                viewHolder.radioView = result.findViewById(R.id.rb_select);
                viewHolder.checkBoxView = result.findViewById(R.id.cb_select);
                viewHolder.iconView = result.findViewById(R.id.iv_icon);
                result.setTag(viewHolder);
            }

            ListItem listItem = items.get(position);

            // The decorator fills the icon on each bind; without one the icon is hidden.
            if (iconDecorator != null) {
                iconDecorator.decorate(viewHolder.iconView, listItem, position);
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }

            viewHolder.titleView.setText(listItem.title);
            // TextUtils.isEmpty treats null and "" alike, so both hide the description.
            if (!TextUtils.isEmpty(listItem.description)) {
                viewHolder.descriptionView.setText(listItem.description);
                viewHolder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionView.setVisibility(View.GONE);
            }

            // Visibility is set on every bind because recycled rows keep the state of the item
            // they showed before.
            if (choiceMode == ChoiceMode.OnlyList) {
                viewHolder.radioView.setVisibility(View.GONE);
                viewHolder.checkBoxView.setVisibility(View.GONE);
            } else if (choiceMode == ChoiceMode.SingleChoice) {
                viewHolder.radioView.setVisibility(View.VISIBLE);
                viewHolder.checkBoxView.setVisibility(View.GONE);
                viewHolder.radioView.setChecked(listItem.checked);
            } else if (choiceMode == ChoiceMode.MultipleChoice) {
                viewHolder.radioView.setVisibility(View.GONE);
                viewHolder.checkBoxView.setVisibility(View.VISIBLE);
                viewHolder.checkBoxView.setChecked(listItem.checked);
            }

            return result;
        }
    }

    /**
     * Called from getView for every bound row, so it must set the icon each time, not only the
     * first time.
     */
    public interface ItemIconDecorator {
        void decorate(ImageView iconView, ListItem item, int position);
    }

    /**
     * One row's data; the adapter reads title and description, and checked drives the radio or
     * checkbox.
     */
    public static class ListItem {
        /**
         * Title of this item.
         * Can be a formatted text through {@link android.text.SpannableString}
         */
        public CharSequence title;

        public CharSequence description;
        /**
         * Written by ItemAdapter.selectItem and shown in SingleChoice and MultipleChoice rows.
         */
        public boolean checked;

        public ListItem() {
        }

        public ListItem(int index, CharSequence title) {
            this.title = title;
        }
    }

    /**
     * Decides which selector getView shows: none, a radio button or a checkbox.
     */
    public enum ChoiceMode {
        OnlyList,
        SingleChoice,
        MultipleChoice
    }

    /**
     * Picks one of two dimen heights for the title image area.
     */
    public enum TitleStyle {
        NORMAL, BIG
    }

    /**
     * The dialog builder under the name some screens use.
     */
    public static class Builder extends DialogBuilder {
        /**
         * Adds nothing to DialogBuilder; create and all fields come from there.
         */
        public Builder(Context context) {
            super(context);
        }
    }
}
