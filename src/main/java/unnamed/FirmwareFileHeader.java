/*
 * Public, mutable holder for firmware file header fields such as sizes, version numbers, CRC,
 * signature, target and encryption type. toString is its only logic.
 */
package unnamed;

import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

public final class FirmwareFileHeader extends NamedSerializable {
    public int blockSize;
    public int crcValue;
    public long fileSize;
    public int flags;
    public int headerVersion;
    public int imageOffset;
    public int length;
    public ModelKind modelType;
    public boolean signed;
    public byte[] signature;
    public int reserved;
    public boolean checksumValid;
    public int sectionCount;
    public int versionMajor;
    public int versionMinor;
    public int versionPatch;
    public NigelConstants.FirmwareFileHeaderModelType headerModelType;
    public int magic;
    public NigelConstants.TARGET target;
    public NigelConstants.EncryptionType encryption;
    public NigelConstants.EncryptionType encryptionMode;

    /**
     * Returns null when modelType is unset. Otherwise it prints the inherited name and the model
     * type's enum ordinal, so a model whose ordinal is 2 gives "modelName: X, fileType: 2".
     */
    @Override
    public final String toString() {
        ModelKind modelKind = this.modelType;
        if (modelKind != null) {
            return String.format("modelName: %s, fileType: %d", this.name, Integer.valueOf(modelKind.ordinal()));
        }
        return null;
    }
}
