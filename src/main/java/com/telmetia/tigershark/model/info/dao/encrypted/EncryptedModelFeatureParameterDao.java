/*
 * Maps a model_feature_parameter row through ORMLite in the same way as the attribute rows. Name
 * and value are kept as stored text and decrypted only when a key is passed to decryptName or
 * decryptValue.
 */
package com.telmetia.tigershark.model.info.dao.encrypted;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.ResourceUtil;

@DatabaseTable(tableName = "model_feature_parameter")
public class EncryptedModelFeatureParameterDao {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(dataType = DataType.STRING)
	private String name;

	@DatabaseField(dataType = DataType.STRING)
	private String value;

	/**
	 * Auto-refresh makes ORMLite load the owning feature's fields when this row is read, not just
	 * its id.
	 */
	@DatabaseField(columnName = "model_feature_id", foreign = true, foreignAutoRefresh = true)
	private EncryptedModelFeatureDao modelFeature;

	public EncryptedModelFeatureParameterDao() {
	}

	public String decryptName(byte[] aesKey) {
		return ResourceUtil.decrypt(name, aesKey);
	}

	public String decryptValue(byte[] aesKey) {
		return ResourceUtil.decrypt(value, aesKey);
	}

	@Override
	public boolean equals(Object otherObject) {
		if (!(otherObject instanceof EncryptedModelFeatureParameterDao)) {
			return false;
		}
		EncryptedModelFeatureParameterDao other = (EncryptedModelFeatureParameterDao) otherObject;
		// Equality uses the stored text, ignoring case, and skips the id and the owning feature.
		return other.name.equalsIgnoreCase(name) && other.value.equalsIgnoreCase(value);
	}
}
