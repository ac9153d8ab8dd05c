// Stand-in for Google Mobile Ads (see README): a banner's place in the layout; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fetches nothing: there is no ad service here. */
    public void loadAd(AdRequest request) {
    }
}
