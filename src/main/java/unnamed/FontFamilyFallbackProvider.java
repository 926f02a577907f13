/*
 * Builds Typefaces with the platform FontFamily and Typeface.CustomFallbackBuilder APIs from three
 * sources: font resource entries, content-provider font files and a single resource ID. The first
 * two methods gather fonts into one FontFamily, skip files that fail with IOException, and return
 * null when no font was built or another Exception occurs. The typeface style is taken from the
 * family member closest to the requested Typeface style, as chosen by findClosestFont and
 * fontStyleDistance. findBestInfo throws on every call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;

public final class FontFamilyFallbackProvider extends FontFamilyProvider {

    @Override
    public final FontInfo findBestInfo(final int style, final FontInfo[] fonts) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromFamily(final Context context, final FontFamilyFilesResourceEntry family, final Resources resources, final int style) {
        Typeface typeface = null;
        try {
            FontFamily.Builder builder = null;
            FontFileResourceEntry[] entries = family.getEntries();
            // Entries are used in order: the first font that builds starts the family, and later
            // ones are added to it.
            for (FontFileResourceEntry file : entries) {
                try {
                    final Font.Builder fontBuilder = new Font.Builder(resources, file.getResourceId());
                    final boolean italic = file.isItalic();
                    // Slant 1 is italic and 0 is upright; the entry's variation settings are
                    // applied as well.
                    final Font font = fontBuilder.setWeight(file.getWeight()).setSlant(italic ? 1 : 0).setTtcIndex(file.getTtcIndex()).setFontVariationSettings(file.getVariationSettings()).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException ignored) { }
            }
            // No entry produced a font, for example because the entry list was empty or every file
            // failed, so there is nothing to build.
            if (builder == null) {
                return null;
            }
            final FontFamily fontFamily = builder.build();
            Typeface.CustomFallbackBuilder typefaceBuilder = new Typeface.CustomFallbackBuilder(fontFamily);
            // Style BOLD picks a 700-weight font over a 400 one; the typeface then takes that
            // font's style, not the requested style value.
            typefaceBuilder = typefaceBuilder.setStyle(FontFamilyFallbackProvider.findClosestFont(fontFamily, style).getStyle());
            typeface = typefaceBuilder.build();
        } catch (Exception ignored) { }
        // Any other failure during building leaves typeface null.
        return typeface;
    }

    @Override
    public final Typeface createFromFontInfos(final Context context, final FontInfo[] files, final int style) {
        final ContentResolver contentResolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontInfo file : files) {
                try {
                    // Each URI is opened read-only with no cancellation signal, and a null
                    // descriptor skips that file.
                    final ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(file.getUri(), "r", null);
                    if (fileDescriptor == null) {
                        //noinspection ConstantConditions
                        if (fileDescriptor == null) continue;
                    } else {
                        try {
                            final Font.Builder fontBuilder = new Font.Builder(fileDescriptor);
                            final boolean italic = file.isItalic();
                            final Font font = fontBuilder.setWeight(file.getWeight()).setSlant(italic ? 1 : 0).setTtcIndex(file.getTtcIndex()).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(font);
                            } else {
                                builder.addFont(font);
                            }
                        } catch (Throwable throwable) {
                            // When building fails, the descriptor is closed, a failure to close is
                            // attached as suppressed, and the original is rethrown. An IOException
                            // then skips only this file, while other exceptions reach the outer
                            // catch, which returns null.
                            try {
                                fileDescriptor.close();
                            } catch (Throwable throwable1) {
                                throwable.addSuppressed(throwable1);
                            }
                            throw throwable;
                        }
                    }
                    // The descriptor is closed once the font has been built from it.
                    fileDescriptor.close();
                } catch (IOException ignored) { }
            }
            if (builder == null) {
                return null;
            }
            final FontFamily fontFamily = builder.build();
            Typeface.CustomFallbackBuilder typefaceBuilder = new Typeface.CustomFallbackBuilder(fontFamily);
            typefaceBuilder = typefaceBuilder.setStyle(FontFamilyFallbackProvider.findClosestFont(fontFamily, style).getStyle());
            Typeface result = typefaceBuilder.build();
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final Typeface createFromResource(final Context context, final Resources resources, final int id, final String path, final int style) {
        try {
            // Builds a one-font family, and the typeface uses that font's own style whatever style
            // is passed.
            final Font.Builder fontBuilder = new Font.Builder(resources, id);
            final Font font = fontBuilder.build();
            final FontFamily fontFamily = new FontFamily.Builder(font).build();
            Typeface.CustomFallbackBuilder typefaceBuilder = new Typeface.CustomFallbackBuilder(fontFamily);
            typefaceBuilder = typefaceBuilder.setStyle(font.getStyle());
            Typeface result = typefaceBuilder.build();
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The family must hold at least one font. On a tie the earlier font is kept: for a 400 upright
     * target, fonts of 300 upright and 500 upright both score 1, so the first is returned.
     */
    public static Font findClosestFont(FontFamily fontFamily, int style) {
        // The BOLD bit maps to weight 700 and its absence to 400, and the ITALIC bit picks the
        // slant.
        FontStyle targetStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : 400, (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font closestFont = fontFamily.getFont(0);
        int minDistance = fontStyleDistance(targetStyle, closestFont.getStyle());
        for (int i = 1; i < fontFamily.getSize(); i++) {
            Font candidateFont = fontFamily.getFont(i);
            int candidateDistance = fontStyleDistance(targetStyle, candidateFont.getStyle());
            if (candidateDistance < minDistance) {
                closestFont = candidateFont;
                minDistance = candidateDistance;
            }
        }
        return closestFont;
    }

    public static int fontStyleDistance(FontStyle style1, FontStyle style2) {
        // Integer division drops weight gaps under 100, so 400 against 450 scores 0, and a slant
        // mismatch costs 2, as much as a 200 weight gap; 700 upright against 400 italic scores 3 +
        // 2 = 5.
        return Math.abs(style1.getWeight() - style2.getWeight()) / 100 + (style1.getSlant() == style2.getSlant() ? 0 : 2);
    }
}
