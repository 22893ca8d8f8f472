/*
 * Lists saved bookmarks and returns the chosen one's URL to the caller. The presenter bound by the
 * annotation loads bookmarks on each onStart and pushes them back through showBookmarks. A tap
 * puts the bookmark URL in the "url" extra with RESULT_OK and finishes; a long click or the edit
 * button opens EditBookmarkDialogFragment. That dialog calls the presenter's add, update or delete
 * depending on the sign of the id it was given. When fingerprint locking is enabled, onStart hides
 * the list and the add button until authentication succeeds, and onStop stops a session that
 * onStart started.
 */
package com.alsato.boost.securebrowser.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import lib.app.core.browser.model.BookmarkInfo;
import app.browser.listener.AddBookmarkClickListener;
import app.browser.listener.BookmarkScrollListener;
import app.browser.listener.FinishClickListener;
import com.alsato.boost.securebrowser.ui.adapter.BookmarkItemsAdapter;
import app.cleaner.boost.browser.ui.contract.BookmarkPresenter;
import app.cleaner.boost.browser.ui.contract.BookmarkView;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.boost.lock.fingerprint.FingerprintController;
import com.welvelix.common.Logger2;
import app.fingerprint.FingerprintListener;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import com.alsato.boost.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@BindPresenter(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends BaseActivity<BookmarkPresenter> implements BookmarkView {
    public static final Logger2 LOG = Logger2.forClass(WebBrowserBookmarkActivity.class);

    public LinearLayout fingerprintView;
    public ThinkRecyclerView bookmarksView;
    public BookmarkItemsAdapter bookmarkAdapter;
    public FloatingActionButton addButton;
    /**
     * Set in onStart when fingerprint authentication was started, so onStop only stops a session
     * this activity actually began.
     */
    public boolean fingerprintAuthActive = false;

    public final BookmarkItemsAdapter.BookmarkItemsAdapterListener adapterListener = new BookmarkItemsAdapter.BookmarkItemsAdapterListener() {

        @Override
        public void onBookmarkItemClicked(BookmarkInfo bookmark) {
            // The URL goes back to the caller as the "url" result extra, the same key the URL
            // editor uses for its result.
            String url = bookmark.url;

            Intent intent = new Intent();
            intent.putExtra("url", url);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onEditButtonClicked(BookmarkInfo item) {
            // Editing and long-clicking open the same dialog, so both paths stay identical.
            onBookmarkItemLongClicked(item);
        }

        @Override
        public void onBookmarkItemLongClicked(BookmarkInfo item) {
            // The dialog picks its mode from the id's sign: an id of 5 opens the edit form with OK
            // and Delete, while a negative id opens the add form.
            EditBookmarkDialogFragment.newInstance(item.id, item.title, item.url).show(getSupportFragmentManager(), "EditBookmark");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_bookmark);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_secure_bookmark));
        configure.setLeftButton(new FinishClickListener(this));
        configure.build();

        fingerprintView = (LinearLayout) findViewById(R.id.ll_fingerprint_view);

        addButton = (FloatingActionButton) findViewById(R.id.fab_add);
        addButton.setOnClickListener(new AddBookmarkClickListener(this));

        bookmarkAdapter = new BookmarkItemsAdapter(this);
        bookmarkAdapter.setBookmarkItemsAdapterListener(adapterListener);
        bookmarksView = (ThinkRecyclerView) findViewById(R.id.rv_bookmarks);
        // Item changes never resize the RecyclerView itself, which lets it skip relayouts of the
        // list container.
        bookmarksView.setHasFixedSize(true);
        bookmarksView.setLayoutManager(new LinearLayoutManager(this));
        bookmarksView.setAdapter(bookmarkAdapter);
        bookmarksView.setEmptyView(findViewById(R.id.empty_view));
        bookmarksView.addOnScrollListener(new BookmarkScrollListener(this));

        VerticalRecyclerViewFastScroller fastScroller = (VerticalRecyclerViewFastScroller) findViewById(R.id.fast_scroller);
        // The layout may lack the fast scroller, so it is wired up only when present.
        if (fastScroller != null) {
            fastScroller.setRecyclerView(bookmarksView);
            // Timeout for showing scroll indicator.
            fastScroller.setTimeout(1000);

            // Without this listener the scroller's handle would not follow list scrolls.
            bookmarksView.addOnScrollListener(fastScroller.getOnScrollListener());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the list and add button behind the fingerprint prompt; only onSucceeded makes them
        // visible again.
        if (FingerprintController.getInstance(this).isEnabled()) {
            fingerprintAuthActive = true;
            fingerprintView.setVisibility(View.VISIBLE);
            addButton.hide();
            bookmarksView.setVisibility(View.GONE);

            FingerprintController.getInstance(this).startAuthentication(new FingerprintListener() {
                @Override
                public void onFailed() {
                    LOG.log("==> onAuthFailed");
                    // A failed match only shakes the prompt; authentication stays active for
                    // another try.
                    Animation shake = AnimationUtils.loadAnimation(WebBrowserBookmarkActivity.this, R.anim.shake);
                    fingerprintView.startAnimation(shake);
                }

                @Override
                public void onError(int errorId) {
                    LOG.log("==> onError, errorId: " + errorId);
                    // Error id 1 is the only one given user feedback, as a too-many-attempts
                    // toast; other errors are just logged.
                    if (errorId == 1) {
                        // MULTIPLE ATTEMPT
                        Toast.makeText(WebBrowserBookmarkActivity.this,
                                getString(R.string.toast_try_too_many_with_fingerprint),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSucceeded() {
                    LOG.log("==> onAuthSuccess");
                    fingerprintView.setVisibility(View.GONE);
                    bookmarksView.setVisibility(View.VISIBLE);
                    addButton.show();
                }
            });
        }

        // Bookmarks load even while the fingerprint prompt is showing, so the list is filled but
        // stays hidden until authentication succeeds.
        getPresenter().loadBookmarks();
    }

    @Override
    public void onStop() {
        // Stopping happens before super.onStop() and only when onStart actually started
        // authentication.
        if (fingerprintAuthActive) {
            FingerprintController.getInstance(this).stopAuthentication();
        }
        super.onStop();
    }

    @Override
    public void showBookmarks(List<BookmarkInfo> bookmarks) {
        bookmarkAdapter.setData(bookmarks);
        // The whole list is rebound, because setData replaces every item.
        bookmarkAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Dialog used both to add a bookmark (negative id) and to edit or delete an existing one; all
     * of its actions go through the host activity's presenter.
     */
    public static class EditBookmarkDialogFragment extends ChoiceDialogFragment<WebBrowserBookmarkActivity> {

        /**
         * Read from the arguments in onCreateDialog, which runs before onStart, so onStart can use
         * it to color the negative button.
         */
        public long bookmarkId;

        /**
         * Keeping the values in arguments lets the framework recreate the fragment with the same
         * data after a configuration change.
         */
        public static EditBookmarkDialogFragment newInstance(long bookmarkId, String title, String url) {
            EditBookmarkDialogFragment fragment = new EditBookmarkDialogFragment();

            Bundle args = new Bundle();
            args.putLong("bookmark_id", bookmarkId);
            args.putString("edit_bookmark_title", title);
            args.putString("edit_bookmark_url", url);
            fragment.setArguments(args);

            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final Bundle bundle = getArguments();
            View view = View.inflate(getContext(), R.layout.dialog_edit_bookmark, null);
            bookmarkId = bundle.getLong("bookmark_id");
            String bookmarkTitle = bundle.getString("edit_bookmark_title");
            String bookmarkUrl = bundle.getString("edit_bookmark_url");

            final EditText titleEditText = (EditText) view.findViewById(R.id.tv_title);
            titleEditText.setText(bookmarkTitle);
            final EditText urlEditText = (EditText) view.findViewById(R.id.tv_url);
            urlEditText.setText(bookmarkUrl);

            // A negative id means no stored bookmark yet: the dialog shows Add and Cancel instead
            // of OK and Delete.
            if (bookmarkId < 0) {
                // Create
                ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
                builder.customView = view;
                builder.setTitle(R.string.title_add_bookmark);
                builder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputTitle = titleEditText.getText().toString();
                        String inputUrl = urlEditText.getText().toString();
                        // If the title or URL is empty, the presenter is not called and the
                        // explicit dismiss is skipped.
                        if (!TextUtils.isEmpty(inputTitle) && !TextUtils.isEmpty(inputUrl)) {
                            ((WebBrowserBookmarkActivity) getActivity()).getPresenter().addBookmark(inputTitle, inputUrl, null);
                            dismissSafely(getActivity());
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel makes no presenter call; it only dismisses.
                        dismissSafely(getActivity());
                    }
                });

                return builder.create();
            } else {
                // Edit
                ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
                builder.customView = view;
                builder.setTitle(R.string.title_edit_bookmark);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editUrlTitle = titleEditText.getText().toString();
                        String editUrl = urlEditText.getText().toString();
                        // Same empty check as in add mode; on success the bookmark keeps its id
                        // and only its title and URL change.
                        if (!TextUtils.isEmpty(editUrlTitle) && !TextUtils.isEmpty(editUrl)) {
                            ((WebBrowserBookmarkActivity) getActivity()).getPresenter().updateBookmark(bookmarkId, editUrlTitle, editUrl);
                            dismissSafely(getActivity());
                        }
                    }
                });
                builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((WebBrowserBookmarkActivity) getActivity()).getPresenter().deleteBookmark(bookmarkId);
                        dismissSafely(getActivity());
                    }
                });

                return builder.create();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            final Context context = getContext();
            if (context != null) {
                // Assumes the built dialog is an AlertDialog. Cancel in add mode is shown gray,
                // and Delete in edit mode is shown red to mark it as destructive.
                if (bookmarkId < 0) {
                    ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
                } else {
                    ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
                }
            }
        }
    }
}
