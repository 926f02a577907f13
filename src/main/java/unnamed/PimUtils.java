/*
 * Static helpers shared across screens. They read the connected device's info from the app-wide
 * holder, check firmware files against a per-model minimum version, validate PINs and strings, and
 * convert BCD bytes. They also search and compare byte arrays, hash text to MD5 hex, format dates,
 * and store or load rating-prompt data as JSON in preferences. Several helpers return a fallback
 * instead of throwing, such as an empty string, UNKNOWN, null or Integer.MIN_VALUE.
 * isFirmwareUnknown builds on isFirmwareCompatible, which builds on getModelName, and
 * getRatingInfo reads what saveRatingVersion writes under the same key.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.DeviceInfo;
import com.telmetia.tigershark.utils.User;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PimUtils {

	/** Set once the door list has asked for a rating in this process. */
	public static boolean ratingPromptShown;
	/**
	 * Starts true, while fipsSupported and debugMode below start false as plain boolean defaults.
	 */
	public static boolean isEnabled = true;
	public static boolean fipsSupported;
	public static boolean debugMode;

	/**
	 * Throws whenever the condition is false, so unlike the assert statement it works without the
	 * -ea flag.
	 */
	public static void assertTrue(String message, boolean condition) {
		if (!condition) {
			throw new AssertionError(message);
		}
	}

	/**
	 * True only when the UI_CONFIGURE_LOCK_PROPERTIES feature lists a TITLE item whose resolved
	 * text equals the localized string loaded first. A missing feature or a null or empty item
	 * list gives false.
	 */
	public static boolean hasConfigureLockTitle(Context context, DeviceInfo deviceInfo) {
		String configureLockTitle = context.getString(R.string.IDS_STRING_OUTPUTS_PIMTD2);
		FeatureValue filtingPanelSettings = deviceInfo.featureForKey("UI_CONFIGURE_LOCK_PROPERTIES");
		if (filtingPanelSettings != null) {
			List<PropertyItems.PropertyItem> filters = PropertyItems.build(filtingPanelSettings.getHandler());
			if (filters != null && !filters.isEmpty()) {
				for (PropertyItems.PropertyItem filter : filters) {
					if ((filter.type == PropertyItems.ItemType.TITLE)) {
						if (filter.getTitle(context).equals(configureLockTitle)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Walks down the ContextWrapper chain until it reaches an Activity. Null input, or a context
	 * that is neither an Activity nor a wrapper, ends the walk with null.
	 */
	public static Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return getActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}

	/**
	 * Returns an empty string, after logging, when the package manager can't find this app's own
	 * package.
	 */
	public static String getAppVersionName(Context context) {
		String result = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			result = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			Logger2.error("Can't get package info from context: %s ", context);
		}
		return result;
	}

	public static String getModelName() {
		DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
		return deviceInfo != null ? deviceInfo.getModelName() : "UNKNOWN";
	}

	/**
	 * Starts from the UNKNOWN string resource and replaces it only when both device info and its
	 * credential type exist. The CO250 and CO220 models look the name up in a separate table.
	 */
	public static String getCredentialTypeName(Context context) {
		DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;

		int default_credential = R.string.IDS_STRING_UNKNOWN;

		if (deviceInfo != null) {
			if (deviceInfo.getCredentialType() != null) {

				final String identifier = deviceInfo.getModelName();

				if (identifier.equals("CO250") || identifier.equals("CO220")) {
					default_credential = ReaderTypeDevicePropertyCell
							.getCoCredentialNameRes(deviceInfo.getCredentialType(), default_credential);
				} else {
					default_credential = ReaderTypeDevicePropertyCell
							.getCredentialNameRes(deviceInfo.getCredentialType(), default_credential);
				}
			}
		}
		return context.getString(default_credential);
	}

	/**
	 * Compatible means the header names the same model as the connected device and its version is
	 * at least that model's minimum. Version 1.2.3 becomes the digits 001002003, which is 1002003,
	 * so each part must stay below 1000 for the ordering to hold.
	 */
	public static boolean isFirmwareCompatible(FirmwareFileHeader header) {

		boolean isCompatible = false;

		// A model with no minimum version in the table has no known restriction.
		Integer minimumVersion = ProgressStages.firmwareVersions.get(PimUtils.getModelName());
		if (minimumVersion == null) {
			return true;
		}
		int deviceVersionInt = minimumVersion;

		int currentFirmwareVersionInt = Integer.parseInt(String.format("%03d%03d%03d", header.versionMajor,
				header.versionMinor, header.versionPatch));

		String currentModelName = PimUtils.getModelName();
		String fileModelName = header.name.replace("-", "");

		String[] currentModelVersions = currentModelName.split("-");
		String[] fileModelVersions = header.name.split("-");

		// A non-null value marks a model mismatch
		String modelNames;

		// Models whose minimum equals the AD402 entry compare the whole header name, with its
		// dashes removed, against the model name. Other models compare only the second
		// dash-separated part: A-100 and B-100 match on 100, and a name without a dash on either
		// side never matches.
		if (minimumVersion.equals(ProgressStages.firmwareVersions.get("AD402"))) {
			modelNames = !fileModelName.equals(currentModelName)
					? ""
					: null;
		} else {
			modelNames = (currentModelVersions.length > 1
					&& fileModelVersions.length > 1)
					? (!currentModelVersions[1].equals(fileModelVersions[1]) ? "" : null)
					: "";
		}

		// Only a matching model reaches the version check, so a mismatch leaves the result false.
		if (modelNames == null) {
			isCompatible = currentFirmwareVersionInt >= deviceVersionInt;
		}

		return isCompatible;
	}

	/**
	 * True only when the header is incompatible and the device's reported firmware version string
	 * contains 0.0. A null version gives false.
	 */
	public static boolean isFirmwareUnknown(FirmwareFileHeader header) {
		boolean isUnknown = false;

		String currentFirmwareVersion = AppHolder.getInstance().getTigershark().deviceInfo
				.getDeviceProperty("PROP_COMM_FIRMWARE_VERSION").getValue(null);

		if (!PimUtils.isFirmwareCompatible(header) && (currentFirmwareVersion != null)) {
			isUnknown = (currentFirmwareVersion.contains("0.0"));
		}

		return isUnknown;
	}

	/**
	 * Parses the JSON stored by saveRatingVersion, and returns null when nothing or an empty
	 * string is stored.
	 */
	public static InAppRatingVersion getRatingInfo() {
		Gson converter = new Gson();
		String json = Prefs.getString2("in_app_rating_version_data");
		if (json != null && !TextUtils.isEmpty(json)) {
			return (InAppRatingVersion) converter.fromJson(json, InAppRatingVersion.class);
		}
		return null;
	}

	/**
	 * Builds a new fixed-size list on each call, and isValidPin rejects any exact match with it.
	 */
	public static List<String> getWeakPinList() {
		return Arrays.asList("123456", "12345", "1234", "1234567", "12345678", "*imtech*");
	}

	/**
	 * Returns null when the value holds no date info, and an empty string if formatting throws
	 * inside formatDate.
	 */
	public static String getDeviceDateString(BoundedValue boundedValue) {
		DeviceDateInfo dateInfo = boundedValue.getValue(null);
		if (dateInfo != null) {
			long deviceDate = dateInfo.getDeviceDate();
			return formatDate(new SimpleDateFormat("yyyy-MMM-dd"), deviceDate);
		}
		return null;
	}

	/**
	 * Decodes one packed BCD byte as the high nibble times ten plus the low nibble. For 0x42,
	 * 64*10>>4 gives 40, and adding 2 gives 42.
	 */
	public static int bcdToInt(int bcdValue) {
		return (0xFF & (((0xF0 & bcdValue) * 10) >> 4)) + (0xF & bcdValue);
	}

	/**
	 * Inverse of bcdToInt for 0 to 99: 42 gives (4<<4)+2, which is 0x42.
	 */
	public static int intToBcd(int intValue) {
		return (char) ((intValue / 10 << 4) + (intValue % 10));
	}

	public static boolean isOnMainThread() {
		return (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
	}

	/**
	 * True when device info exists and it reports any of the four device kinds checked.
	 */
	public static boolean isKeyDevice() {
		DeviceInfo deviceInfo = AppHolder.getInstance().getTigershark().deviceInfo;
		return (deviceInfo != null
				&& (deviceInfo.isLegacyDevice() || deviceInfo.isAdOffLineDevice()
				|| deviceInfo.isCT5000Connected() || deviceInfo.isCoDevice()));
	}

	/**
	 * Accepts 4 to 8 characters with no space that are not on the weak list. For example, 2580
	 * passes, 1234 fails as weak and 123 fails on length.
	 */
	public static boolean isValidPin(String str) {
		boolean isValid = (str.length() >= 4 && str.length() <= 8);
		return !str.contains(" ") && !PimUtils.getWeakPinList().contains(str) && isValid;
	}

	/**
	 * Only characters from 0x21 to 0x7E pass, so a space or a control character fails, and null or
	 * empty input gives false.
	 */
	public static boolean isAsciiPrintable(String str) {
		if (!TextUtils.isEmpty(str)) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c <= 0x20 || c >= 0x7f) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	// Knuth-Morris-Pratt search: index of the first occurrence of pattern in data, or -1
	public static int indexOf(byte[] data, byte[] pattern) {
		// prefix[pos] is the length of the longest proper prefix of the pattern that also ends at
		// pos. For ABAB the table is 0,0,1,2.
		int[] prefix = new int[pattern.length];
		int matched = 0;
		for (int pos = 1; pos < pattern.length; pos++) {
			while (matched > 0 && pattern[matched] != pattern[pos]) {
				matched = prefix[matched - 1];
			}
			if (pattern[matched] == pattern[pos]) {
				matched++;
			}
			prefix[pos] = matched;
		}
		if (data.length == 0) {
			return -1;
		}
		int count = 0;
		// On a mismatch, count falls back through prefix instead of restarting, so each data byte
		// is visited once. A full match that ends at index starts at index - length + 1.
		for (int index = 0; index < data.length; index++) {
			while (count > 0 && pattern[count] != data[index]) {
				count = prefix[count - 1];
			}
			if (pattern[count] == data[index]) {
				count++;
			}
			if (count == pattern.length) {
				return (index - pattern.length) + 1;
			}
		}
		return -1;
	}

	/**
	 * Pads the digest's hex form on the left to 32 digits, because BigInteger drops leading zeros.
	 * Returns an empty string if MD5 is unavailable.
	 */
	public static String md5Hex(String data) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
			md.update(bytes, 0, bytes.length);
			final byte[] digest = md.digest();
			final StringBuilder sb = new StringBuilder(32);
			sb.append(new BigInteger(1, digest).toString(16));
			final int add = 32 - sb.length();
			if (add > 0) {
				char[] zeros = new char[add];
				Arrays.fill(zeros, Character.forDigit(0, 16));
				sb.insert(0, zeros);
			}

			result = sb.toString();

		} catch (NoSuchAlgorithmException ex) {
			Logger2.error("MD5 error: %s", ex.toString());
		}

		return result;
	}

	public static int getPrimaryTextColor(Context context) {
		return ContextCompat.getColor(context, R.color.textColorPrimary);
	}

	/**
	 * Compares up to length bytes as unsigned values, so 0x80 ranks above 0x7F. If those bytes are
	 * all equal, the longer array ranks higher, whatever length is.
	 */
	public static int compareBytes(byte[] first, byte[] second, int length) {
		int min = Math.min(Math.min(first.length, second.length), length);
		for (int index = 0; index < min; index++) {
			byte b = first[index];
			byte b2 = second[index];
			if (b != b2) {
				return (b & 255) > (b2 & 255) ? 1 : -1;
			}
		}
		return Integer.compare(first.length, second.length);
	}

	/**
	 * Returns Integer.MIN_VALUE for text that isn't an int, null included, so callers can't tell a
	 * failure from a real MIN_VALUE.
	 */
	public static int parseIntSafe(String str) {
		int intValue;
		try {
			intValue = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			Logger2.error("Cant parse str to int: %s", str);
			intValue = Integer.MIN_VALUE;
		}
		return intValue;
	}

	/**
	 * Any exception from the formatter is logged and turned into an empty string.
	 */
	public static String formatDate(SimpleDateFormat simpleDateFormat, long time) {
		String format;
		final String empty_string = "";
		try {
			format = simpleDateFormat.format(new Date(time));
		} catch (Exception unused) {
			Logger2.error("Cant format date: %d", time);
			format = empty_string;
		}
		return format;
	}

	/**
	 * Stores the app version, the showing flag and a time three months from now as JSON under the
	 * key that getRatingInfo reads.
	 */
	public static void saveRatingVersion(Activity activity, boolean showing) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, 3);
		InAppRatingVersion inAppRatingVersion = new InAppRatingVersion(getAppVersionName(activity), showing,
				calendar.getTimeInMillis());
		Gson converter = new Gson();
		Prefs.putString2("in_app_rating_version_data", converter.toJson(inAppRatingVersion));
	}

	/**
	 * The dialog is shown only when the context unwraps to an activity, and is otherwise built and
	 * dropped.
	 */
	public static void showKeystoreError(Context context) {
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setupDialog(context.getString(R.string.keystore_exception_message), 1001, null);
		dialog.clickListener = new DismissClickListener();
		FragmentActivity activity = (FragmentActivity) getActivity(context);
		if (activity != null) {
			dialog.show(activity.getSupportFragmentManager(), "FRAGMENT_TAG");
		}
	}

	/**
	 * Returns null when there is no current user, otherwise that user's name.
	 */
	public static String getSessionLabel(Tigershark tigershark) {
		if (tigershark.getUtils().currentUser != null) {
			User user = tigershark.getUtils().currentUser;
			if (user != null) {
				return user.name;
			}
		}
		return null;
	}
}
