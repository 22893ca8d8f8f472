package stickyheader;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the first visible row's section pinned above a list.
 */
public class StickyHeaderDecoration<A extends RecyclerView.Adapter<?> & StickyHeaderDecoration.HeaderProvider> {

    public interface HeaderProvider {
        String getHeaderText(int position);
    }

    public final ViewGroup container;
    public final RecyclerView recyclerView;
    public final A adapter;
    public TextView headerView;

    public StickyHeaderDecoration(ViewGroup container, RecyclerView recyclerView, A adapter) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void attach() {
        headerView = new TextView(container.getContext());
        container.addView(headerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                update();
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update();
            }
        });
    }

    public void update() {
        int position = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = Math.max(0, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
        headerView.setText(adapter.getHeaderText(position));
    }
}
