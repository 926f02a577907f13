package unnamed;

/**
 * The firmware package type a lock model supports (the model feature PACKAGE_TYPE).
 */
public enum PackageType {
    INVALID("PACKAGE_TYPE_INVALID"),
    CO("PACKAGE_TYPE_CO");

    public final String name;

    PackageType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the feature value case-insensitively; an unknown value gives INVALID.
     */
    public static PackageType getEnumByName(String name) {
        for (PackageType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return INVALID;
    }
}
