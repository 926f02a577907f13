/*
 * Singleton service state whose string form is the label "Active".
 */
package unnamed;

public final class ActiveState implements ServiceState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
