// Stand-in for BlurTransformation of glide-transformations (jp.wasabeef:glide-transformations),
// which no reachable registry serves: a Glide BitmapTransformation that scales the image down by
// the sampling factor and blurs it with three passes of a box blur of the given radius.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Equality, hash and the disk-cache key depend on radius and sampling and use the library's own ID
 * string. The pixels, though, come from this box blur rather than the library's blur, so a cached
 * result from one may be served for the other.
 */
public class BlurTransformation extends BitmapTransformation {

  private static final int VERSION = 1;
  private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;

  private static final int MAX_RADIUS = 25;
  private static final int DEFAULT_DOWN_SAMPLING = 1;
  private static final int PASSES = 3;

  private final int radius;
  private final int sampling;

  public BlurTransformation() {
    this(MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
  }

  public BlurTransformation(int radius) {
    this(radius, DEFAULT_DOWN_SAMPLING);
  }

  public BlurTransformation(int radius, int sampling) {
    this.radius = radius;
    // The library stores sampling unchanged, so a 0 there divides by zero in transform; here it
    // becomes 1.
    this.sampling = Math.max(1, sampling);
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
      int outHeight) {
    int width = Math.max(1, toTransform.getWidth() / sampling);
    int height = Math.max(1, toTransform.getHeight() / sampling);

    Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setDensity(toTransform.getDensity());

    Canvas canvas = new Canvas(bitmap);
    canvas.scale(1 / (float) sampling, 1 / (float) sampling);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);

    return blur(bitmap, radius);
  }

  /** Blurs the bitmap in place and returns it. */
  private static Bitmap blur(Bitmap bitmap, int radius) {
    if (radius < 1) {
      return bitmap;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    int[] buffer = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    for (int pass = 0; pass < PASSES; pass++) {
      boxBlur(pixels, buffer, width, height, radius, true);
      boxBlur(buffer, pixels, width, height, radius, false);
    }
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  /**
   * One pass of a box blur along the rows (horizontal) or the columns, with a running sum per
   * channel. Pixels beyond the edge repeat the edge pixel.
   */
  private static void boxBlur(int[] in, int[] out, int width, int height, int radius,
      boolean horizontal) {
    int lines = horizontal ? height : width;
    int length = horizontal ? width : height;
    int step = horizontal ? 1 : width;
    int window = radius * 2 + 1;
    for (int line = 0; line < lines; line++) {
      int start = horizontal ? line * width : line;
      int last = length - 1;
      long a = 0;
      long r = 0;
      long g = 0;
      long b = 0;
      for (int i = -radius; i <= radius; i++) {
        int p = in[start + clamp(i, last) * step];
        a += p >>> 24;
        r += (p >> 16) & 0xff;
        g += (p >> 8) & 0xff;
        b += p & 0xff;
      }
      for (int i = 0; i < length; i++) {
        out[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
            | (int) (g / window) << 8 | (int) (b / window);
        int leaving = in[start + clamp(i - radius, last) * step];
        int entering = in[start + clamp(i + radius + 1, last) * step];
        a += (entering >>> 24) - (leaving >>> 24);
        r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
        g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
        b += (entering & 0xff) - (leaving & 0xff);
      }
    }
  }

  private static int clamp(int index, int last) {
    return index < 0 ? 0 : (index > last ? last : index);
  }

  @Override
  public String toString() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BlurTransformation
        && ((BlurTransformation) o).radius == radius
        && ((BlurTransformation) o).sampling == sampling;
  }

  @Override
  public int hashCode() {
    return ID.hashCode() + radius * 1000 + sampling * 10;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
  }
}
