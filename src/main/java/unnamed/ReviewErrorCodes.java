/*
 * Two static maps with the same Integer keys, -1, -2 and -100. One maps each code to a readable
 * message, and the other to a constant-style name. Both are filled once by the static initializer.
 */
package unnamed;

import java.util.HashMap;

public final class ReviewErrorCodes {
	public static final HashMap errorCodes = new HashMap();
	public static final HashMap errorNames = new HashMap();

	static {
		// The keys autobox to Integer, so lookups must pass an int or Integer, not a long.
		errorCodes.put(-1, "The Play Store app is either not installed or not the official version.");
		errorCodes.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
		errorCodes.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");

		errorNames.put(-1,"PLAY_STORE_NOT_FOUND");
		errorNames.put(-2, "INVALID_REQUEST");
		errorNames.put(-100, "INTERNAL_ERROR");
	}
}
