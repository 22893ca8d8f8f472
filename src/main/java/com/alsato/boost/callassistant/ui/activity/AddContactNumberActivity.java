/*
 * Shows the contacts the presenter loads as a checkable list and hands the checked ones back to
 * the presenter, together with a list type read from the launching intent. onCreate builds the
 * title bar and list, reads the "add_contact_type" extra, closes the screen if it is missing or
 * UNKNOWN, and otherwise asks the presenter to load contacts. The presenter then calls back
 * showLoading and showContacts. A row click toggles that row's checked state, the selection
 * listener keeps the Add button enabled only while something is checked, and pressing Add passes
 * the selection and type to saveContacts.
 */
package com.alsato.boost.callassistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.ui.presenter.AddContactNumberPresenter;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import base.app.core.calls.ui.adapter.BaseContactAdapter;
import base.app.core.calls.ui.adapter.ContactAdapter;
import base.app.core.calls.ui.contract.AddContactNumberMvpPresenter;
import base.app.core.calls.ui.contract.AddContactNumberMvpView;
import com.alsato.boost.common.ui.activity.BaseActivity;
import base.app.core.common.ui.adapter.CheckableAdapter;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

@RequiresPresenter(AddContactNumberPresenter.class)
public class AddContactNumberActivity extends BaseActivity<AddContactNumberMvpPresenter>
        implements AddContactNumberMvpView, View.OnClickListener {

    public static final Logger LOG = Logger.createLogger(AddContactNumberActivity.class);
    public ContactAdapter contactAdapter;
    public Button addButton;
    /**
     * List kind taken from the intent extra: 0 for BLACKLIST, 1 for WHITELIST (see
     * AddContactType). If getIntent() returns null it keeps the int default 0.
     */
    public int contactType;
    public ProgressBar loadingView;
    public VerticalRecyclerViewFastScroller fastScroller;

    /**
     * A click only flips the row's checked state in the adapter. The Add button is not touched
     * here; selectionChangeListener handles it.
     */
    public final BaseContactAdapter.OnItemClickListener itemClickListener = new BaseContactAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(BaseContactAdapter contactAdapter, int position, ContactInfo contactInfo) {
            LOG.debug("==> onItemClicked, contactNumber: " + contactInfo.getNumber());
            contactAdapter.toggleItem(position);
        }
    };
    public final CheckableAdapter.OnSelectionChangedListener selectionChangeListener = new CheckableAdapter.OnSelectionChangedListener() {
        @Override
        public void onSelectionChanged(CheckableAdapter selection) {
            // The button is enabled exactly while the selection is non-empty. For example,
            // unchecking the last of two checked rows gives size 0 and disables it.
            if (contactAdapter.getSelectedItems().size() > 0) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
    };

    /**
     * Maps the target list to the int sent as the "add_contact_type" extra. The list screens
     * launch this one with the literals 0 and 1, which must stay equal to BLACKLIST and WHITELIST.
     */
    public enum AddContactType {
        /**
         * 未知。
         */
        UNKNOWN(-1),
        /**
         * 添加到黑名单。
         */
        BLACKLIST(0),
        /**
         * 添加到白名单。
         */
        WHITELIST(1);

        public int value;

        AddContactType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @Override
    public void showContacts(List<ContactInfo> contactInfos) {
        // Hides the indeterminate spinner started by showLoading before the rows appear.
        loadingView.setVisibility(View.GONE);

        contactAdapter.setData(contactInfos);
        // The fast scroller is only used for long lists. With 49 contacts it is off, with 50 or
        // more it is on.
        fastScroller.setInUse(contactAdapter.getItemCount() >= 50);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        ((AddContactNumberMvpPresenter) getPresenter()).saveContacts(contactAdapter.getSelectedItems(), contactType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        initTitleBar();
        initContactList();

        Intent intent = getIntent();
        if (intent != null) {
            int contactType = intent.getIntExtra("add_contact_type",
                    AddContactType.UNKNOWN.getValue());
            // A missing extra falls back to -1 and is treated like an explicit UNKNOWN. The return
            // keeps loadContacts from running on a closing screen.
            if (contactType == AddContactType.UNKNOWN.getValue()) {
                LOG.debug("something wrong with passed type");
                finish();
                return;
            }

            this.contactType = contactType;
        }
        // Runs after initContactList so that the presenter's showLoading and showContacts
        // callbacks find loadingView and contactAdapter already set.
        getPresenter().loadContacts();// 开始加载联系人数据
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Lets the presenter close the screen through the view contract.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    public final void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.comment_permission_contacts));
        configure.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddContactNumberActivity.this.finish();
            }
        });
        configure.build();
    }

    /**
     * Wires a selectable adapter with both listeners and a linear layout, then attaches the fast
     * scroller. When the layout has no fast_scroller view, the early return also skips the Add
     * button setup below it.
     */
    public final void initContactList() {
        loadingView = findViewById(R.id.cpb_loading);
        ThinkRecyclerView contactsRecyclerView = findViewById(R.id.rv_contacts);
        contactsRecyclerView.setHasFixedSize(true);

        contactAdapter = new ContactAdapter(this);
        contactAdapter.setSelectable(true);
        contactAdapter.setOnSelectionChangedListener(selectionChangeListener);
        contactAdapter.setOnItemClickListener(itemClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contactsRecyclerView.setLayoutManager(linearLayoutManager);
        contactsRecyclerView.setAdapter(contactAdapter);

        fastScroller = findViewById(R.id.fast_scroller);
        if (fastScroller == null) {
            return;
        }
        fastScroller.setRecyclerView(contactsRecyclerView);
        fastScroller.setTimeout(1000);
        // Feeds the list's scroll events to the fast scroller so its handle follows manual
        // scrolling.
        contactsRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        // Starts disabled because nothing is checked yet.
        addButton.setEnabled(false);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setIndeterminate(true);
    }
}
