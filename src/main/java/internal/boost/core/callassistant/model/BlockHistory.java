package internal.boost.core.callassistant.model;

/**
 * A call that was ended: its number and when.
 */
public class BlockHistory {
    public final long id;
    public final String phoneNumber;
    public final long blockTime;

    public BlockHistory(long id, String phoneNumber, long blockTime) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.blockTime = blockTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockHistory && ((BlockHistory) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
