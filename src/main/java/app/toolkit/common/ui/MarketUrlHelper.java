package app.toolkit.common.ui;

import com.welvelix.common.ui.MarketHost;

/**
 * {@link MarketHost} under the name the share screen knows it by.
 */
public class MarketUrlHelper extends MarketHost {
}
