package unnamed;

/**
 * Adds nothing to BaseDeviceFragment and is marked deprecated.
 */
@Deprecated
public final class LegacyBase extends BaseDeviceFragment {

}
