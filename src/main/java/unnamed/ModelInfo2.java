/*
 * Looks up a lock model by name through ORMLite and decrypts its features into FeatureValue
 * objects, which findFeature then searches. Set modelName first and call parse before findFeature;
 * until parse succeeds, findFeature returns null. The database helper is one shared instance,
 * created on the first parse.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.telmetia.tigershark.R;
import com.telmetia.tigershark.content.ModelInfoDbOpenHelper;
import com.telmetia.tigershark.model.info.dao.encrypted.EncryptedModelFeatureAttributeDao;
import com.telmetia.tigershark.model.info.dao.encrypted.EncryptedModelFeatureDao;
import com.telmetia.tigershark.model.info.dao.encrypted.EncryptedModelFeatureParameterDao;
import com.telmetia.tigershark.model.info.dao.encrypted.EncryptedModelInfoDao;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The features of one lock model, read from the model-info database (R.string.database_name).
 * Feature names, values, attributes and parameters are stored encrypted under the database key
 * R.string.model_database_key (Base64).
 */
public final class ModelInfo2 {
    /**
     * Set before parse; parse replaces it with DEVICE_MODEL_UNKNOWN when the database has no row
     * for the name.
     */
    public String modelName;
    /**
     * Null until parse succeeds; findFeature treats null as having no features.
     */
    public List<FeatureValue> features;

    /**
     * Loads the features of modelName; a model the database does not know is read as the model
     * UNKNOWN, which the home screen reports.
     */
    public void parse(Context context) throws TSException, SQLException {
        // The shared helper is created only when none exists yet; later calls reuse it.
        if (ModelInfoDbOpenHelper.instance == null) {
            ModelInfoDbOpenHelper.instance = new ModelInfoDbOpenHelper((Application) context.getApplicationContext(),
                    context.getString(R.string.database_name));
        }
        Dao<EncryptedModelInfoDao, Integer> dao = ModelInfoDbOpenHelper.instance.getDao(EncryptedModelInfoDao.class);
        // SelectArg binds the name as a query parameter rather than pasting it into the SQL text.
        List<EncryptedModelInfoDao> models = dao.queryBuilder().where().eq("model_name", new SelectArg(modelName)).query();
        // Retries once as the unknown model. This check stops the recursion, so a missing UNKNOWN
        // row throws below instead of looping.
        if (models.isEmpty() && !NigelDeviceInfo.DEVICE_MODEL_UNKNOWN.equals(modelName)) {
            Logger2.warning("Unknown model %s", modelName);
            modelName = NigelDeviceInfo.DEVICE_MODEL_UNKNOWN;
            parse(context);
            return;
        }
        if (models.isEmpty()) {
            throw TSException.errorWithDescription("Unknown model " + modelName, TSException.ErrorCode.GENERAL_ERROR);
        }
        // The key is decoded once and then used for every name and value below.
        byte[] key = Base64.decode(context.getString(R.string.model_database_key), Base64.NO_WRAP);
        // The list is rebuilt on each parse, which drops the results of any earlier call.
        features = new ArrayList<>();
        // Only the first matching row is read when several rows share the model name.
        for (EncryptedModelFeatureDao feature : models.get(0).getFeatures()) {
            Map<String, String> attributes = new HashMap<>();
            for (EncryptedModelFeatureAttributeDao attribute : feature.getAttributes()) {
                // If two attributes decrypt to the same name, the later one overwrites the earlier
                // one.
                attributes.put(attribute.decryptName(key), attribute.decryptValue(key));
            }
            Map<String, String> parameters = new HashMap<>();
            for (EncryptedModelFeatureParameterDao parameter : feature.getParameters()) {
                parameters.put(parameter.decryptName(key), parameter.decryptValue(key));
            }
            features.add(new FeatureValue(feature.decryptName(key), feature.decryptValue(key), attributes, parameters));
        }
        Logger2.debug("Model %s: %d features", modelName, features.size());
    }

    /**
     * The first feature named key whose attributes hold every predicate entry; null when none.
     */
    public FeatureValue findFeature(String key, Map<String, String> predicates) {
        if (features == null) {
            return null;
        }
        for (FeatureValue feature : features) {
            // Example: predicates {type=A} match a feature with attributes {type=A, x=1} but not
            // one with {type=B}. A null predicate map matches any feature with that name.
            if (key.equals(feature.name)
                    && (predicates == null || feature.attributes.entrySet().containsAll(predicates.entrySet()))) {
                return feature;
            }
        }
        return null;
    }
}
