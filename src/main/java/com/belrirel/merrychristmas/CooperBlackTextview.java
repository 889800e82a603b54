/*
 * A TextView that starts in the selected state and, when inflated from XML outside the layout
 * editor, sets its typeface from the CooperBlack.otf asset.
 */
package com.belrirel.merrychristmas;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CooperBlackTextview extends TextView {


    public CooperBlackTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CooperBlackTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CooperBlackTextview(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // A marquee ellipsize scrolls only while the view is focused or selected, so this lets it
        // run without focus.
        setSelected(true);
        if (!isInEditMode()) {
            // Views built in code pass null attributes and keep the default typeface.
            if (null == attrs)
                return;
            TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.MyTextView);
            String fontName = a.getString(0);
            // Both branches load the same asset, so the attribute value only decides which branch
            // runs.
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "CooperBlack.otf");
                setTypeface(myTypeface);
            }else {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "CooperBlack.otf");
                setTypeface(myTypeface);
            }
            // Returns the TypedArray to its pool; it must not be read after this.
            a.recycle();
        }
    }

}
