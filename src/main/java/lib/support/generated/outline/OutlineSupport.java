package lib.support.generated.outline;

import com.welvelix.common.ui.torvetor.TorveTor;

import java.util.List;

import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;

/**
 * Shows a list of setting rows in a {@link TorveTor}.
 */
public class OutlineSupport {
    public static void setListAdapter(List<TorveTorItemView> items, TorveTor torveTor) {
        torveTor.setAdapter(new ItemList(items));
    }
}
