/*
 * Base for task-result cards that carry typed card data. setData stores the data and, when that
 * data has a click action, makes the whole card clickable with a pressed-state foreground and an
 * ActionClickListener. Subclasses build or fetch their content in load and free it in release.
 */
package f.k.a.l.z.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import f.k.a.l.z.model.BaseCardData;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class BaseTaskResultCardView<T extends BaseCardData> extends CardView {
    public T data;

    public BaseTaskResultCardView(@NonNull Context context) {
        super(context);
    }

    public BaseTaskResultCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        // Null data, or data without an action, changes no click state, so any listener and
        // foreground set earlier stay in place.
        if (data != null) {
            if (data.action != null) {
                setClickable(true);
                setForeground(ContextCompat.getDrawable(getContext(), R.drawable.bg_cardview_foreground_selector));
                setOnClickListener(new ActionClickListener(this));
            }
        }
    }

    public abstract void release();

    public abstract void load();
}
