package result;

import f.k.a.l.z.model.StringPair;

/**
 * What a finished task shows on its result page: the title and the message.
 */
public class TaskResultInfo extends StringPair {
    public final int type;

    public TaskResultInfo(int type, String title, String message) {
        super(title, message);
        this.type = type;
    }
}
