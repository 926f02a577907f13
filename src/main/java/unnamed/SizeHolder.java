/*
 * Plain mutable holder for two byte values and an integer width and height.
 */
package unnamed;

public final class SizeHolder {
  public byte minBits;
  public byte maxBits;
  public int width;
  public int height;
}
