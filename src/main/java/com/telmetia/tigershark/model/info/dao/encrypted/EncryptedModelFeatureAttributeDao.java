/*
 * Maps a model_feature_attribute row through ORMLite. Name and value stay as stored text until a
 * caller passes a key to decryptName or decryptValue, which hand both to ResourceUtil.decrypt.
 * Each row points back to its owning feature.
 */
package com.telmetia.tigershark.model.info.dao.encrypted;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.ResourceUtil;

@DatabaseTable(tableName = "model_feature_attribute")
public class EncryptedModelFeatureAttributeDao {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(dataType = DataType.STRING)
	private String name;

	@DatabaseField(dataType = DataType.STRING)
	private String value;

	@DatabaseField(columnName = "model_feature_id", foreign = true, foreignAutoRefresh = true)
	private EncryptedModelFeatureDao modelFeature;

	/**
	 * ORMLite needs a no-argument constructor to build instances when it reads rows.
	 */
	public EncryptedModelFeatureAttributeDao() {
	}

	public String decryptName(byte[] aesKey) {
		return ResourceUtil.decrypt(name, aesKey);
	}

	public String decryptValue(byte[] aesKey) {
		return ResourceUtil.decrypt(value, aesKey);
	}

	@Override
	public boolean equals(Object otherObject) {
		if (!(otherObject instanceof EncryptedModelFeatureAttributeDao)) {
			return false;
		}
		EncryptedModelFeatureAttributeDao other = (EncryptedModelFeatureAttributeDao) otherObject;
		// Compares the stored, still-encrypted text while ignoring case; the id and owning feature
		// play no part.
		return other.name.equalsIgnoreCase(name) && other.value.equalsIgnoreCase(value);
	}

}
