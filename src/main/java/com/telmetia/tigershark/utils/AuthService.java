/*
 * Handles login checks, password changes and password resets, one intent at a time on the
 * IntentService worker thread. Login and change intents, such as those AuthSession builds, are
 * checked against user rows read from the content provider through findUser. Passwords are written
 * through updatePasswords or a direct update. Each login or change outcome becomes a
 * CouplingResult that deliverAuthResult passes to the application's AuthSession, keyed by the
 * request token, while resets deliver nothing.
 */
package com.telmetia.tigershark.utils;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;

import unnamed.AppHolder;
import unnamed.CouplingResult;
import unnamed.ResourceUtil;

public class AuthService extends IntentService {
	

	public AuthService() {
		super(AuthService.class.getName());
	}

	/**
	 * For a login result this also records the user, which may be null, as the session's current
	 * user and re-registers the session observer on USERS_URI and its descendants.
	 */
	public final void deliverAuthResult(int token, User user, String action, boolean valid) {
		CouplingResult result = new CouplingResult(action, valid, user);
		Tigershark tigershark = (Tigershark) getApplication();
		AuthSession session = tigershark.getUtils();
		
		/* Callbacks for a specific token are sent to the registered view if present, otherwise enqueued for a later dispatch. */
		if ("com.telmetia.tigershark.auth_result".equals(action)) {
			session.currentUser = user;
			if (session.observer != null) {
				// The previous observer is unregistered before it is replaced, so it does not stay
				// registered and keep refreshing alongside the new one.
				session.application.getContentResolver().unregisterContentObserver(session.observer);
			}
			// The Handler on the main looper makes onChange run on the main thread rather than
			// this worker thread.
			session.observer = session.new AuthResultObserver(new Handler(Looper.getMainLooper()));
			session.application.getContentResolver().registerContentObserver(User.UserContract.USERS_URI, true, session.observer);
		}
		AuthSession.AuthResultCallback viewCallback = session.callbacksByToken.get(token);
		if (viewCallback != null) {
			viewCallback.onAuthResult(result);
		} else {
			session.pendingResults.put(token, result);
		}
	}

	/**
	 * Returns the first row mapped by fromCursor, or null when the cursor is null or empty. The
	 * name is left unset because the table has no name column. The finally block closes the cursor
	 * even if mapping throws.
	 */
	public final User findUser(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		try {
			return cursor != null && cursor.moveToFirst() ? User.UserContract.fromCursor(cursor) : null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * A URI whose path contains "coupling" has both values encrypted with the coupling keys before
	 * storage. Any other URI stores them as given, so callers pass already-encrypted values. The
	 * return value is the number of rows updated, and callers treat 1 as success.
	 */
	public final int updatePasswords(Uri uri, String newPassword, String oldPassword) {
		if (uri.getPath().contains("coupling")) {
			ContentValues values = new ContentValues(2);
			values.put("current_password", ResourceUtil.encrypt(AppHolder.getInstance().getTigershark(), newPassword ,"couple_current_pass"));
			values.put("old_password",ResourceUtil.encrypt(AppHolder.getInstance().getTigershark(), oldPassword ,"couple_old_pass"));
			return getContentResolver().update(uri, values, null, null);
		}
		else {
			ContentValues values = new ContentValues(2);
			values.put("current_password", newPassword);
			values.put("old_password", oldPassword);
			return getContentResolver().update(uri, values, null, null);
		}
	}

	@Override public final void onHandleIntent(Intent intent) {
		String action = intent != null ? intent.getAction() : null;
		if (action == null) {
			return;
		}

		if ("com.telmetia.tigershark.auth_result".equals(action)) {
			// Id, password and token extras are required, while the name extra is optional and may
			// be null. A missing required extra throws IllegalArgumentException on the worker
			// thread.
			if (!(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("ingersoll-login-id") && intent.getExtras().containsKey("ingersoll-login-pass") && intent
							.getExtras().containsKey("ingersoll-login-token"))) {
				throw new IllegalArgumentException("Provide roleid, password and request token to use " + getClass().getName());
			} else {
				int roleId = intent.getIntExtra("ingersoll-login-id", 0); // starting from 1
				String userName = intent.getStringExtra("ingersoll-login-name");
				String pass = intent.getStringExtra("ingersoll-login-pass");
				int token = intent.getIntExtra("ingersoll-login-token", 0);
				User user = findUser(Uri.withAppendedPath(User.UserContract.USERS_URI, String.valueOf(roleId)));
				// The login is valid only when the row exists and its stored password equals the
				// submitted one, which AuthSession already encrypted. A null on either side gives
				// false.
				boolean valid = user != null && user.password != null && pass != null && pass.equals(user.password);
				if (user != null) {
					// The name comes from the request, since the users table does not store it.
					user.name = userName;
				}
				deliverAuthResult(token, user, intent.getAction(), valid);
			}
		} else if ("com.telmetia.tigershark.change_sus_pass".equals(action) || "com.telmetia.tigershark.change_coupling_pass".equals(action)) {
			if (!(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("ingersoll-login-token") && intent.getExtras().containsKey("ingersoll-login-id")
							&& intent.getExtras().containsKey("ingersoll-login-pass") && intent.getExtras().containsKey("ingersoll-sus-new-pass"))) {
				throw new IllegalArgumentException("Provide request token, roleId, old password and new password to use " + getClass().getName());
			} else {
				int token = intent.getExtras().getInt("ingersoll-login-token");
				int id = intent.getIntExtra("ingersoll-login-id", 0);
				String oldPassword = intent.getStringExtra("ingersoll-login-pass");
				String newPassword = intent.getStringExtra("ingersoll-sus-new-pass");
				// A supervisor change targets the user row by id, while a coupling change always
				// targets coupling row 1 and ignores the id.
				Uri userUri = intent.getAction().equals("com.telmetia.tigershark.change_sus_pass") ? Uri.withAppendedPath(User.UserContract.USERS_URI, String.valueOf(id)) : Uri.withAppendedPath(User.CouplingUserContract.COUPLING_URI, String.valueOf(1));
				User user = findUser(userUri);
				// A supervisor change compares the stored value directly. A coupling change first
				// decrypts the stored current password with the couple_current_pass key, matching
				// how updatePasswords stores it.
				boolean success = intent.getAction().equals("com.telmetia.tigershark.change_sus_pass") ? user != null && 
								user.password != null && oldPassword != null && oldPassword.equals(user.password) : user != null && 
								user.password != null && oldPassword != null && oldPassword.equals(ResourceUtil.decrypt(AppHolder.getInstance().getTigershark(), user.password, "couple_current_pass"));
				if (success) {
					// When the forgot-password flag is set, both values are written as received,
					// bypassing the coupling encryption in updatePasswords.
					if (intent.getExtras().containsKey("change_forgot_password") && intent.getExtras().getBoolean("change_forgot_password")) {
						ContentValues cv = new ContentValues(2);
						cv.put("current_password", newPassword);
						cv.put("old_password", oldPassword);
						// Success requires exactly one changed row, so 0 rows gives false.
						success = getContentResolver().update(userUri, cv, null, null) == 1;
					} else {
						success = updatePasswords(userUri, newPassword, oldPassword) == 1;
					}
				}
				// A null user is passed, so the login branch in deliverAuthResult does not run and
				// the current user is left unchanged.
				deliverAuthResult(token, null, intent.getAction(), success);
			}
		} else if ("ACTION_RESET_PSWRD".equals(action)) {
			// Row ids 1 to length map to role indexes 0 to length-1. For example, an array of 3
			// resets rows 1, 2 and 3 with the manager, operator and technician keys.
			String[] roleNames = getResources().getStringArray(R.array.login_roles_unclocked);
			for (int i = 1; i < roleNames.length + 1; i++) {
				Uri userUri = Uri.withAppendedPath(User.UserContract.USERS_URI, String.valueOf(i));
				if (findUser(userUri) != null) {
					String key = AuthSession.passwordKeyForRole(i - 1);
					// The value is encrypted here with the key encryptPassword uses for that role,
					// because updatePasswords stores values for the users path as given.
					String value = ResourceUtil.encrypt(getApplicationContext(), "123456", key);
					updatePasswords(userUri, value, value);
					Uri couplingUri = User.CouplingUserContract.COUPLING_URI;
					// The coupling row is rewritten on each pass that finds a user, always with
					// the same values, and updatePasswords encrypts them for this path. If no user
					// rows exist, the coupling row is not reset.
					updatePasswords(Uri.withAppendedPath(couplingUri, String.valueOf(1)), "123456", "123456");
				}
			}
		}
	}
}
