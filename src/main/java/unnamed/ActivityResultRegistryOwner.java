package unnamed;

/**
 * An object that holds an {@link androidx.activity.result.ActivityResultRegistry}.
 */
public interface ActivityResultRegistryOwner {
    /**
     * @return the registry held by this object.
     */
    androidx.activity.result.ActivityResultRegistry getActivityResultRegistry();
}
