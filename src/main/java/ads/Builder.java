package ads;

import f.k.a.l.z.model.NameHolder;

/**
 * The ad placement a task result page shows its native ad in.
 */
public class Builder extends NameHolder {
    public Builder(String placement) {
        super(placement);
    }
}
