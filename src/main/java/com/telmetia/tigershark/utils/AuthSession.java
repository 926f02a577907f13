/*
 * Client side of the login flow: it builds the intents AuthService handles and holds the state
 * AuthService writes back. That state is the current user, its observer, and results and callbacks
 * keyed by request token. Passwords are encrypted with a per-role key before they leave, and the
 * observer keeps the current user in step with the users table.
 */
package com.telmetia.tigershark.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.BaseColumns;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import unnamed.AppHolder;
import unnamed.CouplingResult;
import unnamed.ResourceUtil;

public final class AuthSession {
	
	@FunctionalInterface
	public interface AuthResultCallback {
		void onAuthResult(CouplingResult result);
	}
	
	/**
	 * deliverAuthResult stores a result here, keyed by token, when no callback is registered for
	 * that token. A later result for the same token replaces the earlier one.
	 */
	@SuppressLint("UseSparseArrays") public final HashMap<Integer, CouplingResult> pendingResults = new HashMap<>();
	/**
	 * A callback registered for a token receives the result directly from deliverAuthResult, and
	 * nothing is queued for that token.
	 */
	@SuppressLint("UseSparseArrays") public final HashMap<Integer, AuthResultCallback> callbacksByToken = new HashMap<>();
	
	/**
	 * Set on each login result, and null when no row matched. The observer refreshes it, and
	 * requestPasswordChange reads it.
	 */
	public User currentUser;
	public AuthResultObserver observer;
	public final Application application = AppHolder.getInstance().getApplication();
	public final FeatureFlags flags = new FeatureFlags();

	/**
	 * Switches for how a lock with corrupted firmware is treated: detected and reported, with its
	 * point id hidden.
	 */
	public static final class FeatureFlags {
		public boolean corruptedFwCheckEnabled = true;
		public boolean pointIdShownForInvalidFw = false;

		public boolean isCorruptedFwCheckEnabled() {
			return corruptedFwCheckEnabled;
		}

		public boolean isPointIdShownForInvalidFw() {
			return pointIdShownForInvalidFw;
		}
	}
	
	/**
	 * role is zero-based and the id sent is role + 1, so role 0 targets users row 1.
	 */
	public final void requestAuthentication(int token, int role, FragmentActivity secContext, String userName, String password) {
		Intent intent = new Intent(secContext, AuthService.class);
		intent.setAction("com.telmetia.tigershark.auth_result");
		intent.putExtra("ingersoll-login-token", token);
		intent.putExtra("ingersoll-login-id", role + 1);
		intent.putExtra("ingersoll-login-name", userName);
		intent.putExtra("ingersoll-login-pass", encryptPassword(role, password));
		secContext.startService(intent);
	}
	
	public final void requestPasswordChange(FragmentActivity activity, int token, String oldPassword, String newPassword) {
		Intent intent = new Intent(activity, AuthService.class);
		intent.setAction("com.telmetia.tigershark.change_sus_pass");
		intent.putExtra("ingersoll-login-token", token);
		// currentUser must be set, or this throws NullPointerException. Subtracting 1 from the id
		// turns the row id back into the role index that picks the key.
		intent.putExtra("ingersoll-login-id", currentUser.id);
		intent.putExtra("ingersoll-login-pass", encryptPassword(currentUser.id - 1, oldPassword));
		intent.putExtra("ingersoll-sus-new-pass", encryptPassword(currentUser.id - 1, newPassword));
		activity.startService(intent);
	}
	
	/**
	 * Maps role index 0, 1 or 2 to its key name, and any other index gets the final fallback.
	 */
	public static String passwordKeyForRole(int role) {
		return role == 0 ? "manager_password" : role == 1 ? "operator_password" : role == 2 ? "technician_password"
						: "";
	}
	
	public final String encryptPassword(int role, String rawPassword) {
		String key = passwordKeyForRole(role);
		return ResourceUtil.encrypt(application, rawPassword, key);
	}
	
	public final class AuthResultObserver extends ContentObserver {
		
		public AuthResultObserver(Handler handler) {
			super(handler);
		}
		
		/**
		 * Re-reads the current user's row on any change and keeps the name, since the table lacks
		 * that column. If no row is found, currentUser is left unchanged.
		 */
		@Override
		public final void onChange(boolean selfChange) {
			if (currentUser != null) {
				Cursor cursor = application.getContentResolver().query(User.UserContract.USERS_URI, null, BaseColumns._ID + "=?", new String[]{String.valueOf(currentUser.id)}, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						User user = User.UserContract.fromCursor(cursor);
						user.name = currentUser.name;
						currentUser = user;
					}
					cursor.close();
				}
			}
		}
	}
}
