/*
 * Maps a model_feature row through ORMLite, linked to its model info by model_info_id. Its
 * attribute and parameter rows point back here through model_feature_id. Name and value are
 * decrypted on demand with a caller-supplied key, while the child collections are returned as is
 * for callers to decrypt row by row.
 */
package com.telmetia.tigershark.model.info.dao.encrypted;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.ResourceUtil;

@DatabaseTable(tableName = "model_feature")
public class EncryptedModelFeatureDao {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(dataType = DataType.STRING)
	private String name;

	@DatabaseField(dataType = DataType.STRING)
	private String value;

	@DatabaseField(columnName = "model_info_id", foreign = true, foreignAutoRefresh = true)
	private EncryptedModelInfoDao modelInfo;

	/**
	 * ORMLite fills these collections from child rows whose foreign field matches this row's id.
	 * They are lazy by default, so iterating them queries the database.
	 */
	@ForeignCollectionField
	private ForeignCollection<EncryptedModelFeatureAttributeDao> attributes;

	@ForeignCollectionField
	private ForeignCollection<EncryptedModelFeatureParameterDao> parameters;

	public EncryptedModelFeatureDao() {
	}

	public ForeignCollection<EncryptedModelFeatureAttributeDao> getAttributes() {
		return attributes;
	}

	public String decryptName(byte[] aesKey) {
		return ResourceUtil.decrypt(name, aesKey);
	}

	public String decryptValue(byte[] aesKey) {
		return ResourceUtil.decrypt(value, aesKey);
	}

	public ForeignCollection<EncryptedModelFeatureParameterDao> getParameters() {
		return parameters;
	}
}
