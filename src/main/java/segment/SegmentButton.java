package segment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * One button of a segment control: shows the selected or the normal look.
 */
public class SegmentButton extends AppCompatButton {
    public Drawable backgroundNormal;
    public Drawable backgroundSelected;
    public int textColorNormal;
    public int textColorSelected;
    public int borderWidth;
    public int styleMode;
    public boolean isSegmentSelected;

    public SegmentButton(Context context, int styleMode) {
        super(context);
        this.styleMode = styleMode;
    }

    public boolean getIsSelected() {
        return isSegmentSelected;
    }

    public void setIsSelected(boolean selected) {
        isSegmentSelected = selected;
        setSelected(selected);
        Drawable background = selected ? backgroundSelected : backgroundNormal;
        if (background != null) {
            setBackground(background.getConstantState() == null ? background : background.getConstantState().newDrawable().mutate());
        }
        setTextColor(selected ? textColorSelected : textColorNormal);
    }
}
