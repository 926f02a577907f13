/*
 * Model of one users-table row: an id, the current password and the old password, plus a name that
 * callers fill in. UserContract supplies the table URI, the creation SQL and the cursor mapping.
 * CouplingUserContract reuses that mapping under a coupling URI.
 */
package com.telmetia.tigershark.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.content.TigersharkContentProvider;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.AppHolder;
import unnamed.BaseModel;

/**
 * Roles basic model object.
 *
 */
public final class User extends BaseModel implements Serializable {

    private static final long serialVersionUID = -2094404146808387569L;

    public String name;
    public String password;
    public String oldPassword;

    public User() {
        super();
    }

    public User(int roleId) {
        super(roleId);
    }

    /**
     * name must be non-null, or this throws NullPointerException. The comparison with the
     * localized role label ignores case.
     */
    public boolean isOperator() {
        return name.equalsIgnoreCase(AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_OPERATOR));
    }

    public boolean isTechnician() {
        return name.equalsIgnoreCase(AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_TECH_SERVICE));
    }

    /**
     * Only id and password count, so users that differ only in name or old password are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof User) {
            User other = (User) o;
            return this.id == other.id && (password == null ? other.password == null : password.equals(other.password));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For example, id 2 with a null password gives 7 * (3 + 2) + 0 = 35. This stays consistent
        // with equals because both use only id and password.
        int hashCode = 3;
        hashCode = 7 * (hashCode + id);
        hashCode = hashCode + (password == null ? 0 : password.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "User [mId=" + id + ", mName=" + name + ", mPassword=" + password + "]";
    }

    public static class UserContract {

        public static final Uri USERS_URI = Uri.withAppendedPath(TigersharkContentProvider.CONTENT_URI, "users");

        public static final String CREATE_TABLE_SQL;

        static {
            String[] columns = {BaseColumns._ID, "current_password", "old_password"};

            class TypeMapper extends HashMap<String, String> {
                {
                    put(BaseColumns._ID, "INTEGER");
                    put("current_password", "TEXT");
                    put("old_password", "TEXT");
                }
            }

            final TypeMapper mapper = new TypeMapper();
            // The result is CREATE TABLE IF NOT EXISTS users (_id INTEGER PRIMARY KEY
            // AUTOINCREMENT, current_password TEXT, old_password TEXT).
            StringBuilder createTableInstruction = new StringBuilder("CREATE TABLE IF NOT EXISTS users (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : columns) {
                // _id is skipped because the prefix already declares it as the key. Other columns
                // take their mapped type, or TEXT when unmapped.
                if (!column.equals(BaseColumns._ID)) {
                    createTableInstruction.append(", ").append(column).append(" ").append(mapper.containsKey(column) ? (String) mapper.get(column) : "TEXT");
                }
            }
            CREATE_TABLE_SQL = createTableInstruction.append(")").toString();
        }

        /**
         * Columns are read by position 0, 1 and 2, so the cursor must sit on a row holding _id,
         * current_password and old_password in that order. The name is left null.
         */
        public static User fromCursor(Cursor cursor) {
            int id = cursor.getInt(0);
            User user = new User(id);
            user.password = cursor.getString(1);
            user.oldPassword = cursor.getString(2);
            return user;
        }
    }

    /**
     * Inherits the schema and fromCursor and adds only the URI whose coupling path segment makes
     * updatePasswords encrypt.
     */
    public static final class CouplingUserContract extends UserContract {

        public static final Uri COUPLING_URI = Uri.withAppendedPath(TigersharkContentProvider.CONTENT_URI, "coupling");
    }

}
