/*
 * Paints soft shadows on a Canvas: rounded corners get a radial gradient and straight edges get a
 * linear gradient, both fading between shadowColor, midColor and clearColor. setBaseColor derives
 * these three alpha variants of one color, and both draw methods read them when they build a new
 * shader. The gradient color and stop arrays are static, so every instance shares them, and each
 * draw call rewrites them before use. Both draw methods change the RectF they are given, so a
 * caller that reuses a rectangle sees it moved or resized.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {

    private static final float[] linearStops = {0.0f, 0.5f, 1.0f};
    private static final int[] linearColors = new int[3];
    private static final int[] radialColors = new int[4];
    /**
     * Index 0 and 3 stay fixed; drawCornerShadow overwrites index 1 and 2 on each call to fit the
     * shadow size.
     */
    private static final float[] radialStops = {0.0f, 0.0f, 0.5f, 1.0f};
    private final Paint fillPaint;
    private final Paint cornerPaint;
    private final Paint edgePaint;
    private final Path arcPath;
    private int shadowColor;
    private int midColor;
    private int clearColor;
    private Paint erasePaint;

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int color) {
        this.arcPath = new Path();
        this.erasePaint = new Paint();
        this.fillPaint = new Paint();
        // Has to run after fillPaint is created, because setBaseColor also sets fillPaint's color.
        this.setBaseColor(color);
        this.erasePaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public void drawCornerShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep keeps the bounds as given and puts the darkest color at the rim; a
        // positive sweep grows the bounds and fades outward to clear.
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = this.arcPath;
        if (negativeSweep) {
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = this.clearColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.shadowColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            // A negative inset grows the bounds by shadowSize on every side, so the shadow band
            // lies outside the original arc.
            float inset = -shadowSize;
            bounds.inset(inset, inset);
            radialColors[0] = Color.TRANSPARENT;
            radialColors[1] = this.shadowColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.clearColor;
        }
        float radius = bounds.width() / 2.0f;
        // Stops before innerStop divides by the radius when the width is zero or less.
        if (radius <= 0.0f) {
            return;
        }
        // Places the dark stop where the shadow band begins: width 40 after the inset gives radius
        // 20, and shadowSize 10 gives innerStop 0.5 and a midpoint of 0.75, so the stops are 0,
        // 0.5, 0.75 and 1.
        float innerStop = 1.0f - (shadowSize / radius);
        radialStops[1] = innerStop;
        radialStops[2] = innerStop + ((1.0f - innerStop) / 2.0f);
        RadialGradient radialGradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        this.cornerPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // The gradient is a circle sized from the width alone, so scaling y by height over width
        // stretches it to fit a non-square oval.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!negativeSweep) {
            // Clipping out the wedge keeps the shadow from painting over the shape's own corner.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.erasePaint);
        }
        // useCenter true fills a pie wedge from the center, so the gradient covers the whole arc
        // region.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    public void drawEdgeShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize) {
        // Together with the offset, this moves only the top up by shadowSize: top 0, bottom 10 and
        // size 4 become bottom 14, then top -4 and bottom 10.
        bounds.bottom += shadowSize;
        bounds.offset(0.0f, -shadowSize);
        linearColors[0] = this.clearColor;
        linearColors[1] = this.midColor;
        linearColors[2] = this.shadowColor;
        // The gradient runs vertically from clear at the top to shadowColor at the bottom.
        LinearGradient linearGradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
        this.edgePaint.setShader(linearGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, this.edgePaint);
        canvas.restore();
    }

    /**
     * Returns the paint whose color tracks the last setBaseColor call.
     */
    public Paint getShadowPaint() {
        return this.fillPaint;
    }

    /**
     * Alpha values are out of 255; a change takes effect on the next draw call, because the
     * shaders are built at that point.
     */
    public void setBaseColor(int color) {
        this.shadowColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.clearColor = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(this.shadowColor);
    }
}
