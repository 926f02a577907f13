/*
 * Provides colour-space helpers that turn L* lightness into a grey ARGB colour and linearize sRGB
 * components, plus theme setup that stacks several styles onto an activity theme in a fixed order.
 * The file helpers are thin wrappers over Kotlin's file extensions.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.telmetia.tigershark.R
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.pow

internal object ColorUtils2 {
    /**
     * Each row yields X, Y or Z from linear RGB; the Y row sums to exactly 1.0, so pure white maps
     * to Y = 1 before scaling.
     */
    @JvmField
    val rgbToXyzMatrix =
        arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f),
        )
    /**
     * Scales the relative x, y and z in lStarToArgb so that Y lands on the same 0..100 scale as
     * linearized and midGrayLuminance.
     */
    @JvmField
    val whitePoint = floatArrayOf(95.047f, 100f, 108.883f)
    @JvmField
    var cachedKey: String? = null
    @JvmField
    val xyzToLmsMatrix =
        arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
        )
    @JvmField
    val lmsToXyzMatrix =
        arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f),
        )
    @JvmField
    var initialized = false

    // Relative luminance (Y, 0..100) of L* = 50
    fun midGrayLuminance(): Float {
        return ((50f + 16.0) / 116.0).pow(3.0).toFloat() * 100f
    }

    // Linearizes an sRGB component (0..255) onto a 0..100 scale
    fun linearized(rgbComponent: Int): Float {
        // The curve works on 0..1. For example, 128 gives 0.502, above the threshold, so the
        // result is about 21.6. Input 10 gives 0.039, below the threshold, so the result is about
        // 0.30.
        val normalized = rgbComponent / 255f
        return (if (normalized <= 0.04045f) normalized / 12.92f else ((normalized + 0.055f) / 1.055f).pow(2.4f)) * 100f
    }

    /**
     * Converts a color from L* (perceptual lightness) to ARGB (color int). L* is DEFINED to be
     * between 0 and 100, inclusive.
     *
     * @param lstar L* in L*a*b
     * @return ARGB representation of grayscale color with lightness matching L*
     */
    fun lStarToArgb(lstar: Float): Int {
        // Values out of range clamp to opaque black (0xFF000000) or opaque white (0xFFFFFFFF), so
        // the cube math below only sees 1..99.
        if (lstar < 1f) {
            return -0x1000000
        } else if (lstar > 99f) {
            return -0x1
        }

        val cubeRoot = (lstar + 16) / 116
        val y: Float =
            if (lstar > 8f) {
                cubeRoot * cubeRoot * cubeRoot
            } else {
                lstar / 903.2963f
            }
        val cube: Float =
            cubeRoot * cubeRoot * cubeRoot
        // X and Z both come from the same cube, so they stay in proportion to Y and the white
        // point, and the result is always grey. For L* = 50: cubeRoot ≈ 0.569 and cube ≈ 0.1842,
        // giving X ≈ 17.51, Y ≈ 18.42 and Z ≈ 20.06. This Y matches midGrayLuminance.
        val x: Float =
            if (cube > 0.008856452f) {
                cube
            } else {
                ((116f * cubeRoot) - 16f) / 903.2963f
            }
        val z: Float =
            if (cube > 0.008856452f) {
                cube
            } else {
                ((116f * cubeRoot) - 16f) / 903.2963f
            }
        return ColorUtils3.xyzToColor((x * whitePoint[0]).toDouble(), (y * whitePoint[1]).toDouble(), (z * whitePoint[2]).toDouble())

    }

    fun applyHostAppTheme(context: Context) {
        val hostAppThemeId: Int? =
            try {
                val contextPackage = context.packageName
                val packageManager = context.packageManager
                val flags = PackageManager.GET_META_DATA or PackageManager.GET_RECEIVERS
                // A theme id of 0 means none is set, so it becomes null. A null applicationInfo
                // makes !! throw, and the catch handles that, so nothing is applied.
                packageManager.getPackageInfo(contextPackage, flags).applicationInfo!!.theme.takeUnless { it == 0 }
            } catch (e: Exception) {
                Log.e(LogTags.theme, "Unable to resolve application default theme", e)
                null
            }
        if (hostAppThemeId != null) {
            context.theme.applyStyle(hostAppThemeId, true)
        }
    }

    fun isHostAppThemeEnabled(): Boolean {
        val sharedPrefDataStore = ProviderRegistry.get<AndroidSharedPrefDataStore>()
        return sharedPrefDataStore.getBoolean("com.apptentive.sdk.hostapptheme", "host_app_theme_key", true)
    }

    fun applyApptentiveTheme(activity: ApptentiveActivity) {
        // Base Apptentive theme first, then the activity's own theme on top of it
        activity.theme.applyStyle(R.style.Theme_Apptentive, true)
        activity.theme.applyStyle(activity.themeResId, true)

        // Apply host app theme so its values override the ones applied above
        if (ColorUtils2.isHostAppThemeEnabled()) {
            ColorUtils2.applyHostAppTheme(activity)
        }

        // Each applyStyle passes force = true, so later styles override earlier ones. Moving a
        // call changes which values win.
        activity.theme.applyStyle(R.style.DisableAndroidBackgroundStyle, true)

        // Apply a user-defined theme override style, if the host app declares one
        val userThemeName = "ApptentiveThemeOverride"
        val userThemeResId =
            activity.resources.getIdentifier(userThemeName, "style", activity.packageName)
        // getIdentifier returns 0 when the host app defines no style by this name. In that case
        // the theme is left as it is.
        if (userThemeResId != 0) {
            activity.theme.applyStyle(userThemeResId, true)
        }
    }

    @Throws(IOException::class)
    fun readFileBytes(file: File): ByteArray = file.readBytes()

    @Throws(IOException::class)
    fun readFileText(file: File): String = file.readText()

    @Throws(FileNotFoundException::class)
    fun writeFileText(file: File, text: String) {
        file.writeText(text)
    }
}
