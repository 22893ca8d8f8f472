/*
 * Lets the user type or pick a URL and returns it to the caller. The text box starts with the
 * incoming "url" extra fully selected. Every text change asks the presenter to search history, and
 * the presenter answers through updateSearchText or showUrlHistory, both of which clear the
 * adapter's loading state. The IME Done action, the Enter key and a tap on a history hint all end
 * in finishWithUrl, which returns the text as the "url" extra with RESULT_OK. A shortcut row
 * inserts common URL fragments at the cursor or moves it one character.
 */
package com.alsato.boost.securebrowser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.config.BrowserConfig;
import lib.app.core.browser.data.BrowserHistoryCursorHolder;
import app.browser.listener.BrowserBaseActivity;
import app.browser.listener.ClearUrlClickListener;
import app.browser.listener.EditUrlSubmitListener;
import com.alsato.boost.securebrowser.ui.adapter.BrowserInputUrlHintAdapter;
import app.cleaner.boost.browser.ui.contract.EditUrlPresenter;
import app.cleaner.boost.browser.ui.contract.EditUrlView;
import app.cleaner.boost.common.config.ui.theme.AppHolder;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import com.alsato.boost.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Edit url page, for editing url of the webpage.
 */
@BindPresenter(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends BrowserBaseActivity<EditUrlPresenter>
        implements EditUrlView, View.OnClickListener {

    public EditText urlEditText;
    public BrowserInputUrlHintAdapter historyAdapter;

    /**
     * IME actions can arrive with a null KeyEvent, so Done is matched by action id and Enter only
     * when an event exists; returning true consumes the action.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                finishWithUrl(WebBrowserEditUrlActivity.this, urlEditText.getText().toString());
                return true;
            }
            return false;
        }
    };

    public TextWatcher urlTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs on every edit, including the setText in onCreate, so the first history search
        // starts as soon as the screen opens.
        @Override
        public void afterTextChanged(Editable s) {
            getPresenter().searchUrlHistory(urlEditText.getText().toString());
        }
    };

    public BrowserInputUrlHintAdapter.UrlHintListener historyItemListener = new BrowserInputUrlHintAdapter.UrlHintListener() {
        @Override
        public void onClicked(String url) {
            finishWithUrl(WebBrowserEditUrlActivity.this, url);
        }
    };

    /**
     * Passing zeros after finish() turns off the exit animation for every way this screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_back:
                // Moves the cursor by one, clamped at the ends: with the cursor at 3 it goes to 2,
                // and at 0 nothing happens. setSelection with one index also collapses any
                // selection.
                if (urlEditText.getSelectionStart() > 0) {
                    urlEditText.setSelection(urlEditText.getSelectionStart() - 1);
                }
                break;
            case R.id.iv_input_forward:
                if (urlEditText.getSelectionStart() < urlEditText.length()) {
                    urlEditText.setSelection(urlEditText.getSelectionStart() + 1);
                }
                break;
            // Fragments are inserted at the selection start without replacing selected text: with
            // "abc" fully selected (start 0), tapping .com gives ".comabc".
            case R.id.tv_com: {
                int index = urlEditText.getSelectionStart();
                urlEditText.getText().insert(index, ".com");
            }
            break;
            case R.id.tv_dot: {
                int index = urlEditText.getSelectionStart();
                urlEditText.getText().insert(index, ".");
            }
            break;
            case R.id.tv_slash: {
                int index = urlEditText.getSelectionStart();
                urlEditText.getText().insert(index, "/");
            }
            break;
            case R.id.tv_www: {
                int index = urlEditText.getSelectionStart();
                urlEditText.getText().insert(index, "www");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base activity's onCreate may already have finished this screen; returning here skips
        // the layout, which leaves urlEditText and historyAdapter null.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_webbrowser_edit_url);

        TextView wwwTextView = (TextView) findViewById(R.id.tv_www);
        TextView dotTextView = (TextView) findViewById(R.id.tv_dot);
        TextView comTextView = (TextView) findViewById(R.id.tv_com);
        TextView slashTextView = (TextView) findViewById(R.id.tv_slash);
        ImageView backImageView = (ImageView) findViewById(R.id.iv_input_back);
        ImageView forWordImageView = (ImageView) findViewById(R.id.iv_input_forward);
        wwwTextView.setOnClickListener(this);
        dotTextView.setOnClickListener(this);
        comTextView.setOnClickListener(this);
        slashTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        forWordImageView.setOnClickListener(this);


        LinearLayout view = (LinearLayout) findViewById(R.id.ll_view);
        View divider = findViewById(R.id.v_divider);
        RelativeLayout rlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        view.setBackgroundColor(AppHolder.getThemeColor(this));
        divider.setBackgroundColor(AppHolder.getThemeColor(this));
        // In night mode the URL box uses the dark background and a dark-theme hint color,
        // otherwise the regular ones.
        rlEdit.setBackgroundResource(BrowserConfig.isNightMode(this) ? R.drawable.bg_shape_et_url_dark : R.drawable.bg_shape_et_url_regular);
        urlEditText = (EditText) findViewById(R.id.et_url);

        urlEditText.setOnEditorActionListener(editorActionListener);
        urlEditText.addTextChangedListener(urlTextWatcher);
        urlEditText.setHintTextColor(BrowserConfig.isNightMode(this) ?
                getResources().getColor(R.color.browser_button_enabled_dark) :
                getResources().getColor(R.color.browser_shallow_gray));

        findViewById(R.id.ib_clear).setOnClickListener(new ClearUrlClickListener(this));
        findViewById(R.id.ib_go).setOnClickListener(new EditUrlSubmitListener(this));

        RecyclerView rvSearchHistoryView = (RecyclerView) findViewById(R.id.rv_history);
        rvSearchHistoryView.setHasFixedSize(true);
        rvSearchHistoryView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new BrowserInputUrlHintAdapter(this, historyItemListener);
        // The adapter stays in the loading state until the presenter's first reply.
        historyAdapter.setLoading(true);
        rvSearchHistoryView.setAdapter(historyAdapter);

        // A missing extra yields null, which setText shows as empty text.
        String url = getIntent().getStringExtra("url");
        urlEditText.setText(url);
        urlEditText.requestFocus();
        // Selecting all means the first keystroke replaces the old URL instead of appending to it.
        urlEditText.selectAll();
    }

    /**
     * The query is not used here; the call only ends the loading state.
     */
    @Override
    public void updateSearchText(String searchQuery) {
        if (historyAdapter != null) {
            historyAdapter.setLoading(false);
        }
    }

    @Override
    public void showUrlHistory(BrowserHistoryCursorHolder historyItemCursor) {
        // The null check covers replies that arrive when onCreate returned early and no adapter
        // was created.
        if (historyAdapter != null) {
            historyAdapter.setLoading(false);
            historyAdapter.setBrowsingHistory(historyItemCursor);
        }
    }

    @Override
    public void onDestroy() {
        // The history is detached before super.onDestroy(), so the adapter keeps no cursor holder
        // after the screen is gone.
        if (historyAdapter != null) {
            historyAdapter.setBrowsingHistory(null);
        }

        super.onDestroy();
    }

    /**
     * Shared by the editor action and the history hint listener, so both return the URL the same
     * way.
     */
    public static void finishWithUrl(WebBrowserEditUrlActivity activity, String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
