package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Identity is the key string alone: equals and hashCode ignore the default value and the updater,
 * so two options with the same key replace each other in Options.
 */
public final class Option<T> {
  /**
   * Shared updater that writes nothing to the digest, so options built with it never change the
   * disk cache key.
   */
  private static final OptionUpdater<Object> EMPTY_UPDATER =
      new OptionUpdater<Object>() {
        @Override
        public void update(
            @NonNull byte[] keyBytes, @Nullable Object value, @NonNull MessageDigest messageDigest) {
        }
      };
  private final T defaultValue;
  private final OptionUpdater<T> updater;
  private volatile byte[] keyBytes;
  private final String key;

  /**
   * Returns a new Option for the given key using the given updater ({@link OptionUpdater}) to
   * update the cache key and the given default value if no value is provided by the caller.
   *
   * @param key a non-null String that uniquely identifies the given option.
   * @param defaultValue an optional default value (may be null).
   * @param updater a non-null {@link OptionUpdater} to update the cache key with the value that
   *                is passed to the given key if any.
   * @param <T> the type of data that will be updated by this option.
   * @return A new non-null {@link Option}.
   */
  @NonNull
  public static <T> Option<T> of(
      @NonNull String key, @Nullable T defaultValue, @NonNull OptionUpdater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  @SuppressWarnings("unchecked")
  private static <T> OptionUpdater<T> emptyUpdater() {
    // The cast is unchecked. The shared updater never reads its arguments, so any T works with it.
    return (OptionUpdater<T>) EMPTY_UPDATER;
  }

  /**
   * Encoded lazily. Two threads racing here may each encode the key, but both get equal bytes.
   */
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  /**
   * Returns a new option using the given key and no default value using an empty updater that
   * does not modify the cache key ({@link #emptyUpdater}).
   *
   * @see #of(String, Object, OptionUpdater)
   * @param key A non-Null String that uniquely identifies this option.
   * @param <T> The type of the data this option will return.
   * @return A new non-null {@link Option}.
   */
  @NonNull
  public static <T> Option<T> withKey(@NonNull String key) {
    // No default value, so Options.get returns null unless a value is set.
    return new Option<>(key, /*defaultValue=*/ null, Option.<T>emptyUpdater());
  }

  /**
   * Returns a new option using the given key and default value using an empty updater that
   * does not modify the cache key ({@link #emptyUpdater}).
   *
   * @see #of(String, Object, OptionUpdater)
   * @param key A non-Null String that uniquely identifies this option.
   * @param defaultValue An optional default value.
   * @param <T> The type of the data this option will return.
   * @return A new non-null {@link Option}.
   */
  @NonNull
  public static <T> Option<T> withKeyAndDefault(
      @NonNull String key,
      T defaultValue) {
    return new Option<>(key, defaultValue, Option.<T>emptyUpdater());
  }

  private Option(@NonNull String key, @Nullable T defaultValue, @NonNull OptionUpdater<T> optionUpdater) {
    // The key is the option's whole identity, see equals and hashCode.
    this.key = Preconditions.checkNotEmpty(key);
    this.defaultValue = defaultValue;
    this.updater = Preconditions.checkNotNull(optionUpdater);
  }

  /** See {@link #of(String, Object, OptionUpdater)}} */
  public T getDefaultValue() {
    return defaultValue;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  public void update(T newValue, @NonNull MessageDigest messageDigest) {
    // The updater gets the key bytes along with the value, so it can tag the value with its option
    // in the digest.
    updater.update(getKeyBytes(), newValue, messageDigest);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{"
        + "key='"
        + key
        + '\''
        + '}';
  }

  /**
   * An interface for processing the passed in value for an {@link com.bumptech.glide.load.Option}
   * before it is used as the cache key.
   *
   * @param <T> The type of the data the option is returning.
   */
  public interface OptionUpdater<T> {
    void update(
        @NonNull byte[] keyBytes, T newValue, @NonNull MessageDigest messageDigest);
  }
}
