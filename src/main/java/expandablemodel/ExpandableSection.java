package expandablemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of items that an expandable list shows under one header row.
 */
public class ExpandableSection {
    public final String title;
    public final List<Object> items = new ArrayList<>();

    public ExpandableSection(String title) {
        this.title = title;
    }
}
