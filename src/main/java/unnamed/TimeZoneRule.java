package unnamed;

/**
 * One PIN record of an AD250 door file: the user id and the PIN digits, or a null PIN when the
 * line had none.
 */
public final class TimeZoneRule {
    public int uid;
    public String pin;
}
