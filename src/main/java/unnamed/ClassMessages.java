package unnamed;

/**
 * Builds messages that name a class.
 */
public final class ClassMessages {
    private ClassMessages() {
    }

    public static String withClassName(String message, Class<?> type) {
        return message + type.getName();
    }
}
