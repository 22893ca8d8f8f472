package base.app.core.calls.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import base.app.core.calls.ui.adapter.ContactAdapter;
import base.app.core.calls.ui.contract.NumberListMvpPresenter;
import internal.boost.core.callassistant.ui.contract.IBlackOrWhiteListView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

/**
 * The black list or white list screen: the numbers on the list and a button to add more.
 */
public abstract class BaseNumberListActivity extends BaseActivity<NumberListMvpPresenter> implements IBlackOrWhiteListView {
    public ContactAdapter contactAdapter;
    public ProgressBar loadingView;

    public abstract boolean isWhitelistMode();

    public abstract void showAddNumberMethodDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_list);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, getString(isWhitelistMode() ? R.string.title_white_list : R.string.blacklist))
                .setLeftButton(new BackButtonClickListener(this))
                .build();

        loadingView = findViewById(R.id.cpb_loading);
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_numbers);
        contactAdapter = new ContactAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);
        recyclerView.setEmptyView(findViewById(R.id.v_empty_view));

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddNumberMethodDialog();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().loadContacts();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContacts(List<ContactInfo> contactInfos) {
        loadingView.setVisibility(View.GONE);
        contactAdapter.setData(contactInfos);
        contactAdapter.notifyDataSetChanged();
    }
}
