/*
 * Applies a fixed, non-empty sequence of transformations one after another, feeding each output
 * into the next step and recycling intermediate resources once they are replaced. The disk cache
 * key, equals and hashCode all come from the whole list in order, so two instances match only when
 * they hold equal transformations in the same order.
 */
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A transformation wrapping multiple transformations in the order they are supplied to the
 * constructor.
 *
 * @param <T> The type of {@link com.bumptech.glide.load.engine.Resource} this Transformation
 *            transforms.
 */
public class MultiTransformation<T> implements Transformation<T> {
  private final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty array is rejected, so transform always calls at least one transformation.
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one Transformation");
    }

    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
    Iterator<? extends Transformation<T>> iterator = transformations.iterator();
    Resource<T> previous = resource;
    while (iterator.hasNext()) {
      Resource<T> transformed = iterator.next().transform(context, previous, outWidth, outHeight);
      // The previous intermediate is recycled only if it is neither the caller's input nor the
      // value this step returned. Example: input R with steps returning B, then C recycles B but
      // never R; if the second step returned B again, nothing is recycled.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each transformation writes into the digest in list order, so reordering them changes the
    // key.
    for (Transformation<T> transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation<?> other = (MultiTransformation<?>) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
