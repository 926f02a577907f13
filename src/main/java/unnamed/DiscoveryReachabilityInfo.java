/*
 * Immutable record of whether one discovery type is reachable, with a description. toString prints
 * all three fields under labels that carry an m prefix.
 */
package unnamed;

public final class DiscoveryReachabilityInfo
{
    public final String discoveryType;

    public final boolean reachable;

    public final String description;

    public DiscoveryReachabilityInfo(String type, boolean reachable, String description)
    {
        discoveryType = type;
        this.reachable = reachable;
        this.description = description;
    }

    @Override
    public final String toString()
    {
        return "DiscoveryReachabilityInfo{mDiscoveryType='" + discoveryType + "', mReachable=" + reachable + ", mDescription='" + description + "'}";
    }
}
