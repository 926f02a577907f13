/*
 * Mutable holder for one named, typed setting with source, value and extras.
 */
package unnamed;

import java.util.Map;

final public class ConfigRecord
{
  public String name;
  public String type;
  public String source;
  public String value;
  public Map<String, String> extras;
}
