/*
 * Maps the model_info table through ORMLite as the top of a hierarchy whose features, attributes
 * and parameters hold encrypted name and value text. The model name itself is stored with no
 * decrypt step.
 */
package com.telmetia.tigershark.model.info.dao.encrypted;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "model_info")
public class EncryptedModelInfoDao {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(columnName = "model_name", dataType = DataType.STRING, canBeNull = false)
	private String modelName;

	@ForeignCollectionField
	private ForeignCollection<EncryptedModelFeatureDao> features;

	public EncryptedModelInfoDao() {
	}

	public ForeignCollection<EncryptedModelFeatureDao> getFeatures() {
		return features;
	}

}
