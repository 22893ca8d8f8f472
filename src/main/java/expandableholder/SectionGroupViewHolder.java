package expandableholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The header row of an expandable group; told when its group expands or collapses.
 */
public class SectionGroupViewHolder extends RecyclerView.ViewHolder {
    public SectionGroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
