/*
 * Starts whatever activity the app's manifest marks as its launcher, under Robolectric with native
 * rendering, and lets the main looper run for half a second so that work posted at startup can
 * appear. It then draws the activity window into a bitmap. If an alert dialog is showing, the test
 * prints the dialog's title, message and button labels and draws the dialog's window centred over
 * the screen. Otherwise it prints the labels of the four menu buttons. The picture is saved as a
 * PNG under target.
 */
package setget.whiteboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, as a launcher does; prints what shows after the
 * consent check and writes the screen to target/screen.png. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // The class comes from the package manager's launch intent, so the test follows the
        // manifest. It fails with a NullPointerException if the package has no launcher entry.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("setget.whiteboard");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // The consent dialog appears 500 ms after creation, as MainActivityTest checks, so this
        // wait is just long enough for it to show.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup() has laid it out.
        // Bitmap.createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle());
            System.out.println(((TextView) shadowOf(dialog).getView()).getText());
            System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
            View window = dialog.getWindow().getDecorView();
            // The offset centres the dialog on the screen. For example, a 320×470 screen and a
            // 300×200 dialog give a translation of (10, 135).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        } else {
            // This branch runs when consent was already stored and the menu shows directly. Each
            // id must resolve to a Button, or the cast fails.
            for (int id : new int[] {R.id.btStart, R.id.btAds, R.id.revokeButton, R.id.btExit}) {
                System.out.println("[" + ((Button) activity.findViewById(id)).getText() + "]");
            }
        }
        // The path is relative to the working directory. The target folder must already exist, as
        // it does during a Maven build.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
