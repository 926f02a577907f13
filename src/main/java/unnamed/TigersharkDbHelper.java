package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.utils.AuthSession;
import com.telmetia.tigershark.utils.User;

/**
 * Sign-in database behind the content provider: the users table with one row per role (row id is
 * the role index plus one) and the coupling table with its single row. Every password starts as the
 * default "123456", stored encrypted under the key its readers use.
 */
public final class TigersharkDbHelper extends SQLiteOpenHelper {

    public static final String DEFAULT_PASSWORD = "123456";

    public final Context context;

    public TigersharkDbHelper(Context context) {
        super(context, "tigershark_users.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(User.UserContract.CREATE_TABLE_SQL);
        // The coupling rows have the same columns as the users rows.
        db.execSQL(User.UserContract.CREATE_TABLE_SQL.replace(" users ", " coupling "));
        int roles = context.getResources().getStringArray(R.array.login_roles_unclocked).length;
        for (int role = 0; role < roles; role++) {
            String password = ResourceUtil.encrypt(context, DEFAULT_PASSWORD, AuthSession.passwordKeyForRole(role));
            insertRow(db, "users", password, password);
        }
        insertRow(db, "coupling", ResourceUtil.encrypt(context, DEFAULT_PASSWORD, "couple_current_pass"),
                ResourceUtil.encrypt(context, DEFAULT_PASSWORD, "couple_old_pass"));
    }

    public static void insertRow(SQLiteDatabase db, String table, String currentPassword, String oldPassword) {
        ContentValues values = new ContentValues(2);
        values.put("current_password", currentPassword);
        values.put("old_password", oldPassword);
        db.insert(table, null, values);
    }

    /**
     * Version 1 is the only schema, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
