/*
 * Static helpers: byte-to-hex formatting, turning an int or long array held as Serializable into
 * long[], and thin wrappers over MediaMetadataRetriever.setDataSource and the android.system.Os
 * descriptor calls.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class MediaUtils {
  public static String toHexString(byte[] bArray) {
    // Two lowercase hex digits per byte, negative bytes as their unsigned value, e.g. {10, -1}
    // gives "0aff"; an empty array gives an empty string.
    StringBuilder sBuilder = new StringBuilder(2 * bArray.length);
    for (int i = 0; i < bArray.length; i++) {
      sBuilder.append(String.format("%02x", bArray[i]));
    }
    return sBuilder.toString();
  }

  public static long[] toLongArray(Serializable value) {
    long[] out = null;
    // An int[] is copied element by element into a new long[]; a long[] is returned as the same
    // array; any other value, including null, gives null.
    if (value instanceof int[]) {
      int[] input = (int[]) value;
      out = new long[input.length];
      for (int i = 0; i < input.length; i++)
        out[i] = input[i];
    } else if (value instanceof long[]) {
      out = (long[]) value;
    }
    return out;
  }

  public static final class DataSourceSetter {
    public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource source) {
      retriever.setDataSource(source);
    }
  }

  public static final class FileDescriptorOps {
    /**
     * Each wrapper passes its arguments straight to Os, and any ErrnoException reaches the caller.
     */
    public static FileDescriptor dup(FileDescriptor orig) throws ErrnoException {
      return Os.dup(orig);
    }

    public static void close(FileDescriptor fd) throws ErrnoException {
      Os.close(fd);
    }

    public static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
      return Os.lseek(fd, offset, whence);
    }
  }
}
