// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it only lets the app run.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A full-screen ad. Loading always succeeds; showing opens a plain full-screen dialog, and closing
 * it tells the listener through f().
 */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        this.loaded = true;
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean b() {
        return this.loaded;
    }

    /** Shows the loaded ad. */
    public void i() {
        this.loaded = false;
        Dialog dialog = new Dialog(this.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(this.context);
        text.setText("Ad");
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            if (this.listener != null) {
                this.listener.f();
            }
        });
        dialog.show();
    }
}
