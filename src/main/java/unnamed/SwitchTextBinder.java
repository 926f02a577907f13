/*
 * Base for switch cells whose on and off labels come from string resources named by subclasses.
 * After the superclass binds the value, each label is looked up in the switch's context. A null
 * context or a missing resource leaves that label as it was, and a missing resource is also
 * logged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Switch;

public abstract class SwitchTextBinder extends SwitchPropertyCell {

    public abstract int getTitleResId();

    public abstract int getTextOnResId();

    public abstract int getTextOffResId();

    public abstract int getCheckedResId();

    /**
     * Defaults to the checked resource unless a subclass overrides it.
     */
    public int getDefaultResId() {
        return getCheckedResId();
    }

    @Override
    public void onBindValue() {
        super.onBindValue();
        Context context = ((Switch) valueView).getContext();
        String textOn;
        int textOnResId = getTextOnResId();
        try {
            textOn = context != null ? context.getString(textOnResId) : null;
        } catch (Resources.NotFoundException th) {
            Logger2.logException(th);
            textOn = null;
        }
        // A null label is skipped, so the switch keeps its previous on text.
        if (textOn != null) {
            ((Switch) valueView).setTextOn(textOn);
        }
        String textOff;
        int textOffResId = getTextOffResId();
        try {
            textOff = context != null ? context.getString(textOffResId) : null;
        } catch (Resources.NotFoundException th) {
            Logger2.logException(th);
            textOff = null;
        }
        if (textOff != null) {
            ((Switch) valueView).setTextOff(textOff);
        }
    }
}
