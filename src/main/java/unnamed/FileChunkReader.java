/*
 * Reads byte ranges from an existing file. fromPath rejects null, empty or missing paths, and
 * callers pass the total from length() into readChunk to bound each read.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public final class FileChunkReader {
   public final File file;

   public FileChunkReader(File file) {
      this.file = file;
   }

   public static FileChunkReader fromPath(String filePath) {
      if (filePath != null && !filePath.isEmpty()) {
         File file = new File(filePath);
         // A path naming no existing file gives null rather than a reader.
         return !file.exists() ? null : new FileChunkReader(file);
      } else {
         return null;
      }
   }

   public int length() {
      int len = 0;
      if (this.file != null && this.file.exists()) {
         len = (int)this.file.length();
      }

      return len;
   }

   public byte[] readChunk(int offset, int length, int totalLength) {
      byte[] buf = new byte[0];
      // With a zero total, or an offset at or past it, the empty array is returned without opening
      // the file.
      if (totalLength != 0 && offset < totalLength) {
         try {
            FileInputStream fin = new FileInputStream(this.file);

            try {
               fin.skip(offset);
               byte[] data = new byte[length];
               int total = 0;
               int n;
               while (total < length && (n = fin.read(data, total, length - total)) > 0) {
                  total += n;
               }

               buf = total < length ? Arrays.copyOf(data, total) : data;
            } catch (Throwable error) {
               try {
                  fin.close();
               } catch (Throwable closeError) {
                  error.addSuppressed(closeError);
               }

               throw error;
            }

            // buf is already set here, so if close throws an IOException the bytes read are still
            // returned after logging.
            fin.close();
         } catch (IOException | OutOfMemoryError readError) {
            Logger2.logError(readError);
         }
      }

      return buf;
   }
}
