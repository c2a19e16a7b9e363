// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner. It takes its size's room and, once an ad is loaded, shows a plain grey box.
 */
public class AdView extends View {
    private AdSize adSize;
    /** The last request loaded, kept so that a test can read it. */
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        this.requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        this.setBackgroundColor(0xFFCCCCCC);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = this.getResources().getDisplayMetrics().density;
        int width = this.adSize == null ? 0 : (int) (this.adSize.width * density);
        int height = this.adSize == null ? 0 : (int) (this.adSize.height * density);
        this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
