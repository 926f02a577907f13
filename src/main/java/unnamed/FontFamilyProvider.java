package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * Makes typefaces from font resources and from the fonts a provider returned, the way one platform
 * level can.
 */
public abstract class FontFamilyProvider {
    public abstract FontInfo findBestInfo(int style, FontInfo[] fonts);

    public abstract Typeface createFromFamily(Context context, FontFamilyFilesResourceEntry family, Resources resources, int style);

    public abstract Typeface createFromFontInfos(Context context, FontInfo[] fonts, int style);

    public abstract Typeface createFromResource(Context context, Resources resources, int id, String path, int style);
}
