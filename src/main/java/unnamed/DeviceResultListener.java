/*
 * RemoteMessageChannel that also receives a MediaResultSender through dispatch.
 */
package unnamed;

public interface DeviceResultListener extends RemoteMessageChannel {
    void dispatch(final MediaResultSender sender);
}
