/*
 * Renders shadows with ShadowRenderer onto a real 100×100 ARGB bitmap and inspects pixel alpha.
 * One test draws an edge shadow and checks that the bounds grow by the shadow size and that
 * opacity rises towards the edge. The other draws a corner shadow, checks which pixels are
 * painted, and checks that a negative sweep leaves the bounds unchanged.
 */
package shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowRendererTest {

    private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);

    /**
     * Reads one pixel's alpha; pixels no shadow touched stay at 0 in the fresh bitmap.
     */
    private int alpha(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void edgeShadowFadesFromTheEdgeOutwards() {
        ShadowRenderer renderer = new ShadowRenderer(Color.BLUE);
        assertEquals(Color.argb(68, 0, 0, 255), renderer.getShadowPaint().getColor());

        RectF bounds = new RectF(0, 50, 100, 60);
        // A 20-pixel shadow moves the top of the 50..60 band up to 30; alpha rises from y 32 to y
        // 58 but never exceeds the paint's 68, and rows 20 and 70 stay empty.
        renderer.drawEdgeShadow(canvas, new Matrix(), bounds, 20);
        assertEquals(new RectF(0, 30, 100, 60), bounds);
        assertEquals(0, alpha(50, 20));
        assertTrue(alpha(50, 32) < alpha(50, 45));
        assertTrue(alpha(50, 45) < alpha(50, 58));
        assertTrue(alpha(50, 58) <= 68 && alpha(50, 58) > 50);
        assertEquals(0, alpha(50, 70));
    }

    @Test
    public void cornerShadowIsDrawnOnlyOutsideTheArc() {
        ShadowRenderer renderer = new ShadowRenderer();
        RectF bounds = new RectF(20, 20, 60, 60);
        // A radius-10 corner swept 90 degrees from 180 widens each side of the 20..60 box by 10,
        // giving 10..70.
        renderer.drawCornerShadow(canvas, new Matrix(), bounds, 10, 180, 90);
        assertEquals(new RectF(10, 10, 70, 70), bounds);
        // inside the arc itself: nothing
        assertEquals(0, alpha(30, 38));
        // just outside the arc, in its sweep: the shadow
        assertTrue(alpha(18, 39) > 30);
        // outside the sweep: nothing
        assertEquals(0, alpha(65, 40));

        RectF inverted = new RectF(20, 20, 60, 60);
        // A negative sweep leaves the bounds as given.
        renderer.drawCornerShadow(canvas, new Matrix(), inverted, 10, 0, -90);
        assertEquals(new RectF(20, 20, 60, 60), inverted);
    }
}
