/*
 * Holds an action string with one clip and a list of clips; the list starts empty, not null.
 */
package app.boost.feature.clipboard.event;

import com.alsato.boost.clipboardmanager.model.ClipContent;

import java.util.ArrayList;
import java.util.List;

public class ClipContentEvent {
    public String action;
    public ClipContent clipContent;
    public List<ClipContent> clipContentList = new ArrayList<>();
}
