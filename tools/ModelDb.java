/*
 * Reads the AES key from the resources XML, rebuilds the output database from scratch and fills it
 * from the source inside one transaction that is committed only at the end. Source lines nest by
 * order: a model line opens a model, feature lines attach to the latest model, and attribute or
 * parameter lines attach to the latest feature. The row ids returned by insert carry that nesting.
 * Any other non-blank, non-comment line throws before the commit.
 */
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Build step (run by exec-maven-plugin with sqlite-jdbc on the class path): writes the model-info
 * SQLite database from its text source, in the tables the ORMLite DAOs of
 * com.telmetia.tigershark.model.info.dao.encrypted declare. Feature, attribute and parameter names
 * and values are encrypted as ResourceUtil.decrypt reads them: Base64 of a 12-byte IV followed by
 * the AES-GCM ciphertext and its 128-bit tag, under the key R.string.model_database_key.
 *
 * <p>usage: java -cp sqlite-jdbc.jar tools/ModelDb.java SOURCE.txt VALUES.xml OUTPUT.db
 */
public final class ModelDb {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static SecretKeySpec key;

    public static void main(String[] args) throws Exception {
        // The capture stops at the first '<', and trim drops surrounding whitespace before Base64
        // decoding; the decoded length must be a valid AES key size, or cipher init fails on the
        // first encrypt.
        Matcher m = Pattern.compile("<string name=\"model_database_key\"[^>]*>([^<]+)</string>")
                .matcher(Files.readString(Path.of(args[1])));
        if (!m.find()) {
            throw new IllegalArgumentException("no model_database_key in " + args[1]);
        }
        key = new SecretKeySpec(Base64.getDecoder().decode(m.group(1).trim()), "AES");
        Path out = Path.of(args[2]);
        Files.createDirectories(out.toAbsolutePath().getParent());
        // Deleting the old file first lets the CREATE TABLE statements below run on an empty
        // database.
        Files.deleteIfExists(out);
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + out)) {
            db.setAutoCommit(false);
            try (Statement st = db.createStatement()) {
                st.executeUpdate("CREATE TABLE `model_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " `model_name` VARCHAR NOT NULL)");
                st.executeUpdate("CREATE TABLE `model_feature` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " `name` VARCHAR, `value` VARCHAR, `model_info_id` INTEGER)");
                for (String table : new String[] {"model_feature_attribute", "model_feature_parameter"}) {
                    st.executeUpdate("CREATE TABLE `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " `name` VARCHAR, `value` VARCHAR, `model_feature_id` INTEGER)");
                }
            }
            // -1 means no parent yet, so a feature, attribute or parameter line that comes before
            // its parent fails the >= 0 check and reaches the error.
            long model = -1;
            long feature = -1;
            int lineNo = 0;
            for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
                lineNo++;
                // The limit of 3 keeps spaces inside the value: "attribute color dark red" gives
                // ["attribute", "color", "dark red"]. A blank line yields [""] and is skipped
                // below.
                String[] parts = line.trim().split("\\s+", 3);
                if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                    continue;
                }
                String value = parts.length > 2 ? parts[2] : "";
                // A model name must be a single token: "model a b" splits into three parts and is
                // rejected.
                if (parts[0].equals("model") && parts.length == 2) {
                    model = insert(db, "INSERT INTO model_info (model_name) VALUES (?)", parts[1]);
                    // The reset keeps attributes from attaching to a feature of the previous
                    // model.
                    feature = -1;
                } else if (parts[0].equals("feature") && parts.length > 1 && model >= 0) {
                    feature = insert(db, "INSERT INTO model_feature (name, value, model_info_id) VALUES (?, ?, ?)",
                            encrypt(parts[1]), encrypt(value), model);
                } else if ((parts[0].equals("attribute") || parts[0].equals("parameter"))
                        && parts.length > 1 && feature >= 0) {
                    // parts[0] can only be "attribute" or "parameter" here, so it picks one of the
                    // two child tables.
                    insert(db, "INSERT INTO model_feature_" + parts[0] + " (name, value, model_feature_id) VALUES (?, ?, ?)",
                            encrypt(parts[1]), encrypt(value), feature);
                } else {
                    throw new IllegalArgumentException(args[0] + ":" + lineNo + ": cannot read '" + line.trim() + "'");
                }
            }
            db.commit();
        }
    }

    /** Runs one INSERT with its values as parameters and returns the new row id. */
    private static long insert(Connection db, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
        // last_insert_rowid() is tracked per connection, which is why it runs on the same
        // connection as the INSERT.
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery("SELECT last_insert_rowid()")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static String encrypt(String plain) throws Exception {
        // A fresh random IV for every value, so equal plaintexts give different ciphertexts and no
        // IV repeats under the key.
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        // The 16-byte tag is appended to the ciphertext: a 5-byte value gives 21 bytes, 33 with
        // the IV, which is 44 Base64 characters.
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
