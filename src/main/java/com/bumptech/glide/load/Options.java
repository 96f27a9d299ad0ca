package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * An object for storing a mapping from arbitrary keys
 * (instances of {@link com.bumptech.glide.load.Option}) to values.
 *
 * <p> The {@link #hashCode()}, {@link #equals(Object)} and
 * {@link #updateDiskCacheKey(MessageDigest)} methods allow this
 * class to be deterministically uniquely identified as a cache key.
 *
 */
public final class Options implements Key {
  /**
   * Keys are compared through Option.equals, that is by key string only.
   */
  private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateDigest(@NonNull Option<T> option, @NonNull Object value,
      @NonNull MessageDigest messageDigest) {
    option.update((T) value, messageDigest);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Every stored option feeds its own updater. Options built with an empty updater add nothing
    // here, yet they still count in equals and hashCode.
    for (int i = 0; i < values.size(); i++) {
      updateDigest(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  /**
   * Returns the given value for the given {@link Option}.
   *
   * <p> Note - This method will always return either a value explicitly provided by the
   * caller, or the default value given to the {@link Option}. If the option is not provided
   * by the caller and the {@link Option} does not contain an option value null will be returned.
   * </p>
   *
   * <p> Important - Make sure to supply a default value when creating options if you intend
   * to pass in null values in order to avoid a {@link NullPointerException}.
   * </p>
   *
   * @param option The Option parameter key to use.
   * @param <T> The generic type of the option.
   * @return The option value if supplied or the Option's default value if option is not provided
   *          by the caller.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public <T> T get(@NonNull Option<T> option) {
    // Checks containsKey rather than testing for null, so an explicitly set null is returned
    // instead of the default.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  /**
   * Adds the given options to the map, replacing any previous values where there are duplicate
   * options.
   *
   * @param other The other options.
   */
  public void putAll(@NonNull Options other) {
    // Values in other replace ours for equal options. The cast selects the SimpleArrayMap overload
    // of putAll.
    values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
  }

  /**
   * Adds the given option to the map, replacing any previous values, even if the new value is
   * null.
   *
   * @param option The Option parameter key to use.
   * @param value  The option value.
   */
  @NonNull
  public <T> Options set(@NonNull Option<T> option, @Nullable T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Equal when both hold equal options mapped to equal values.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values=" + values
        + '}';
  }
}
