/*
 * Mutable holder for one card's settings: a card format, block and sector counts, a key format
 * typed as SerialPort.BaudRate, a UID format, a timestamp and several boolean flags, with the two
 * enums listing the allowed card and UID formats.
 */
package unnamed;

public final class CardSettings {
    public CardFormat cardFormat;
    public int blockCount;
    public SerialPort.BaudRate keyFormat;
    public UidFormat uidFormat;
    public long timestamp;
    public boolean isDefault;
    public boolean hasUid;
    public boolean isSecure;
    public boolean isActive;
    public int sectorCount;
    public boolean isBlank;
    public boolean isReadOnly;
    public boolean isLocked;
    public boolean isRtc;

    public enum CardFormat {
        FORMAT150,
        FORMATTEK,
        FORMAT500,
        FORMATCARD,
        FORMATRTC,
        FORMAT1000,
        FORMATID,
        FORMATACTEXP,
        FORMATEBOLT,
        FORMATUID
    }

    public enum UidFormat {
        NOUIDFORMAT_1000,
        UIDFORMAT_1000,
        UIDFORMAT_TEK,
        UIDFORMAT_VOID
    }
}
