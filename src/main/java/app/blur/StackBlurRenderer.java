/*
 * Applies an effect to a render target: a color effect is drawn straight onto the target's canvas,
 * while a blur effect runs as a stack blur on a background thread over the target's bitmap. apply
 * picks the path by the effect's exact class. blurAsync scales the radius by screen density and
 * hands the work to a one-off executor. blurBitmap then makes a horizontal and then a vertical
 * sliding-window pass. The color, blur and null-effect paths end by calling the target's callback;
 * for a blur it runs on the worker thread after the pixels are written back.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.Array;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import effect.BlurEffect;
import effect.ColorEffect;
import effect.Effect;

public class StackBlurRenderer implements EffectRenderer{

    // Stack blur of the RGB channels in place; the alpha channel is kept. The callback runs either way.
    public static void blurBitmap(float f, Bitmap bitmap, RenderCallback renderCallback) {

        // Math.round rounds half up, so any value under 0.5, including zero and negatives, gives a
        // radius below 1 and leaves the bitmap untouched.
        int radius = Math.round(f);

        if (radius >= 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The whole image is read once as packed ARGB ints; the vertical pass writes its
            // result back into this same array, which is how each pixel's alpha survives.
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            // Window length is the center pixel plus radius pixels on each side; radius 2 gives 5.
            int div = radius + radius + 1;
            // These hold the per-channel results of the horizontal pass, which are the only input
            // of the vertical pass.
            int[] reds = new int[width * height];
            int[] greens = new int[(width * height)];
            int[] blues = new int[(width * height)];
            // Clamped look-ahead positions shared by both passes: filled per column on the first
            // row, then refilled per row on the first column before being read.
            int[] edge = new int[Math.max(width, height)];
            int halfDiv = (div + 1) >> 1;
            // halfDiv is radius + 1, and divSum = (radius + 1) squared is the total of the
            // triangular weights; radius 2 gives weights 1,2,3,2,1 summing to 9.
            int divSum = halfDiv * halfDiv;
            // A weighted sum is at most 255 * divSum, so 256 * divSum entries cover every index;
            // with divSum 9, an all-255 window sums to 2295 and maps to 255.
            int tableSize = divSum * 256;
            // Maps a weighted channel sum back to a channel value.
            int[] divTable = new int[tableSize];
            for (int k = 0; k < tableSize; k++) {
                divTable[k] = k / divSum;
            }
            // This builds an int[div][3] ring buffer, one slot per window position, holding that
            // pixel's red, green and blue.
            int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
            // The weight of a window position is radius + 1 minus its distance from the center.
            int weightBase = radius + 1;
            int index = 0;
            // index walks every pixel in row order; rowOffset is the start of the current row.
            int rowOffset = 0;
            // Horizontal pass: pixels into the separate channel arrays.
            for (int y = 0; y < height; y++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                // outSum covers the center and the left half of the window, inSum the right half,
                // and sum is the weighted total of both.
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Positions left of the row repeat its first pixel and positions past the end
                    // repeat its last, so edges and rows shorter than the window still fill every
                    // slot.
                    int pixel = pixels[index + Math.min(maxX, Math.max(k, 0))];
                    int[] entry = stack[k + radius];
                    entry[0] = (pixel & 16711680) >> 16;
                    entry[1] = (pixel & 65280) >> 8;
                    entry[2] = pixel & 255;
                    int weight = weightBase - Math.abs(k);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    if (k <= 0) {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    } else {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    }
                }
                // stackPointer marks the slot of the current center pixel.
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    reds[index] = divTable[redSum];
                    greens[index] = divTable[greenSum];
                    blues[index] = divTable[blueSum];
                    // Moving the window one step lowers every left-half weight by one, which
                    // subtracting outSum does in one step.
                    int nextRedSum = redSum - redOutSum;
                    int nextGreenSum = greenSum - greenOutSum;
                    int nextBlueSum = blueSum - blueOutSum;
                    // This is the oldest, leftmost slot; it leaves the window and is overwritten
                    // with the incoming pixel.
                    int[] oldEntry = stack[((stackPointer - radius) + div) % div];
                    int nextRedOut = redOutSum - oldEntry[0];
                    int nextGreenOut = greenOutSum - oldEntry[1];
                    int nextBlueOut = blueOutSum - oldEntry[2];
                    if (y == 0) {
                        // The look-ahead column x + radius + 1 depends only on x, so it is
                        // computed on the first row and reused for every later row.
                        edge[x] = Math.min(x + radius + 1, maxX);
                    }
                    int pixel = pixels[rowOffset + edge[x]];
                    int red = (pixel & 16711680) >> 16;
                    oldEntry[0] = red;
                    int green = (pixel & 65280) >> 8;
                    oldEntry[1] = green;
                    int blue = pixel & 255;
                    oldEntry[2] = blue;
                    int nextRedIn = redInSum + red;
                    int nextGreenIn = greenInSum + green;
                    int nextBlueIn = blueInSum + blue;
                    // Adding the in-sum that now includes the new pixel raises every right-half
                    // weight by one.
                    redSum = nextRedSum + nextRedIn;
                    greenSum = nextGreenSum + nextGreenIn;
                    blueSum = nextBlueSum + nextBlueIn;
                    stackPointer = (stackPointer + 1) % div;
                    // The pixel that becomes the new center moves out of the right-half sums and
                    // into the left-half sums.
                    int[] entry = stack[stackPointer % div];
                    int outRed = entry[0];
                    redOutSum = nextRedOut + outRed;
                    int outGreen = entry[1];
                    greenOutSum = nextGreenOut + outGreen;
                    int outBlue = entry[2];
                    blueOutSum = nextBlueOut + outBlue;
                    redInSum = nextRedIn - outRed;
                    greenInSum = nextGreenIn - outGreen;
                    blueInSum = nextBlueIn - outBlue;
                    index++;
                }
                rowOffset += width;
            }

            // Vertical pass: channel arrays back into pixels, keeping alpha.
            for (int x = 0; x < width; x++) {
                int k = -radius;
                // sourceOffset starts at row -radius and is clamped to row 0 below, so window rows
                // above the top repeat the first row.
                int sourceOffset = k * width;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                while (k <= radius) {
                    int source = Math.max(0, sourceOffset) + x;
                    int[] entry = stack[k + radius];
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    int weight = weightBase - Math.abs(k);
                    redSum += reds[source] * weight;
                    greenSum += greens[source] * weight;
                    blueSum += blues[source] * weight;
                    if (k > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    // Once k reaches the last row the offset stops advancing, so window rows below
                    // the bottom repeat it.
                    if (k < maxY) {
                        sourceOffset += width;
                    }
                    k++;
                }
                int stackPointer = radius;
                int target = x;
                for (int y = 0; y < height; y++) {
                    // The blurred channels are joined with the original alpha byte; pixels still
                    // holds source values here because the horizontal pass wrote only to the
                    // channel arrays.
                    pixels[target] = (divTable[redSum] << 16) | (pixels[target] & -16777216) | (divTable[greenSum] << 8) | divTable[blueSum];
                    int nextRedSum = redSum - redOutSum;
                    int nextGreenSum = greenSum - greenOutSum;
                    int nextBlueSum = blueSum - blueOutSum;
                    int[] oldEntry = stack[((stackPointer - radius) + div) % div];
                    int nextRedOut = redOutSum - oldEntry[0];
                    int nextGreenOut = greenOutSum - oldEntry[1];
                    int nextBlueOut = blueOutSum - oldEntry[2];
                    if (x == 0) {
                        // This is stored as a row start (row times width) for the look-ahead row y
                        // + radius + 1, computed on the first column only.
                        edge[y] = Math.min(y + weightBase, maxY) * width;
                    }
                    int source = edge[y] + x;
                    int red = reds[source];
                    oldEntry[0] = red;
                    int green = greens[source];
                    oldEntry[1] = green;
                    int blue = blues[source];
                    oldEntry[2] = blue;
                    int nextRedIn = redInSum + red;
                    int nextGreenIn = greenInSum + green;
                    int nextBlueIn = blueInSum + blue;
                    redSum = nextRedSum + nextRedIn;
                    greenSum = nextGreenSum + nextGreenIn;
                    blueSum = nextBlueSum + nextBlueIn;
                    stackPointer = (stackPointer + 1) % div;
                    int[] entry = stack[stackPointer];
                    int outRed = entry[0];
                    redOutSum = nextRedOut + outRed;
                    int outGreen = entry[1];
                    greenOutSum = nextGreenOut + outGreen;
                    int outBlue = entry[2];
                    blueOutSum = nextBlueOut + outBlue;
                    redInSum = nextRedIn - outRed;
                    greenInSum = nextGreenIn - outGreen;
                    blueInSum = nextBlueIn - outBlue;
                    target += width;
                }
            }
            // setPixels throws on an immutable bitmap, and the callback below is then never
            // reached.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        renderCallback.onComplete();
    }
    public static void blurAsync(int pixels, Bitmap bitmap, Context context, RenderCallback callback) {
        // densityDpi / 160 converts density-independent units to pixels: at 480 dpi the factor is
        // 3, so an argument of 5 gives a radius of 15.
        float scaleFactor = context.getResources().getDisplayMetrics().densityDpi / 160f;
        float radius = scaleFactor * pixels;
        // The bitmap is changed off the calling thread and the callback runs on the worker thread,
        // so callers should not read the bitmap before the callback.
        Runnable func = () -> blurBitmap(radius, bitmap, callback);

        // A new single-thread executor is made per call; shutdown still lets the submitted task
        // finish before the thread ends. An exception from the task is kept in the returned
        // Future, which is not read.
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        myExecutor.submit(func);
        myExecutor.shutdown();
    }

    @Override
    public final void apply(BitmapTarget target, Effect effect, Context context) {
        if (effect != null) {
            // The comparison is by exact class, so subclasses of either effect type match neither
            // branch.
            if(effect.getClass() == ColorEffect.class) {
                ColorEffect colorEffect = (ColorEffect) effect;
                // drawColor fills the canvas's current clip with the color.
                target.canvas.drawColor(colorEffect.getColor());
                target.callback.onComplete();
            } else if(effect.getClass() == BlurEffect.class) {
                // The callback is passed on and runs from the worker thread once the blur
                // finishes.
                blurAsync(((BlurEffect) effect).getRadius(), target.bitmap, context, target.callback);
            }
        } else {
            // A null effect leaves the target as it is and completes at once on the calling
            // thread.
            target.callback.onComplete();
        }
    }
}
