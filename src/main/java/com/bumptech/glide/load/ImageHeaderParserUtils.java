/*
 * Asks a list of header parsers, in list order, for an image's orientation or type, and returns
 * the first answer that is not the "not found" value (-1 or ImageType.UNKNOWN). Each public entry
 * point wraps its source in a callback: a file descriptor rewinder, an input stream or a byte
 * buffer. The callback runs one parser and then returns the source to where reading began, so the
 * next parser reads the same bytes. getFirstOrientation and getFirstImageType drive the loop and
 * stop at the first hit. An IOException from any parser ends the search and propagates to the
 * caller.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Internal utility class.
 *
 * <p>Runs a list of {@link ImageHeaderParser}s over an image and returns the first result any of
 * them finds.
 */
public final class ImageHeaderParserUtils {
  /**
   * Only the static methods are used; no instance is ever created.
   */
  private ImageHeaderParserUtils() {
  }

  /**
   * Returns the first orientation found by the parsers or -1 if no orientation was found.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    // Each parser gets a new pooled buffered stream over the descriptor, rewound first so that it
    // reads from the start of the file.
    return getFirstOrientation(parsers, new ParserOrientationCallback() {
      @Override
      public int parseOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
              byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          // The buffer goes back to the array pool whether the parser returned or threw, and the
          // descriptor is rewound once more so its next user also starts at the beginning.
          if (is != null) {
            is.release();
          }
          // Rewinds the descriptor again after parsing.
          parcelFileDescriptorRewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the first orientation found by the parsers or -1 if no orientation was found.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream is,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    // A null stream gives -1 without calling any parser.
    if (is == null) {
      return -1;
    }

    // reset() needs mark support, so a stream without it is wrapped in a buffered stream that
    // supplies it from pooled arrays.
    InputStream toUse =
        !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes; under the InputStream mark contract, a
    // parser that reads past this before reset may leave the mark invalid.
    toUse.mark(5 * 1024 * 1024);
    final InputStream markedStream = toUse;
    return getFirstOrientation(parsers, new ParserOrientationCallback() {
      @Override
      public int parseOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markedStream, byteArrayPool);
        } finally {
          // Resetting in finally returns the stream to the mark even when a parser throws, so the
          // next parser starts at the same position.
          markedStream.reset();
        }
      }
    });
  }

  /**
   * Returns the first orientation found by the parsers or -1 if no orientation was found.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer byteBuffer,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    // A null buffer gives -1 without calling any parser.
    if (byteBuffer == null) {
      return -1;
    }

    return getFirstOrientation(parsers, new ParserOrientationCallback() {
      @Override
      public int parseOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(byteBuffer, byteArrayPool);
        } finally {
          // The buffer is rewound after each attempt, including one that threw, so each parser
          // reads from the start.
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * Walks the parsers by index in list order and returns the first result other than -1; an empty
   * list returns -1 without calling the callback. Example: results -1, 6, 3 return 6, and the
   * third parser is never asked.
   */
  private static int getFirstOrientation(
      @NonNull List<ImageHeaderParser> parsers, @NonNull ParserOrientationCallback callback)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = callback.parseOrientation(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }


  /**
   * Returns the {@link ImageType} for the given image or {@link ImageType#UNKNOWN}.
   */
  @NonNull
  public static ImageType getImageType(@NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    // Same per-parser scheme as the descriptor form of getOrientation, but it calls getType, which
    // takes no array pool.
    return getFirstImageType(parsers, new ParserImageTypeCallback() {
      @Override
      public ImageType parseImageType(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
              byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            is.release();
          }
          // Rewinds the descriptor again after parsing.
          parcelFileDescriptorRewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the {@link ImageType} for the given image or {@link ImageType#UNKNOWN}.
   */
  @NonNull
  public static ImageType getImageType(@NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
    // A null stream gives UNKNOWN without calling any parser.
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    // Same mark-support wrapping and 5,242,880-byte mark as the stream form of getOrientation.
    InputStream toUse =
        !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    toUse.mark(5 * 1024 * 1024);
    final InputStream markedStream = toUse;
    return getFirstImageType(parsers, new ParserImageTypeCallback() {
      @Override
      public ImageType parseImageType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markedStream);
        } finally {
          markedStream.reset();
        }
      }
    });
  }

  /**
   * Returns the {@link ImageType} for the given image or {@link ImageType#UNKNOWN}.
   */
  @NonNull
  public static ImageType getImageType(@NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer is) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    // Here the parameter named is is a ByteBuffer; it is rewound after every parser attempt.
    return getFirstImageType(parsers, new ParserImageTypeCallback() {
      @Override
      public ImageType parseImageType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(is);
        } finally {
          ByteBufferUtil.rewind(is);
        }
      }
    });
  }

  /**
   * Mirrors getFirstOrientation: it returns the first type other than UNKNOWN, or UNKNOWN when the
   * list is empty or no parser recognizes the header.
   */
  private static ImageType getFirstImageType(
      @NonNull List<ImageHeaderParser> parsers, ParserImageTypeCallback callback)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType result = callback.parseImageType(parser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Lets one loop drive any of the per-source orientation strategies.
   */
  private interface ParserOrientationCallback {
    int parseOrientation(ImageHeaderParser parser) throws IOException;
  }

  private interface ParserImageTypeCallback {
    ImageType parseImageType(ImageHeaderParser parser) throws IOException;
  }
}
