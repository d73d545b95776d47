/*
 * Holds final references to a bitmap, a canvas and a completion callback, passed together to an
 * effect renderer.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapTarget {
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final RenderCallback callback;

    public BitmapTarget(Bitmap bitmap, Canvas canvas, RenderCallback callback) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.callback = callback;
    }
}
