package base.app.core.calls.model;

import internal.boost.core.callassistant.model.BlockHistory;

/**
 * The block history entry as the history screen lists it.
 */
public class BlockHistoryRecord extends BlockHistory {

    public BlockHistoryRecord(long id, String phoneNumber, long blockTime) {
        super(id, phoneNumber, blockTime);
    }
}
