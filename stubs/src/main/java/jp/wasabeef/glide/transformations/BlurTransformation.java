/* Stand-in for glide-transformations' BlurTransformation for Glide 3 (jp.wasabeef.glide.transformations,
 * not served by any registry): blurs the image by scaling it down by {@code sampling}, running a
 * three-pass box blur of {@code radius} pixels over the small copy, and letting Glide scale it back.
 * Own code, written from the callers. */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 1;

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius) {
        this(context, radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = Math.max(0, radius);
        this.sampling = Math.max(1, sampling);
    }

    /**
     * This stub blurs with three box passes of radius/3 each, so radius 25 gives three passes of
     * 8. The glide-transformations BlurTransformation uses RenderScript's blur or a stack blur
     * instead, so results are similar but not identical.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);

        Bitmap small = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (small == null) {
            small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        small.eraseColor(0);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        if (radius > 0) {
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] scratch = new int[pixels.length];
            int r = Math.max(1, radius / 3);
            for (int pass = 0; pass < 3; pass++) {
                boxBlurRows(pixels, scratch, width, height, r);
                boxBlurColumns(scratch, pixels, width, height, r);
            }
            small.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return small;
    }

    /** One horizontal pass: each pixel becomes the mean of the 2r+1 pixels around it in its row (edges clamped). */
    private static void boxBlurRows(int[] src, int[] dst, int w, int h, int r) {
        int span = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[row + clamp(i, w)];
                sa += c >>> 24; sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                dst[row + x] = ((sa / span) << 24) | ((sr / span) << 16) | ((sg / span) << 8) | (sb / span);
                int out = src[row + clamp(x - r, w)];
                int in = src[row + clamp(x + r + 1, w)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /** One vertical pass, like boxBlurRows but down each column. */
    private static void boxBlurColumns(int[] src, int[] dst, int w, int h, int r) {
        int span = 2 * r + 1;
        for (int x = 0; x < w; x++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[clamp(i, h) * w + x];
                sa += c >>> 24; sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
            }
            for (int y = 0; y < h; y++) {
                dst[y * w + x] = ((sa / span) << 24) | ((sr / span) << 16) | ((sg / span) << 8) | (sb / span);
                int out = src[clamp(y - r, h) * w + x];
                int in = src[clamp(y + r + 1, h) * w + x];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    @Override
    public String getId() {
        return "jp.wasabeef.glide.transformations.BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
