/*
 * An ImageView with no behaviour of its own; the two constructors let it be built in code or
 * inflated from a layout.
 */
package com.apps.radiostops;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The player panel's station logo.
 */
public class AbrirImageView extends ImageView {

    public AbrirImageView(Context context) {
        super(context);
    }

    public AbrirImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
