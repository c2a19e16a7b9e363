/*
 * Records whether the user accepted the consent text, and asks for that choice when it is missing.
 * scheduleConsentCheck waits half a second and then reads the stored flag: if it is set, the
 * activity's menu opens, and otherwise a non-cancelable dialog built from a raw text resource
 * appears. The dialog's buttons write the flag through setTermsAccepted. Declining also closes the
 * activity, while accepting opens the menu only when the caller asked for it. Every read and write
 * uses the private preferences file GDPR and the key OKTERMO.
 */
package setget.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class GdprConsent {
    MainActivity activity;
    ArrayList<String> euCountryCodes = new ArrayList<>(Arrays.asList("AT", "AUT", "BE", "BEL", "BG", "BGR", "HR", "HRV", "CY", "CYP", "CZ", "CZE", "DK", "DNK", "EE", "EST", "FI", "FIN", "FR", "FRA", "DE", "DEU", "GR", "GRC", "HU", "HUN", "IS", "ISL", "IE", "IRL", "IT", "ITA", "LV", "LVA", "LI", "LIE", "LT", "LTU", "LU", "LUX", "MT", "MLT", "NL", "NLD", "NO", "NOR", "PL", "POL", "PT", "PRT", "RO", "ROU", "SK", "SVK", "SI", "SVN", "ES", "ESP", "SE", "SWE", "GB", "GBR"));
    /**
     * Created without a looper argument, the handler binds to the thread that constructs this
     * object; MainActivity builds it in onCreate, so the posted check runs on the UI thread.
     */
    Handler handler = new Handler();

    public GdprConsent(MainActivity a) {
        this.activity = a;
    }

    public boolean isTermsAccepted() {
        // Defaults to false, so a first launch or cleared app data counts as not accepted and
        // leads to the dialog.
        return this.activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE).getBoolean("OKTERMO", false);
    }

    public void setTermsAccepted(boolean value) {
        SharedPreferences settings = this.activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("OKTERMO", value);
        // commit writes synchronously, so the flag is stored before the button handler goes on to
        // close the activity or open the menu; its boolean result is ignored.
        editor.commit();
    }

    public void showConsentDialog(String bt1Text, String bt2Text, final boolean startAppAfterPressBt2) {
        // Any exception while reading the text or building the dialog is swallowed, so no dialog
        // appears and the stored flag stays as it was.
        try (InputStream inputStream = this.activity.getResources().openRawResource(R.raw.consent)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String consentMessageString = new String(buffer);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle(this.activity.getString(R.string.app_name));
            // Back presses and outside taps cannot dismiss the dialog, so the user has to pick one
            // of the two buttons.
            alertDialog.setCancelable(false);
            TextView tv = new TextView(this.activity);
            tv.setPadding(5, 0, 4, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText(consentMessageString);
            SpannableString s = new SpannableString(consentMessageString);
            Linkify.addLinks(s, Linkify.WEB_URLS);
            tv.setText(s);
            // Without this movement method, the linkified URLs would be underlined but would not
            // respond to taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            alertDialog.setView(tv);
            alertDialog.setNegativeButton(bt1Text, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setTermsAccepted(false);
                    // MainActivity's onDestroy ends with finish, so declining closes the activity,
                    // and the cleared flag makes the next launch ask again.
                    activity.onDestroy();
                }
            });
            alertDialog.setPositiveButton(bt2Text, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GdprConsent.this.setTermsAccepted(true);
                    // The scheduled check passes true because no screen is shown yet; the menu's
                    // revoke button passes false because the menu is already showing.
                    if (startAppAfterPressBt2) {
                        GdprConsent.this.activity.showMenu();
                    }
                }
            });
            alertDialog.show();
        }
        catch (Exception e) {
        }
    }

    public void scheduleConsentCheck() {
        this.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (GdprConsent.this.isTermsAccepted()) {
                    GdprConsent.this.activity.showMenu();
                } else {
                    GdprConsent.this.showConsentDialog("NO, Leave.", "YES, Continue.", true);
                }
            }
        }, 500L);
    }

}
