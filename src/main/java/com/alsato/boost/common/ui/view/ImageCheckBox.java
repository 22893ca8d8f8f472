/*
 * An image view that acts as a checkbox by showing one of two drawables read from its XML
 * attributes. setChecked and toggle both update checked and then swap the image. The constructor
 * applies no image, so the shown drawable matches the state only after one of those calls.
 */
package com.alsato.boost.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.alsato.boost.R;

public class ImageCheckBox extends AppCompatImageView implements Checkable {

    public boolean checked = false;
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageCheckBox);
            // Index 0 of the styleable is read as the checked drawable and index 1 as the
            // unchecked one. A missing attribute leaves the field null, and setImageDrawable with
            // null clears the image.
            checkedDrawable = typedArray.getDrawable(0);
            uncheckedDrawable = typedArray.getDrawable(1);
            typedArray.recycle();
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if(this.checked) {
            this.setImageDrawable(this.checkedDrawable);
        } else {
            this.setImageDrawable(this.uncheckedDrawable);
        }
    }

    @Override
    public final void toggle() {
        // Flips the state first, so the branch below shows the drawable for the new state; e.g.
        // unchecked becomes checked and shows checkedDrawable.
        this.checked = !this.checked;
        if(this.checked) {
            this.setImageDrawable(this.checkedDrawable);
        } else {
            this.setImageDrawable(this.uncheckedDrawable);
        }
    }
}
