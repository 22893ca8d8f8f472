package expandableholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of one item inside an expandable group.
 */
public class SectionChildViewHolder extends RecyclerView.ViewHolder {
    public SectionChildViewHolder(View itemView) {
        super(itemView);
    }
}
