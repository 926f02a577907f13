/*
 * Turns a UUID or a single long into lowercase hexadecimal text without separators, one character
 * per 4-bit group, by table lookup in HEX_DIGITS. toHex writes the most significant half through
 * writeLongHex and the least significant half inline, giving 32 characters in all.
 */
package unnamed;

import java.util.Arrays;
import java.util.UUID;

public final class UuidHex
{
  /**
   * Indexed by a 4-bit value from 0 to 15, so only lowercase letters are produced.
   */
  public static final char[] HEX_DIGITS = {
          '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };

  static {
    // lookup table from hex character to digit value; built but not kept
    long[] hexLookup = new long[128];
    Arrays.fill(hexLookup, -1);
    hexLookup['0'] = 0;
    hexLookup['1'] = 1;
    hexLookup['2'] = 2;
    hexLookup['3'] = 3;
    hexLookup['4'] = 4;
    hexLookup['5'] = 5;
    hexLookup['6'] = 6;
    hexLookup['7'] = 7;
    hexLookup['8'] = 8;
    hexLookup['9'] = 9;
    hexLookup['a'] = 10;
    hexLookup['b'] = 11;
    hexLookup['c'] = 12;
    hexLookup['d'] = 13;
    hexLookup['e'] = 14;
    hexLookup['f'] = 15;
    hexLookup['A'] = 10;
    hexLookup['B'] = 11;
    hexLookup['C'] = 12;
    hexLookup['D'] = 13;
    hexLookup['E'] = 14;
    hexLookup['F'] = 15;
  }

  /**
   * Fills chars[0] to chars[15] with the 16 digits of hiLong, most significant first. The array
   * needs a length of at least 16, and anything past index 15 is left untouched. Each mask keeps
   * one nibble and the unsigned shift moves it to the bottom, so the index stays between 0 and 15
   * even for negative values. For example, 0x1FL gives fourteen '0' characters, then '1', then
   * 'f'.
   */
  public static void writeLongHex(char[] chars, long hiLong) {
    chars[0] = HEX_DIGITS[(int) ((0xF000000000000000L & hiLong) >>> 60)];
    chars[1] = HEX_DIGITS[(int) ((0x0F00000000000000L & hiLong) >>> 56)];
    chars[2] = HEX_DIGITS[(int) ((0x00F0000000000000L & hiLong) >>> 52)];
    chars[3] = HEX_DIGITS[(int) ((0x000F000000000000L & hiLong) >>> 48)];
    chars[4] = HEX_DIGITS[(int) ((0x0000F00000000000L & hiLong) >>> 44)];
    chars[5] = HEX_DIGITS[(int) ((0x00000F0000000000L & hiLong) >>> 40)];
    chars[6] = HEX_DIGITS[(int) ((0x000000F000000000L & hiLong) >>> 36)];
    chars[7] = HEX_DIGITS[(int) ((0x0000000F00000000L & hiLong) >>> 32)];
    chars[8] = HEX_DIGITS[(int) ((0x00000000F0000000L & hiLong) >>> 28)];
    chars[9] = HEX_DIGITS[(int) ((0x000000000F000000L & hiLong) >>> 24)];
    chars[10] = HEX_DIGITS[(int) ((0x0000000000F00000L & hiLong) >>> 20)];
    chars[11] = HEX_DIGITS[(int) ((0x00000000000F0000L & hiLong) >>> 16)];
    chars[12] = HEX_DIGITS[(int) ((0x000000000000F000L & hiLong) >>> 12)];
    chars[13] = HEX_DIGITS[(int) ((0x0000000000000F00L & hiLong) >>> 8)];
    chars[14] = HEX_DIGITS[(int) ((0x00000000000000F0L & hiLong) >>> 4)];
    chars[15] = HEX_DIGITS[(int) ((0x000000000000000FL & hiLong))];
  }

  
  /**
   * No hyphens are inserted, unlike UUID.toString(). A UUID whose most significant bits are 1 and
   * least significant bits are -1 gives fifteen '0' characters, then '1', then sixteen 'f'
   * characters.
   */
  public static String toHex(final UUID uuid) {
      final long msb = uuid.getMostSignificantBits();
      final long lsb = uuid.getLeastSignificantBits();
      final char[] buffer = new char[32];
      // writeLongHex always starts at index 0, so it can only fill the first half. The second half
      // repeats the same masks at offsets 16 to 31.
      writeLongHex(buffer, msb);
      buffer[16] = HEX_DIGITS[(int) ((0xF000000000000000L & lsb) >>> 60)];
      buffer[17] = HEX_DIGITS[(int) ((0x0F00000000000000L & lsb) >>> 56)];
      buffer[18] = HEX_DIGITS[(int) ((0x00F0000000000000L & lsb) >>> 52)];
      buffer[19] = HEX_DIGITS[(int) ((0x000F000000000000L & lsb) >>> 48)];
      buffer[20] = HEX_DIGITS[(int) ((0x0000F00000000000L & lsb) >>> 44)];
      buffer[21] = HEX_DIGITS[(int) ((0x00000F0000000000L & lsb) >>> 40)];
      buffer[22] = HEX_DIGITS[(int) ((0x000000F000000000L & lsb) >>> 36)];
      buffer[23] = HEX_DIGITS[(int) ((0x0000000F00000000L & lsb) >>> 32)];
      buffer[24] = HEX_DIGITS[(int) ((0x00000000F0000000L & lsb) >>> 28)];
      buffer[25] = HEX_DIGITS[(int) ((0x000000000F000000L & lsb) >>> 24)];
      buffer[26] = HEX_DIGITS[(int) ((0x0000000000F00000L & lsb) >>> 20)];
      buffer[27] = HEX_DIGITS[(int) ((0x00000000000F0000L & lsb) >>> 16)];
      buffer[28] = HEX_DIGITS[(int) ((0x000000000000F000L & lsb) >>> 12)];
      buffer[29] = HEX_DIGITS[(int) ((0x0000000000000F00L & lsb) >>> 8)];
      buffer[30] = HEX_DIGITS[(int) ((0x00000000000000F0L & lsb) >>> 4)];
      buffer[31] = HEX_DIGITS[(int) ((0x000000000000000FL & lsb))];
      return new String(buffer);
  }
 
}
