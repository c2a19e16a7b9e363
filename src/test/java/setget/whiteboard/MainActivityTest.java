/*
 * Drives MainActivity under Robolectric through its screens: the delayed consent dialog, the menu,
 * the loading screen, the whiteboard with its tool row and colour picker, and back-key navigation
 * through an interstitial. The helpers build the activity, idle the main looper after each click
 * so posted work runs, and send synthetic single-pointer touches. Consent is read back from the
 * "GDPR" preferences. Board results are checked by reading pixels from the surface's bitmap.
 */
package setget.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawing produce real pixels, which pixel() reads and the tests
 * compare with Color constants.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Each launch() call replaces this field. Tests also read the activity's adView and
     * currentColor fields directly.
     */
    private MainActivity activity;

    @Before
    public void runLoadingTaskInline() {
        // LoadingTask's 1.5 s background wait then ends before execute returns; its
        // onPostExecute still waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() takes the activity through create, start and resume. The 500 ms idle then lets the
     * consent dialog show if no consent is stored. A second call within one test builds a new
     * activity that sees the same preferences.
     */
    private void launch() {
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Idling after the click runs anything the button's handler posted before the test asserts.
     */
    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        this.activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads false until an answer has been stored, because that is the default for a missing key.
     */
    private boolean consent() {
        return this.activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE).getBoolean("OKTERMO", false);
    }

    /**
     * This relies on the consent dialog being the latest alert dialog, so it must run when no
     * consent is stored yet.
     */
    private void launchToMenu() {
        launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Activity's default key handling tracks the back key on down and acts on up, so both events
     * are sent.
     */
    private void pressBack() {
        this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Opens the whiteboard and gives it its surface, as a device does once it is laid out. */
    private PaintSurface openBoard() {
        // launchToMenu() answers the consent dialog. btStart then goes through the loading screen,
        // whose result the idle in click(int) delivers.
        launchToMenu();
        click(R.id.btStart);
        PaintSurface surface = this.activity.findViewById(R.id.paint_surface);
        // The fake holder never calls surfaceCreated by itself. Every callback registered on it is
        // called here, before any touch is sent.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return surface;
    }

    private void touch(View view, int action, int x, int y) {
        // Down and event times are both 0, with no meta state. Coordinates are in the view's own
        // pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A horizontal stroke at one y: down at x1, a single move to x2, then up there. For example,
     * stroke(surface, 50, 50, 150) runs from (50, 50) to (150, 50).
     */
    private void stroke(View view, int x1, int y, int x2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y);
        touch(view, MotionEvent.ACTION_MOVE, x2, y);
        touch(view, MotionEvent.ACTION_UP, x2, y);
    }

    private int pixel(PaintSurface surface, int x, int y) {
        return surface.getBitmap().getPixel(x, y);
    }

    /** The board's button with the given text, or the colour swatch of the given colour. */
    private Button tool(Object textOrColor) {
        // The tool row is taken to be bt1's parent. Every child is cast to Button.
        ViewGroup tools = (ViewGroup) this.activity.findViewById(R.id.bt1).getParent();
        for (int i = 0; i < tools.getChildCount(); i++) {
            Button button = (Button) tools.getChildAt(i);
            // The colour is boxed as an Integer, so an Integer argument such as Color.RED can
            // match it, while a String argument can only match the text. A button without a
            // ColorDrawable yields null, which matches no colour. The first match wins.
            Object background = button.getBackground() instanceof ColorDrawable
                    ? ((ColorDrawable) button.getBackground()).getColor() : null;
            if (textOrColor.equals(button.getText().toString()) || textOrColor.equals(background)) {
                return button;
            }
        }
        throw new AssertionError("no tool " + textOrColor);
    }

    /** Opens the picker and touches the top right of its square: full saturation and value, red at hue 0. */
    private AlertDialog pickRed() {
        tool("P").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Touching (width, 0) on the square gives full saturation and value. The dialog is
        // returned unconfirmed, so the caller chooses OK or cancel.
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        return picker;
    }

    @Test
    public void firstLaunchShowsConsentDialogAfterHalfASecond() {
        // The creation time is taken before setup. This lets the next idle end exactly 499 ms
        // after creation, whatever time setup itself used.
        long created = SystemClock.uptimeMillis();
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(created + 499 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // One more millisecond reaches 500 ms, the point at which the dialog must appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(this.activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        CharSequence text = ((TextView) shadowOf(dialog).getView()).getText();
        assertTrue(text.toString().startsWith("This app is free and shows ads."));
        // The consent text must carry exactly one link.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length);
        assertEquals("NO, Leave.", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("YES, Continue.", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }

    @Test
    public void continueStoresConsentAndLaterLaunchesGoStraightToMenu() {
        launchToMenu();
        assertTrue(consent());
        assertNotNull(this.activity.findViewById(R.id.btStart));
        // A second launch with consent stored must show no new dialog. The latest one therefore
        // stays the first.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(this.activity.findViewById(R.id.btStart));
    }

    @Test
    public void leaveStoresNoConsentAndCloses() {
        launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(consent());
        assertTrue(this.activity.isFinishing());
    }

    @Test
    public void revokeClearsConsentAndCloses() {
        launchToMenu();
        click(R.id.revokeButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("REVOKE", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("YES, Continue.", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(consent());
        assertTrue(this.activity.isFinishing());
    }

    @Test
    public void revokeDialogContinueKeepsMenu() {
        launchToMenu();
        click(R.id.revokeButton);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(consent());
        assertFalse(this.activity.isFinishing());
        assertNotNull(this.activity.findViewById(R.id.btStart));
    }

    @Test
    public void startShowsLoadingScreenThenWhiteboardWithBanner() {
        launchToMenu();
        // No idle follows this click, so the state right after it can be checked: the menu is
        // already gone, and the board is not yet present while the loading screen shows.
        this.activity.findViewById(R.id.btStart).performClick();
        assertNull(this.activity.findViewById(R.id.btStart));
        assertNull(this.activity.findViewById(R.id.paint_surface));
        // Idling delivers LoadingTask's onPostExecute, which the @Before executor made ready, and
        // so puts the board in place.
        ShadowLooper.idleMainLooper();
        PaintSurface surface = this.activity.findViewById(R.id.paint_surface);
        assertTrue(surface.getHeight() > 0);
        AdView banner = this.activity.adView;
        // The banner must sit directly inside the adMob container and be laid out with height.
        assertSame(this.activity.findViewById(R.id.adMob), banner.getParent());
        assertTrue(banner.getHeight() > 0);
        // The first banner, requested when the SDK is ready, asks for non-personalized ads.
        assertEquals("1", banner.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void adsButtonOpensStorePageOrToastsWithoutOne() {
        launchToMenu();
        click(R.id.btAds);
        Intent intent = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app", intent.getDataString());
        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // activity handles the intent. The second click therefore takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.btAds);
        assertEquals("Link Error, sorry.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitCloses() {
        launchToMenu();
        click(R.id.btExit);
        assertTrue(this.activity.isFinishing());
    }

    @Test
    public void strokePaintsLineInColourAndWidthAndTapLeavesDot() {
        PaintSurface surface = openBoard();
        // A fresh board is white where nothing was drawn.
        assertEquals(Color.WHITE, pixel(surface, 100, 50));
        stroke(surface, 50, 50, 150);
        // The default colour is black. The line is black 10 px from its centre and white at 14 px,
        // so its half-width lies between those. A width of 24, as bt1 sets, gives 12.
        assertEquals(Color.BLACK, pixel(surface, 100, 50));
        assertEquals(Color.BLACK, pixel(surface, 100, 60));
        assertEquals(Color.WHITE, pixel(surface, 100, 64));
        // A down and up with no move must still leave a dot at the touch point. The point 30 px
        // above it stays white.
        touch(surface, MotionEvent.ACTION_DOWN, 60, 150);
        touch(surface, MotionEvent.ACTION_UP, 60, 150);
        assertEquals(Color.BLACK, pixel(surface, 60, 150));
        assertEquals(Color.WHITE, pixel(surface, 60, 120));
    }

    @Test
    public void strokeSkipsTouchesOutsideTheBoardAndEndsOnCancel() {
        PaintSurface surface = openBoard();
        touch(surface, MotionEvent.ACTION_DOWN, 50, 50);
        // The move to x = -10 lies off the board and is skipped. The next move at 150 still joins
        // up with 50, so the line between them is drawn.
        touch(surface, MotionEvent.ACTION_MOVE, -10, 50);
        touch(surface, MotionEvent.ACTION_MOVE, 150, 50);
        assertEquals(Color.BLACK, pixel(surface, 100, 50));
        // After the cancel, the move and up with no new down must draw nothing. So (150, 100),
        // between (150, 50) and (150, 150), stays white.
        touch(surface, MotionEvent.ACTION_CANCEL, 150, 50);
        touch(surface, MotionEvent.ACTION_MOVE, 150, 150);
        touch(surface, MotionEvent.ACTION_UP, 150, 150);
        assertEquals(Color.WHITE, pixel(surface, 150, 100));
    }

    @Test
    public void strokeSizeButtonsSetWidthAndMarkTheChosenOne() {
        openBoard();
        Button b1 = this.activity.findViewById(R.id.bt1);
        Button b2 = this.activity.findViewById(R.id.bt2);
        Button b3 = this.activity.findViewById(R.id.bt3);
        // Widths are 24, 34 and 44 for bt1 to bt3, read from PaintSurface's static field. The
        // chosen button shows "x" and the others show their number.
        b2.performClick();
        assertEquals(34, PaintSurface.strokeWidth);
        assertEquals("1x3", "" + b1.getText() + b2.getText() + b3.getText());
        b3.performClick();
        assertEquals(44, PaintSurface.strokeWidth);
        assertEquals("12x", "" + b1.getText() + b2.getText() + b3.getText());
        b1.performClick();
        assertEquals(24, PaintSurface.strokeWidth);
        assertEquals("x23", "" + b1.getText() + b2.getText() + b3.getText());
    }

    @Test
    public void swatchSetsDrawingColourAndMovesTheMark() {
        PaintSurface surface = openBoard();
        Button black = tool(Color.BLACK);
        Button red = tool(Color.RED);
        Button blue = tool(Color.BLUE);
        // The chosen swatch shows "X" and the others ".". Only the last click keeps the mark and
        // sets the drawing colour.
        black.performClick();
        assertEquals("X", black.getText().toString());
        red.performClick();
        blue.performClick();
        assertEquals("..X", "" + black.getText() + red.getText() + blue.getText());
        stroke(surface, 50, 50, 150);
        assertEquals(Color.BLUE, pixel(surface, 100, 50));
    }

    @Test
    public void clearAsksThenClearsOnlyOnYes() {
        PaintSurface surface = openBoard();
        stroke(surface, 50, 50, 150);
        tool("C").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear Whiteboard?", shadowOf(dialog).getMessage().toString());
        // Answering no must leave the earlier stroke in place. Only yes turns it white.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.BLACK, pixel(surface, 100, 50));
        tool("C").performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, pixel(surface, 100, 50));
    }

    @Test
    public void pickerOkSetsPickedColourAndCancelKeepsIt() {
        PaintSurface surface = openBoard();
        // Cancelling the picker keeps the default black even though red was touched. OK then makes
        // red the colour for the next stroke.
        click(pickRed(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.BLACK, this.activity.currentColor);
        click(pickRed(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.RED, this.activity.currentColor);
        stroke(surface, 50, 50, 150);
        assertEquals(Color.RED, pixel(surface, 100, 50));
    }

    @Test
    public void backGoesThroughInterstitialOnceThenStraightToMenu() {
        openBoard();
        pressBack();
        // The first back leaves the board, but the menu is not back yet either.
        assertNull(this.activity.findViewById(R.id.paint_surface));
        pressBack();
        ShadowLooper.idleMainLooper();
        // The second back shows the interstitial as a dialog while the menu is still hidden.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertNull(this.activity.findViewById(R.id.btStart));
        // cancel() dismisses the dialog, whose dismiss listener tells the ad listener. Idling then
        // brings the menu back.
        interstitial.cancel();
        ShadowLooper.idleMainLooper();
        assertNotNull(this.activity.findViewById(R.id.btStart));

        click(R.id.btStart);
        // Restarting the board puts the same banner back inside adMob.
        assertSame(this.activity.findViewById(R.id.adMob), this.activity.adView.getParent());
        pressBack();
        ShadowLooper.idleMainLooper();
        // This time a single back returns to the menu with no new dialog, because the latest
        // dialog is still the first interstitial.
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        assertNotNull(this.activity.findViewById(R.id.btStart));
        // Back from the menu finishes the activity.
        pressBack();
        assertTrue(this.activity.isFinishing());
    }
}
