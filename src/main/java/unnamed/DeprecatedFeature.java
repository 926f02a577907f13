/*
 * Deprecated, empty subclass of FeatureBase that adds no state or behaviour.
 */
package unnamed;

@Deprecated
public final class DeprecatedFeature extends FeatureBase
{

}
