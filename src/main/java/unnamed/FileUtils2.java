/*
 * Finds the app's external files folder, creating it when absent, and classifies file names by the
 * letter after their last dot.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class FileUtils2 {
    public static File getAppFilesDir(Context ctx) {
        File externalFiles = new File(ctx.getExternalFilesDir(null), "Example Lock Tool");
        if (!externalFiles.exists()) {
            externalFiles.mkdirs();
        }
        return externalFiles;
    }

    public static boolean isKeyFile(String fileName) {
        if (fileName.lastIndexOf(".") != -1) {
            // The extension runs from the dot up to the last two characters, so lock.K01 yields
            // .K. With three characters after the dot, as in lock.K012, it yields .K0 and matches
            // nothing.
            String extension = fileName.substring(fileName.lastIndexOf("."), fileName.length() - 2);
            return ".A".equals(extension) || ".K".equals(extension) || ".F".equals(extension);
        }
        return false;
    }

    public static boolean isDFile(String fileName) {
        if (fileName.lastIndexOf(".") != -1) {
            String extension = fileName.substring(fileName.lastIndexOf("."), fileName.length() - 2);
            return ".D".equals(extension);
        }
        return false;
    }
}
