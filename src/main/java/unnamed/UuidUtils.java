package unnamed;

import java.util.UUID;

/**
 * UUID related utils.
 */
public final class UuidUtils {
    /**
     * Generates an UUID which has 36 characters in total, including 32 hexadecimal digits plus the hyphens.
     *
     * @return Returns an UUID which has 36 characters in total, including 32 hexadecimal digits plus the hyphens.
     */
    public static String generateUuid() {
        // A random (version 4) UUID in five hex groups of 8-4-4-4-12, in lowercase.
        return UUID.randomUUID().toString();
    }
}
