package unnamed;

/**
 * Told when the value of a property row is tapped on a properties screen.
 */
public interface OnValueClickListener {
    void onValueClick(DevicePropertiesBaseFragment fragment);
}
