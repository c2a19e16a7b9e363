/*
 * Runs a whiteboard app with two screens, a menu and a drawing board, and swaps between them by
 * replacing the content view. onCreate starts the delayed consent check, which leads to showMenu.
 * showMenu creates the banner and interstitial ads once and wires up the menu buttons. Screen
 * changes start from LoadingTask, which shows a loading layout for 1.5 seconds and then picks the
 * next screen using the screen field. The loading flag blocks back presses during that transition.
 */
package setget.whiteboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends Activity {
    AdView adView;
    public int currentColor = Color.BLACK;
    GdprConsent consentManager;
    InterstitialAd interstitialAd = null;
    /**
     * Set true only at construction and in onCreate, and cleared when the i() branch in
     * LoadingTask runs, so that branch is taken at most once per activity creation.
     */
    boolean showInterstitialNext = true;
    Button selectedButton;
    int screen = 1; // 1 menu 2 whiteboard
    PaintSurface paintSurface;
    boolean loading = false;

    /**
     * Relies on adView already existing; the only caller is LoadingTask leaving the menu, and
     * showMenu has run by then.
     */
    public void showWhiteboard() {
        this.setContentView(R.layout.activity_main);
        LinearLayout adLayout = this.findViewById(R.id.adMob);
        // On the first visit the banner has no parent. On later visits it still belongs to the
        // previous whiteboard layout, and addView throws IllegalStateException for a view that
        // already has a parent, so it is detached first and given a fresh ad request.
        if (this.adView.getParent() != null) {
            ((LinearLayout) this.adView.getParent()).removeView(this.adView);
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.j(true);
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequestBuilder.i("G");
            this.adView.loadAd(adRequestBuilder.build());
        }
        adLayout.addView(this.adView);
        this.paintSurface = this.findViewById(R.id.paint_surface);
        final Button b1 = this.findViewById(R.id.bt1);
        final Button b2 = this.findViewById(R.id.bt2);
        final Button b3 = this.findViewById(R.id.bt3);
        // Each size button writes the static width that PaintSurface reads for every segment,
        // marks itself with x and restores the other two labels.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaintSurface.strokeWidth = 24;
                b1.setText("x");
                b2.setText("2");
                b3.setText("3");
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaintSurface.strokeWidth = 34;
                b1.setText("1");
                b2.setText("x");
                b3.setText("3");
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaintSurface.strokeWidth = 44;
                b1.setText("1");
                b2.setText("2");
                b3.setText("x");
            }
        });
        // Ends the transition begun by LoadingTask, so the back key works again.
        this.loading = false;
        this.screen = 2;
    }

    /**
     * Creates the ad objects only on the first call; later calls only rebuild the menu layout and
     * its listeners, because setContentView replaces the previous views.
     */
    public void showMenu() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (this.adView == null) {
            RequestConfiguration.Builder configurationBuilder = MobileAds.getRequestConfiguration().toBuilder();
            configurationBuilder.setMaxAdContentRating("G");
            configurationBuilder.c(1);
            MobileAds.setRequestConfiguration(configurationBuilder.build());
            this.adView = new AdView(this);
            // The first banner request waits until initialization completes; the banner is not
            // placed in any layout until showWhiteboard adds it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    MainActivity.this.adView.setAdSize(AdSize.g);
                    MainActivity.this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    MainActivity.this.adView.loadAd(adRequestBuilder.build());
                }
            });
        }
        if (this.interstitialAd == null) {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            // When the f callback fires, the menu is rebuilt. After LoadingTask's i() branch,
            // which leaves loading set, this callback is the path back to the menu.
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void f() {
                    MainActivity.this.showMenu();
                }
            });
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            this.interstitialAd.loadAd(adRequestBuilder.build());
        }
        this.screen = 1;
        this.setContentView(R.layout.menu);
        Button revoke = this.findViewById(R.id.revokeButton);
        revoke.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.consentManager.showConsentDialog("REVOKE", "YES, Continue.", false);
            }
        });
        Button btStart = this.findViewById(R.id.btStart);
        btStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new task is created for each press, because an AsyncTask instance can execute
                // only once.
                new LoadingTask().execute("");
            }
        });
        Button adsButton = this.findViewById(R.id.btAds);
        adsButton.setOnClickListener( new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				// If no app can handle the URI, startActivity throws, and the toast reports the
				// failure instead of the app crashing.
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.app"));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "Link Error, sorry.", Toast.LENGTH_SHORT).show();
				}
            }
        });
        Button exitButton = this.findViewById(R.id.btExit);
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity.this.onDestroy();
            }
        });
        this.loading = false;
    }

    /**
     * The constructor runs on the creating UI thread, so the loading layout appears at once. Only
     * the sleep runs in the background, and onPostExecute runs back on the UI thread.
     */
    class LoadingTask extends AsyncTask<String, Void, String> {
        public LoadingTask() {
            MainActivity.this.loading = true;
            MainActivity.this.setContentView(R.layout.loading);
        }

        @Override
        protected String doInBackground(String ... params) {
            try {
                Thread.sleep(1500);
            }
            catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // From the menu, the task opens the whiteboard. From the whiteboard, the first return
            // while b() reports true clears showInterstitialNext and calls i() instead of
            // showMenu. For example, the first back press may take that branch, and every later
            // one goes straight to showMenu.
            if (MainActivity.this.screen == 1) {
                MainActivity.this.showWhiteboard();
            } else if (MainActivity.this.showInterstitialNext && MainActivity.this.interstitialAd.b()) {
                MainActivity.this.showInterstitialNext = false;
                MainActivity.this.interstitialAd.i();
            } else {
                MainActivity.this.showMenu();
            }
        }
    }

    /**
     * Dispatches on the pressed button's label: C asks before filling the board with white, P
     * opens a colour picker seeded with the current colour, and any other label is treated as a
     * colour swatch.
     */
    public void facaAlgo(View v) {
        final Button pickedButton = (Button)v;
        if (pickedButton.getText().toString().equals("C")) {
            new AlertDialog.Builder(this).setTitle("Clear").setMessage("Clear Whiteboard?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.paintSurface.prepareCanvas(true);
                }
            }).setNegativeButton("NO", null).show();
        } else if (pickedButton.getText().toString().equals("P")) {
            AmbilWarnaDialog colorDialog = new AmbilWarnaDialog(this, this.currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener(){

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    MainActivity.this.currentColor = color;
                    MainActivity.this.paintSurface.setColor(color);
                }
            });
            colorDialog.getDialog().setCancelable(false);
            colorDialog.show();
        } else {
            // On the first swatch pick there is no previous selection, so the picked button stands
            // in for it and its dot is immediately overwritten by X.
            if (this.selectedButton == null) {
                this.selectedButton = pickedButton;
            }
            this.selectedButton.setText(".");
            pickedButton.setText("X");
            // The swatch colour is read from the button's background, which has to be a
            // ColorDrawable or the cast throws ClassCastException.
            ColorDrawable drawable = (ColorDrawable)pickedButton.getBackground();
            this.currentColor = drawable.getColor();
            this.paintSurface.setColor(drawable.getColor());
            this.selectedButton = pickedButton;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a transition runs. On the whiteboard a press returns to
        // the menu through LoadingTask, and on the menu it closes the app; super is never called.
        if (!this.loading) {
            if (this.screen == 2) {
                new LoadingTask().execute("");
            } else {
                this.onDestroy();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before any content is set, and no content view exists
        // until showMenu runs after the half-second consent check.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.showInterstitialNext = true;
        this.consentManager = new GdprConsent(this);
        this.consentManager.scheduleConsentCheck();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
        // This class calls onDestroy directly as its way to leave, and this finish call is what
        // closes the activity.
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
