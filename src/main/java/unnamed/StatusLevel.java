/*
 * Three levels, whose declaration order gives ordinals 0, 1 and 2.
 */
package unnamed;

public enum StatusLevel {
  INFO,
  SUCCESS,
  FAILURE
}
