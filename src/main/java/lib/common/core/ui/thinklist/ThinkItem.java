package lib.common.core.ui.thinklist;

/**
 * An item of a setting list (a {@link app.torvetor.TorveTorItemView}).
 */
public interface ThinkItem {
}
