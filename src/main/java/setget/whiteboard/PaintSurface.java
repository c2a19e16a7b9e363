/*
 * Draws freehand strokes into an off-screen bitmap and shows that bitmap on screen. Touch events
 * turn each finger's movement into line segments, drawn through a canvas that wraps the bitmap,
 * and onDraw copies the bitmap to the view. Surface callbacks call prepareCanvas, which creates,
 * resizes or clears the bitmap and rebuilds the canvas. The stroke width is static, so a change
 * made through one instance applies to every instance.
 */
package setget.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PaintSurface extends SurfaceView
implements SurfaceHolder.Callback {
    private int color;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Holds the last point of each active pointer, indexed by pointer id; null means that id has
     * no stroke in progress.
     */
    private StrokePoint[] points;
    private int surfaceHeight = -1;
    private int surfaceWidth = -1;
    public static int strokeWidth;

    public PaintSurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating a new surface resets the shared width to 24, whatever width was chosen before.
        PaintSurface.strokeWidth = 24;
        this.initPaint(context);
        this.getHolder().addCallback(this);
    }

    private void drawSegment(StrokePoint prevPoint, int x2, int y2) {
        // The width is set for each segment because the static value may change between calls.
        this.paint.setStrokeWidth(PaintSurface.strokeWidth);
        this.canvas.drawLine(prevPoint.getX(), prevPoint.getY(), x2, y2, this.paint);
    }

    private void resize() {
    }

    public void prepareCanvas(boolean reset) {
        int width = this.getWidth();
        int height = this.getHeight();
        // Before layout the size is zero, and createBitmap rejects a zero dimension, so nothing is
        // drawn until a surface callback arrives with a real size.
        if (width == 0 || height == 0) {
            return;
        }
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // A size change stretches the old drawing to fit, for example from a 1080 by 1920 bitmap
        // to 1920 by 1080.
        if (this.bitmap.getWidth() != width || this.bitmap.getHeight() != height) {
            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, width, height, false);
        }
        // A Canvas can wrap only a mutable bitmap, and one passed to setBitmap may not be mutable,
        // so it is copied first.
        if (!this.bitmap.isMutable()) {
            this.bitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.canvas = new Canvas(this.bitmap);
        // Without reset, a newly created bitmap stays transparent; surfaceCreated asks for the
        // white fill only when no bitmap exists yet.
        if (reset) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            this.canvas.drawRect(0.0f, 0.0f, this.getWidth(), this.getHeight(), paint);
        }
        this.invalidate();
    }

    public void initPaint(Context context) {
        this.points = new StrokePoint[5];
        this.color = Color.BLACK;
        this.paint = new Paint();
        this.paint.setColor(this.color);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.BEVEL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The low byte holds the action, and masking drops the pointer index that multi-touch
        // events add. Down starts a stroke, move extends it, up ends it, and any other action drops
        // the stored point.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int nP = event.getPointerCount();
        for (int i = 0; i < nP; ++i) {
            int id = event.getPointerId(i);
            // Ids 5 and above have no slot in points and are skipped, as are touches with a
            // negative coordinate.
            if (id >= 5) continue;
            int x = (int)event.getX(i);
            int y = (int)event.getY(i);
            double pressure = event.getPressure(i);
            if (x < 0 || y < 0) continue;
            if (action == MotionEvent.ACTION_DOWN) {
                this.points[id] = new StrokePoint(x, y, pressure);
                continue;
            }
            // For example, a stored point (10, 10) and a move to (15, 12) draw one segment between
            // them, and (15, 12) then becomes the start of the next segment.
            if (action == MotionEvent.ACTION_MOVE) {
                if (this.points[id] != null) {
                    this.drawSegment(this.points[id], x, y);
                }
                this.points[id] = new StrokePoint(x, y, pressure);
                continue;
            }
            if (action == MotionEvent.ACTION_UP) {
                if (this.points[id] != null) {
                    // a tap without movement still leaves a dot
                    if (x == this.points[id].getX() && y == this.points[id].getY()) {
                        ++x;
                    }
                    this.drawSegment(this.points[id], x, y);
                }
                this.points[id] = null;
                continue;
            }
            if (action == MotionEvent.ACTION_CANCEL) {
                this.points[id] = null;
                continue;
            }
            // Other actions, such as a second finger going down, clear the stored point of every
            // pointer in the event, so those strokes restart at their next move.
            this.points[id] = null;
        }
        this.invalidate();
        // Returning true keeps the move and up events coming after a down.
        return true;
    }

    public void setBitmap(Bitmap aBitmap) {
        this.bitmap = null;
        // A null argument leaves bitmap null, so prepareCanvas creates a new transparent one once
        // the view has a size.
        if (aBitmap != null) {
            this.bitmap = aBitmap;
        }
        this.canvas = null;
        this.prepareCanvas(false);
    }

    public void setColor(int aColor) {
        this.color = aColor;
        this.paint.setColor(aColor);
    }

    public void setSize(int aSize) {
        this.resize();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.surfaceHeight != height || this.surfaceWidth != width) {
            this.surfaceHeight = height;
            this.surfaceWidth = width;
            this.resize();
        }
        this.prepareCanvas(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // SurfaceView skips onDraw unless this flag is cleared, and onDraw is the only place the
        // bitmap reaches the screen.
        this.setWillNotDraw(false);
        this.prepareCanvas(this.bitmap == null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
