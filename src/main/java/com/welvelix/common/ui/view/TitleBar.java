/*
 * A configurable toolbar view that inflates one layout holding three sibling panels, for view,
 * edit and search modes, and shows exactly one of them at a time according to titleMode. The
 * constructor reads colors and elevation from XML attributes, binds each panel's child views into
 * ModeViews or SearchModeViews holders, wires the search field, and ends with updateViews. Callers
 * change state through the Configure builder or public setters and then call build, updateViews or
 * setTitleMode, which repaint backgrounds, titles and left and right buttons from the stored
 * fields. Right buttons beyond the configured count are gathered behind a More button.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.file.util.AppUtils;
import app.report.ConfigProvider;

import app.ui.view.AdManager;
import app.ui.view.EditModeCloseClickListener;
import app.ui.view.MoreButtonClickListener;
import app.ui.view.TitleButtonClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar that is configured programmatically, with view, edit and search modes.
 */
@SuppressWarnings("unused")
public class TitleBar extends FrameLayout {

    public static final int DEFAULT_MODE_FLAG = 0;

    /**
     * Notified by setTitleMode after the views have been rebuilt, with the mode being left and the
     * mode entered; it is not called when the requested mode equals the current one.
     */
    public interface OnModeChangeListener {
        void onModeChanged(TitleMode oldMode, TitleMode newMode);
    }

    /**
     * Callback for right buttons; setupButton hands it, together with the button data and the
     * button's index in the visible list, to a TitleButtonClickListener.
     */
    public interface OnButtonClickListener {
        void onClick(View button, TitleButtonData buttonData, int position);
    }

    /**
     * onSearchTextChanged fires on every change of the search field, including programmatic ones
     * from setSearchText and the clear button, while onSearch fires only when the keyboard's
     * search action is pressed.
     */
    public interface OnSearchListener {
        void onSearchTextChanged(String text);

        void onSearch(String text);
    }

    public Context context;

    public OnModeChangeListener modeChangeListener;
    public OnSearchListener searchListener;
    /**
     * Called with the exit button as argument after that button has switched the bar back to View
     * mode; the search panel's exit button is the only caller.
     */
    public View.OnClickListener rightButtonClickListener;

    /**
     * Right button definitions; getButtonItems drops those with visible false and keeps list
     * order, and the leading entries become direct buttons while the rest go behind More.
     */
    public List<TitleButtonData> titleButtons;

    /**
     * Null hides the view-mode left button and gives the title a 15dp start inset instead; set
     * through Configure.setLeftButton.
     */
    public LeftButtonData leftButtonData;

    /**
     * Holder for the views of one non-search panel plus the per-mode settings Configure writes;
     * view and edit mode each have their own instance, so each keeps its own title, button count
     * and more-button policy.
     */
    public static class ModeViews {
        public View rootView;

        public ImageView leftButton;

        public ImageView leftButtonHighlightDot;

        public ProgressBar progressBar;

        /**
         * Title and sub-title.
         */
        public View titleView;
        public TextView titleTextView;
        public TextView subtitleTextView;
        public ImageView endIconView;

        public LinearLayout buttonContainer;
        /**
         * Example: with the default 2 and five visible buttons, updateButtons shows one icon and a
         * More button; with exactly two visible buttons it shows both and no More.
         */
        public int rightButtonCount = 2; // at most 2 buttons by default, the more button included
        /**
         * When true, updateButtons reserves the last slot for More even if every button would fit.
         */
        public boolean moreButtonForced;

        /**
         * Shown by updateViews; in view mode a null or empty string hides both title and subtitle
         * views.
         */
        public String titleString;

        /**
         * Read only once, in bindModeViews, so changing it later has no effect on the TextView;
         * setTitleTextEllipsize sets the view directly instead.
         */
        public TextUtils.TruncateAt titleEllipsize = TextUtils.TruncateAt.END;
    }

    public static class SearchModeViews {
        public View rootView;
        public ImageView exitButton;
        public EditText searchEditText;
        public ImageView clearSearchButton;
    }

    public ModeViews viewModeViews;
    public ModeViews editModeViews;
    public SearchModeViews searchModeViews;

    public enum TitleMode {
        View, Edit, Search
    }

    /**
     * Default is {@link TitleMode#View}.
     */
    public TitleMode titleMode = TitleMode.View;

    /**
     * Mode in effect before the most recent call to setTitleMode that changed the mode; null until
     * the mode has changed at least once.
     */
    public TitleMode previousTitleMode = null;

    /**
     * Same object as this bar, because inflating into a root and attaching to it returns that
     * root.
     */
    public View rootView;

    public Configure configure;
    public PopupWindow popupWindow;
    /**
     * Maps positive button ids to the data of buttons shown directly in the container; rebuilt
     * from empty on every updateButtons, so it never holds buttons placed behind More or left over
     * from another mode.
     */
    public final SparseArray<TitleButtonData> buttonDataMap = new SparseArray<>();

    @ColorInt
    public int titleBackgroundColor;
    @ColorInt
    public int buttonColor;
    @ColorInt
    public int titleTextColor;
    @ColorInt
    public int subtitleTextColor;
    @ColorInt
    public int editButtonColor;
    @ColorInt
    public int editBackgroundColor;
    @ColorInt
    public int editTitleTextColor;
    /**
     * Applied with a bounds outline in updateViews so the bar casts a rectangular shadow.
     */
    public float elevation;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.configure = new Configure();

        // Each color is read from the styleable array by index, with a theme or resource color as
        // fallback. They must be read before updateViews runs at the end of the constructor, since
        // it paints with them; recycle releases the array afterwards, so no reads may follow it.
        TypedArray para = context.obtainStyledAttributes(attrs, com.welvelix.common.ui.R.styleable.TitleBar, 0, 0);
        titleBackgroundColor = para.getColor(5,
                ContextCompat.getColor(getContext(), ConfigProvider.resolveAttrResId(context, R.attr.colorThTitleBarBgPrimary, R.color.th_title_bar_title_bg)));
        buttonColor = para.getColor(6,
                ContextCompat.getColor(context, R.color.th_title_bar_title_button));
        titleTextColor = para.getColor(7,
                ContextCompat.getColor(context, R.color.th_title_bar_title_text));
        subtitleTextColor = para.getColor(4,
                ContextCompat.getColor(context, R.color.th_title_bar_subtitle_text));
        editButtonColor = para.getColor(1,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));
        editBackgroundColor = para.getColor(0,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_bg));
        editTitleTextColor = para.getColor(2,
                ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));
        elevation = para.getDimension(3,
                getResources().getDimension(R.dimen.th_title_elevation));
        para.recycle();

        // Inflating with this as root attaches the layout's panels directly to the bar; the
        // lookups below depend on its mode_view, mode_edit and mode_search ids.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.th_title_bar, this);

        this.viewModeViews = new ModeViews();
        View modeViewsRootView = this.rootView.findViewById(R.id.mode_view);
        bindModeViews(viewModeViews, modeViewsRootView);

        this.editModeViews = new ModeViews();
        View editModeViewsRootView = this.rootView.findViewById(R.id.mode_edit);
        bindModeViews(editModeViews, editModeViewsRootView);

        this.searchModeViews = new SearchModeViews();
        View searchModeRootView = this.rootView.findViewById(R.id.mode_search);
        searchModeViews.rootView = searchModeRootView;
        searchModeViews.exitButton = (ImageView) searchModeRootView.findViewById(R.id.th_btn_exit);
        searchModeViews.searchEditText = (EditText) searchModeRootView.findViewById(R.id.th_et_search);
        searchModeViews.clearSearchButton = (ImageView) searchModeRootView.findViewById(R.id.th_btn_clear_search);

        // Leaving search goes through setTitleMode, so the keyboard is hidden and the mode
        // listener fires before rightButtonClickListener sees the click.
        searchModeViews.exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleMode(TitleMode.View);
                if (rightButtonClickListener != null) {
                    rightButtonClickListener.onClick(v);
                }
            }
        });

        searchModeViews.clearSearchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") triggers the TextWatcher below, which also hides this button and
                // reports the empty text to onSearchTextChanged.
                searchModeViews.searchEditText.setText("");
                searchModeViews.clearSearchButton.setVisibility(View.GONE);
            }
        });

        searchModeViews.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button tracks whether the field has text; e.g. typing "a" shows it,
                // deleting back to empty hides it.
                if (s.length() > 0) {
                    searchModeViews.clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    searchModeViews.clearSearchButton.setVisibility(View.GONE);
                }

                if (searchListener != null) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchModeViews.searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled: it hides the keyboard, drops focus
                // and hands the current text to onSearch, returning true to consume the event; any
                // other action returns false so the field's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                    }

                    v.clearFocus();

                    String searchText = searchModeViews.searchEditText.getText().toString();

                    if (searchListener != null) {
                        searchListener.onSearch(searchText);
                    }
                    return true;
                }
                return false;
            }
        });

        // Paints the initial View mode, so the bar shows a consistent panel even if
        // Configure.build is never called.
        updateViews();
    }

    /**
     * Fills a holder from a panel's child views by id. Only progressBar and titleTextView are
     * null-checked, so a panel without them is tolerated, while the other lookups are stored as
     * found; the ellipsize applied is the holder's current titleEllipsize, END for a fresh holder.
     */
    public static void bindModeViews(ModeViews modeViews, View rootView) {
        modeViews.rootView = rootView;
        modeViews.leftButton = (ImageView) rootView.findViewById(R.id.th_btn_title_left_button);
        modeViews.leftButtonHighlightDot = (ImageView)rootView.findViewById(R.id.th_iv_left_button_highlight_dot);
        modeViews.progressBar = (ProgressBar) rootView.findViewById(R.id.th_progress_bar);

        if (modeViews.progressBar != null) {
            // The indeterminate spinner is tinted with a fixed ARGB color using SRC_IN, which
            // keeps the drawable's shape and replaces its color.
            modeViews.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }

        modeViews.titleView = rootView.findViewById(R.id.th_v_title);
        modeViews.titleTextView = (TextView) rootView.findViewById(R.id.th_tv_title);
        if (modeViews.titleTextView != null) {
            modeViews.titleTextView.setEllipsize(modeViews.titleEllipsize);
        }
        modeViews.subtitleTextView = (TextView) rootView.findViewById(R.id.th_tv_subtitle);
        modeViews.endIconView = (ImageView) rootView.findViewById(R.id.th_iv_title_end_icon);
        modeViews.buttonContainer = (LinearLayout) rootView.findViewById(R.id.ll_right_button_container);
    }

    /**
     * Returns a new list of the visible right-button definitions in their original order. In Edit
     * mode no source list is used, so the result is always empty there; a null titleButtons also
     * yields an empty list, never null.
     */
    private List<TitleButtonData> getButtonItems() {
        List<TitleButtonData> titleButtonDataList;
        if (titleMode == TitleMode.Edit) {
            titleButtonDataList = null;
        } else {
            titleButtonDataList = titleButtons;
        }

        // Filter visible buttons
        ArrayList<TitleButtonData> visibleButtonDataList = new ArrayList<>();
        if (titleButtonDataList != null) {
            for (TitleButtonData buttonData : titleButtonDataList) {
                if (buttonData.visible) {
                    visibleButtonDataList.add(buttonData);
                }
            }
        }

        return visibleButtonDataList;
    }

    /**
     * Builder over the enclosing bar: each setter writes straight into the bar's fields or a mode
     * holder and returns itself for chaining, but nothing is redrawn until build calls
     * updateViews.
     */
    public class Configure {

        /**
         * Always installs the back-arrow icon; a null listener still makes the left button
         * visible, only without a click action.
         */
        public Configure setLeftButton(View.OnClickListener onClickListener) {
            LeftButtonData leftButtonData = new LeftButtonData(new IconSource(R.drawable.th_ic_vector_arrow_back), onClickListener);
            TitleBar.this.leftButtonData = leftButtonData;
            return this;
        }

        /**
         * Search mode is ignored here and in the setters below, since the search panel has no
         * title or right buttons.
         */
        public Configure setTitleText(TitleMode titleMode, String titleString) {
            if (titleMode == TitleMode.View) {
                TitleBar.this.viewModeViews.titleString = titleString;
            } else if (titleMode == TitleMode.Edit) {
                TitleBar.this.editModeViews.titleString = titleString;
            }

            return this;
        }

        /**
         * Visible button count including the more-button.
         */
        public Configure setAlwaysVisibleCount(TitleMode titleMode, int alwaysVisibleCount) {
            // A value of zero or less hides all view-mode right buttons, but makes updateButtons
            // throw IllegalArgumentException in edit mode.
            if (titleMode == TitleMode.View) {
                TitleBar.this.viewModeViews.rightButtonCount = alwaysVisibleCount;
            } else if (titleMode == TitleMode.Edit) {
                TitleBar.this.editModeViews.rightButtonCount = alwaysVisibleCount;
            }

            return this;
        }

        /**
         * Whether more-button appear as long as the right-button is set.
         */
        public Configure setMoreButtonForced(TitleMode titleMode, boolean moreButtonForced) {
            // If true, a More button appears whenever at least one visible right button exists;
            // e.g. a single visible button with count 2 gives min(1,2) = 1, forcing drops it to 0,
            // and that button moves into the More menu, leaving only More shown.
            if (titleMode == TitleMode.View) {
                TitleBar.this.viewModeViews.moreButtonForced = moreButtonForced;
            } else if (titleMode == TitleMode.Edit) {
                TitleBar.this.editModeViews.moreButtonForced = moreButtonForced;
            }

            return this;
        }

        /**
         * Returns the bar itself so construction code can end a Configure chain with it.
         */
        public TitleBar build() {
            TitleBar.this.updateViews();
            return TitleBar.this;
        }
    }

    public Configure getConfigure() {
        return configure;
    }

    public LeftButtonData getLeftButtonInfo() {
        return leftButtonData;
    }

    /**
     * Returns the root of the panel for the given mode; a null argument fails in the switch with a
     * NullPointerException.
     */
    public final View getModeView(TitleMode titleMode) {
        switch (titleMode) {
            case View:
                return viewModeViews.rootView;
            case Search:
                return searchModeViews.rootView;
            case Edit:
                return editModeViews.rootView;
            default:
                return null;
        }
    }

    public TitleMode getTitleMode() {
        return titleMode;
    }

    /**
     * Setting the current mode again returns early, so previousTitleMode, the views and the
     * listener stay untouched. Otherwise the new mode is stored before updateViews, because
     * updateViews and updateButtons pick their branches from titleMode.
     */
    public void setTitleMode(TitleMode titleMode) {
        if (this.titleMode == titleMode) {
            return;
        }

        TitleMode previousMode = this.titleMode;
        this.titleMode = titleMode;
        this.previousTitleMode = previousMode;

        updateViews();

        getModeView(previousMode);
        getModeView(this.titleMode);

        // Entering search focuses the field and asks for the soft keyboard; any other mode clears
        // that focus and hides the keyboard, so switching from search back to view does not leave
        // the keyboard open.
        if (this.titleMode == TitleMode.Search) {
            searchModeViews.searchEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchModeViews.searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            searchModeViews.searchEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }

        // The listener runs last, when views and keyboard state already match the new mode.
        if (this.modeChangeListener != null) {
            this.modeChangeListener.onModeChanged(previousMode, this.titleMode);
        }
    }

    /**
     * Overrides the framework check that normally reports a layout-editor preview, so any code
     * calling isInEditMode on this view learns whether the bar is in Edit mode instead.
     */
    @Override
    public boolean isInEditMode() {
        return titleMode == TitleMode.Edit;
    }

    public static class IconSource {

        /**
         * Holds either a drawable resource id or a ready drawable; the unused one stays 0 or null.
         */
        @DrawableRes
        public int iconResId = 0;

        public Drawable icon;

        public IconSource(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
        }

        public IconSource(Drawable icon) {
            this.icon = icon;
        }

        /**
         * A ready drawable wins over the resource id; with neither set it returns null, and
         * setupButton then leaves the button image unchanged.
         */
        public
        @Nullable
        Drawable getIcon(Context context) {
            if (icon != null) {
                return icon;
            }

            if (iconResId != 0) {
                return AppCompatResources.getDrawable(context, iconResId);
            }

            return null;
        }
    }

    /**
     * Button label used as the long-press tooltip; a literal string takes precedence over the
     * resource id.
     */
    public static class TitleText {

        @StringRes
        public int textResId;

        public String text;

        public TitleText(@StringRes int textResId) {
            this.textResId = textResId;
        }

        public TitleText(String text) {
            this.text = text;
        }

        /**
         * When only the resource constructor was used, text is null and the string is loaded from
         * resources by textResId.
         */
        public String getText(Context context) {
            if (text != null) {
                return text;
            }

            return context.getString(textResId);
        }
    }

    /**
     * Description of one right button. id is recorded in buttonDataMap only when positive, so the
     * default 0 keeps a button out of it; enabled false skips the tint, and highlighted drives the
     * dot on the button, or on More when the button is overflowed.
     */
    public static class TitleButtonData {
        public int id;

        public boolean visible = true;
        public boolean enabled = true;

        public TitleText titleText;
        public IconSource iconSource;
        public OnButtonClickListener clickListener;
        public boolean highlighted;

        public TitleButtonData() {
        }

        /**
         * Sets id to 0, so buttons built this way stay out of buttonDataMap until a positive id is
         * assigned.
         */
        public TitleButtonData(IconSource iconSource, TitleText titleText, OnButtonClickListener clickListener) {
            this.id = 0;
            this.titleText = titleText;
            this.iconSource = iconSource;
            this.clickListener = clickListener;
            this.highlighted = false;
        }
    }

    /**
     * clickListener is final, so changing the action means building a new LeftButtonData; the icon
     * can be swapped in place and shows on the next updateButtons.
     */
    public static class LeftButtonData {

        public IconSource icon;
        public final View.OnClickListener clickListener;

        public LeftButtonData(IconSource icon, View.OnClickListener clickListener) {
            this.icon = icon;
            this.clickListener = clickListener;
        }
    }

    /**
     * Rebuilds the left and right buttons of the visible panel from the stored data; called by
     * updateViews. Only the branch matching titleMode touches views, so a hidden panel keeps what
     * it last showed, and in Search mode only the map is cleared and the two search icons are
     * tinted.
     */
    public void updateButtons() {
        // Left Buttons
        ModeViews currentModeViews = null;
        if (titleMode == TitleMode.View) {
            currentModeViews = viewModeViews;
            if (leftButtonData != null) {
                // Requires leftButtonData.icon to be non-null, since it is dereferenced without a
                // check.
                currentModeViews.leftButton.setImageDrawable(leftButtonData.icon.getIcon(getContext()));
                currentModeViews.leftButton.setColorFilter(buttonColor);
                currentModeViews.leftButton.setOnClickListener(leftButtonData.clickListener);
                currentModeViews.leftButton.setVisibility(View.VISIBLE);
                // The highlight dot beside the left button is always hidden in view mode.
                currentModeViews.leftButtonHighlightDot.setVisibility(View.GONE);
            } else {
                currentModeViews.leftButton.setVisibility(View.GONE);
            }
        } else if (titleMode == TitleMode.Edit) {
            currentModeViews = editModeViews;

            // In edit mode, the left button should always be a x-mark.
            currentModeViews.leftButton.setImageResource(R.drawable.th_ic_vector_title_close);
            currentModeViews.leftButton.setColorFilter(editButtonColor);

            // In edit mode, the left button is a close-button with a fixed click logic.
            currentModeViews.leftButton.setOnClickListener(new EditModeCloseClickListener(this));
            // Edit mode does not consult leftButtonData; the close button is shown whether or not
            // one is configured.
            if (currentModeViews.leftButton.getVisibility() == GONE) {
                currentModeViews.leftButton.setVisibility(VISIBLE);
            }
        }

        // Right Buttons
        buttonDataMap.clear();
        if (titleMode == TitleMode.View) {
            currentModeViews = viewModeViews;
            // Old button views are removed first and fresh ones inflated, so repeated updates do
            // not pile up buttons.
            currentModeViews.buttonContainer.removeAllViews();
            if (currentModeViews.rightButtonCount > 0) {
                List<TitleButtonData> buttonDataItems = getButtonItems();
                if (buttonDataItems.size() > 0) {
                    // Adjust button count. If more button exists, we need a button for "More"
                    int buttonCount = Math.min(buttonDataItems.size(), currentModeViews.rightButtonCount);
                    if (currentModeViews.moreButtonForced || buttonCount < buttonDataItems.size()) {
                        buttonCount--;
                    }

                    for (int i = 0; i < buttonCount; i++) {
                        TitleButtonData tbd = buttonDataItems.get(i);
                        View buttonView = inflate(getContext(), R.layout.th_title_button, null);
                        // The position passed is the index in the visible list, which matches the
                        // index among shown buttons because direct buttons are always the leading
                        // items.
                        setupButton(buttonView, tbd, i, buttonColor);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        currentModeViews.buttonContainer.addView(buttonView, params);
                        if (tbd.id > 0) {
                            buttonDataMap.append(tbd.id, tbd);
                        }
                    }

                    // True exactly when items were left over, from the count cap or from forcing;
                    // More receives the whole list plus the index where the overflow starts.
                    if (buttonDataItems.size() > buttonCount) {
                        View buttonView = inflate(getContext(), R.layout.th_title_button, null);
                        setupMoreButton(buttonView, buttonDataItems, buttonCount);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        currentModeViews.buttonContainer.addView(buttonView, params);
                    }
                }
            }
        } else if (titleMode == TitleMode.Edit) {
            currentModeViews = editModeViews;
            // Edit mode requires a positive count and throws otherwise, unlike view mode, which
            // just shows no right buttons.
            if (currentModeViews.rightButtonCount <= 0) {
                throw new IllegalArgumentException("");
            }
            currentModeViews.buttonContainer.removeAllViews();
            List<TitleButtonData> buttonDataItems = getButtonItems();
            if (buttonDataItems.size() > 0) {
                // Adjust button count. If more button exists, we need a button for "More"
                int buttonCount = Math.min(buttonDataItems.size(), currentModeViews.rightButtonCount);
                if (currentModeViews.moreButtonForced || buttonCount < buttonDataItems.size()) {
                    buttonCount--;
                }

                for (int i = 0; i < buttonCount; i++) {
                    View buttonView = inflate(getContext(), R.layout.th_title_button, null);
                    TitleButtonData tbd = buttonDataItems.get(i);
                    // Edit-mode direct buttons are tinted with editButtonColor rather than
                    // buttonColor.
                    setupButton(buttonView, tbd, i, editButtonColor);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    currentModeViews.buttonContainer.addView(buttonView, params);
                    if (tbd.id > 0) {
                        buttonDataMap.append(tbd.id, tbd);
                    }
                }

                if (buttonDataItems.size() > buttonCount) {
                    View buttonView = inflate(getContext(), R.layout.th_title_button, null);
                    setupMoreButton(buttonView, buttonDataItems, buttonCount);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    currentModeViews.buttonContainer.addView(buttonView, params);
                }
            }
        }

        // The search panel icons are tinted on every call, whatever the mode, with the view-mode
        // button color.
        searchModeViews.exitButton.setColorFilter(buttonColor);
        searchModeViews.clearSearchButton.setColorFilter(buttonColor);
    }

    /**
     * Update header (title and sub-title), left button and right buttons.
     */
    public void updateViews() {
        // Background and common attributes.
        ModeViews currentModeViews;
        // Applies the current mode in a fixed order: panel visibility and background, title,
        // updateButtons, then elevation. Exactly one of the three panels is made visible; view and
        // search share titleBackgroundColor and titleTextColor, while edit uses its own colors.
        if (titleMode == TitleMode.View) {
            viewModeViews.rootView.setVisibility(VISIBLE);
            editModeViews.rootView.setVisibility(GONE);
            searchModeViews.rootView.setVisibility(GONE);

            viewModeViews.rootView.setBackgroundColor(titleBackgroundColor);
            viewModeViews.titleTextView.setTextColor(titleTextColor);
        } else if (titleMode == TitleMode.Edit) {
            viewModeViews.rootView.setVisibility(GONE);
            editModeViews.rootView.setVisibility(VISIBLE);
            searchModeViews.rootView.setVisibility(GONE);

            editModeViews.rootView.setBackgroundColor(editBackgroundColor);
            editModeViews.titleTextView.setTextColor(editTitleTextColor);
        } else {
            viewModeViews.rootView.setVisibility(GONE);
            editModeViews.rootView.setVisibility(GONE);
            searchModeViews.rootView.setVisibility(VISIBLE);

            searchModeViews.rootView.setBackgroundColor(titleBackgroundColor);
            searchModeViews.searchEditText.setTextColor(titleTextColor);
        }

        // Title
        if (titleMode == TitleMode.View) {
            currentModeViews = viewModeViews;

            // TextUtils.isEmpty treats null and "" alike, so an unset title hides title and
            // subtitle and skips everything else below, including padding and end-icon reset.
            if (TextUtils.isEmpty(currentModeViews.titleString)) {
                currentModeViews.titleTextView.setVisibility(GONE);
                currentModeViews.subtitleTextView.setVisibility(GONE);
            } else {
                currentModeViews.titleTextView.setVisibility(VISIBLE);
                currentModeViews.titleTextView.setText(currentModeViews.titleString);
                currentModeViews.titleTextView.setTextColor(titleTextColor);
                currentModeViews.endIconView.setColorFilter(titleTextColor);

                String subtitleString = null;

                if (TextUtils.isEmpty(subtitleString)) {
                    currentModeViews.subtitleTextView.setVisibility(GONE);
                    currentModeViews.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
                } else {
                    currentModeViews.subtitleTextView.setVisibility(VISIBLE);
                    currentModeViews.subtitleTextView.setText(subtitleString);
                    currentModeViews.subtitleTextView.setTextColor(subtitleTextColor);
                    currentModeViews.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
                }

                // Without a left button the title and subtitle get a 15dp inset on their start
                // side, the right side in RTL layouts and the left otherwise; with a left button
                // the padding is reset to zero, so toggling leftButtonData and updating again
                // restores it.
                if (leftButtonData == null) {
                    if (AppUtils.isRtlLayout(getContext())) {
                        currentModeViews.titleTextView.setPadding(0, 0, ConfigProvider.dpToPx(getContext(), 15.0F), 0);
                        currentModeViews.subtitleTextView.setPadding(0, 0, ConfigProvider.dpToPx(getContext(), 15.0F), 0);
                    } else {
                        currentModeViews.titleTextView.setPadding(ConfigProvider.dpToPx(getContext(), 15.0F), 0, 0, 0);
                        currentModeViews.subtitleTextView.setPadding(ConfigProvider.dpToPx(getContext(), 15.0F), 0, 0, 0);
                    }
                } else {
                    currentModeViews.titleTextView.setPadding(0, 0, 0, 0);
                    currentModeViews.subtitleTextView.setPadding(0, 0, 0, 0);
                }

                // The end icon and the title's click handling are reset on every update, so the
                // title area is never left clickable from an earlier state.
                currentModeViews.endIconView.setImageDrawable(null);
                currentModeViews.endIconView.setVisibility(GONE);

                currentModeViews.titleView.setBackground(null);
                currentModeViews.titleView.setClickable(false);
                currentModeViews.titleView.setOnClickListener(null);
            }
        } else if (titleMode == TitleMode.Edit) {
            currentModeViews = editModeViews;

            currentModeViews.titleTextView.setText(currentModeViews.titleString);
            // The text size is set only when the title was GONE, e.g. as inflated; later updates
            // keep whatever size it has.
            if (currentModeViews.titleTextView.getVisibility() == GONE) {
                currentModeViews.titleTextView.setVisibility(VISIBLE);
                currentModeViews.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
            }

            String subtitleString = null;

            if (TextUtils.isEmpty(subtitleString)) {
                currentModeViews.subtitleTextView.setVisibility(GONE);
            } else {
                currentModeViews.subtitleTextView.setVisibility(VISIBLE);
                currentModeViews.subtitleTextView.setText(subtitleString);
            }
        }

        // Every updateViews also rebuilds the buttons, inflating new button views each time.
        updateButtons();

        // A BOUNDS outline lets the elevation cast a shadow shaped like the bar's rectangle.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, elevation);
    }

    private int getNavigationBarLandscapeWidth() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        int navigationBarLandscapeWidth = 0;
        if (resourceId > 0) {
            navigationBarLandscapeWidth = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarLandscapeWidth;
    }

    /**
     * Binds one inflated button view to its data; the layout must contain ib_right_button,
     * iv_highlight_dot and tv_highlight_text. A missing icon, title or listener each leaves that
     * aspect untouched rather than failing.
     */
    public final void setupButton(View buttonItem, TitleButtonData buttonData, int position, int buttonColor) {
        ImageView imageButton = (ImageView) buttonItem.findViewById(R.id.ib_right_button);
        ImageView highlightDot = (ImageView) buttonItem.findViewById(R.id.iv_highlight_dot);
        TextView highlightText = (TextView) buttonItem.findViewById(R.id.tv_highlight_text);

        // Icon
        IconSource iconSource = buttonData.iconSource;
        if (iconSource != null) {
            Drawable iconDrawable = iconSource.getIcon(getContext());
            if (iconDrawable != null) {
                imageButton.setImageDrawable(iconDrawable);
                // An AnimationDrawable shown in an ImageView does not animate until start is
                // called, so it is started here.
                if (iconDrawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) iconDrawable;
                    animationDrawable.start();
                }
            }
        }

        // Disabled buttons keep the drawable's own colors; the click listener below is still
        // attached.
        if (buttonData.enabled) {
            imageButton.setColorFilter(buttonColor);
        }

        // Long click
        TitleText titleText = buttonData.titleText;
        if (titleText != null) {
            setButtonLongClick(imageButton, titleText.getText(getContext()));
        }

        // On click
        if (buttonData.clickListener != null) {
            imageButton.setOnClickListener(new TitleButtonClickListener(buttonData.clickListener, buttonData, position));
        }

        // Highlight text and dot
        String highlightTextValue = null;
        if (!TextUtils.isEmpty(highlightTextValue)) {
            highlightText.setText(highlightTextValue);
            highlightText.setVisibility(VISIBLE);
            highlightDot.setVisibility(GONE);
        } else {
            // With no highlight text the dot follows buttonData.highlighted and the text badge
            // stays hidden.
            highlightDot.setVisibility(buttonData.highlighted ? VISIBLE : GONE);
            highlightText.setVisibility(GONE);
        }
    }

    /**
     * Attaches a long-click listener constructed from this bar and the tooltip text; used for
     * direct buttons that have a title and for the More button.
     */
    public final void setButtonLongClick(View button, CharSequence toolTip) {
        button.setOnLongClickListener(new AdManager(this, toolTip));
    }

    /**
     * Turns an inflated button view into the More button: it throws if the start index exceeds the
     * list size, then installs the more icon, tint, a click listener given the full list and start
     * index, and a tooltip. Its dot shows when any overflowed item, from alwaysVisibleButtonCount
     * to the end, is highlighted; e.g. with start 1 and items 0 and 2 highlighted, item 2 turns
     * the dot on while item 0 is ignored.
     */
    public final void setupMoreButton(View buttonItem, final List<TitleButtonData> titleButtonDataList, int alwaysVisibleButtonCount) {
        if (alwaysVisibleButtonCount > titleButtonDataList.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }

        ImageView imageButton = (ImageView) buttonItem.findViewById(R.id.ib_right_button);
        ImageView hintDot = (ImageView) buttonItem.findViewById(R.id.iv_highlight_dot);

        imageButton.setImageResource(R.drawable.th_ic_vector_more);
        imageButton.setColorFilter(buttonColor);
        imageButton.setOnClickListener(new MoreButtonClickListener(this, titleButtonDataList, alwaysVisibleButtonCount));
        setButtonLongClick(imageButton, getContext().getString(R.string.more));

        boolean highlight = false;
        for (int i = alwaysVisibleButtonCount; i < titleButtonDataList.size(); i++) {
            TitleButtonData titleButtonData = titleButtonDataList.get(i);
            if (titleButtonData.highlighted) {
                highlight = true;
                break;
            }
        }
        hintDot.setVisibility(highlight ? VISIBLE : GONE);
    }

    /**
     * Stores the color and repaints only the visible panel; in Edit mode nothing is repainted
     * because that panel uses editBackgroundColor, and the stored value applies when View or
     * Search is next shown through updateViews.
     */
    public void setTitleBackgroundColor(@ColorInt int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;

        if (titleMode == TitleMode.View) {
            viewModeViews.rootView.setBackgroundColor(titleBackgroundColor);
        } else if (titleMode == TitleMode.Search) {
            searchModeViews.rootView.setBackgroundColor(titleBackgroundColor);
        }
    }

    /**
     * Only stores the view-mode count; updateViews or Configure.build must run for it to take
     * effect.
     */
    public void setRightButtonCount(int count) {
        viewModeViews.rightButtonCount = count;
    }

    /**
     * Changes the view-mode title view at once, without touching ModeViews.titleEllipsize.
     */
    public void setTitleTextEllipsize(TextUtils.TruncateAt ellipsize) {
        viewModeViews.titleTextView.setEllipsize(ellipsize);
    }

    /**
     * Goes through the field's TextWatcher, so the clear button's visibility updates and
     * onSearchTextChanged fires with the new text; onSearch does not fire.
     */
    public void setSearchText(String text) {
        searchModeViews.searchEditText.setText(text);
    }
}
