package screenshotmodel;

import expandablemodel.ExpandableSection;

/**
 * The recycled screenshots that have the same number of days left before they are purged.
 */
public class RecycledGroup extends ExpandableSection {
    public final int daysLeft;

    public RecycledGroup(String title, int daysLeft) {
        super(title);
        this.daysLeft = daysLeft;
    }
}
