// Stand-in for AdMob's banner AdView: an empty View, as no ad service is here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas AdMob's AdView fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
