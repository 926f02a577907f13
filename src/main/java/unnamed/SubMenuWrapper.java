/*
 * Adapts a wrapped submenu to Android's SubMenu interface. Every header and icon setter forwards
 * to the wrapped object and returns this wrapper, so chained calls such as
 * setHeaderTitle(...).setIcon(...) keep going through the wrapper. getItem wraps the wrapped
 * menu's item through the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends BaseMenuWrapper implements SubMenu {
    public final WrappedSubMenu wrappedMenu;

    public SubMenuWrapper(Context context, WrappedSubMenu wrappedSubMenu) {
        super(context, wrappedSubMenu);
        // The same object goes to the base class and into this field. The field keeps it with its
        // submenu type, so the calls below need no casts.
        this.wrappedMenu = wrappedSubMenu;
    }

    @Override // android.view.SubMenu
    public final void clearHeader() {
        this.wrappedMenu.clearHeader();
    }

    @Override // android.view.SubMenu
    public final MenuItem getItem() {
        // The item goes through the base class's wrapMenuItem instead of being returned raw, so
        // callers get an object of the wrapper's type.
        return wrapMenuItem(this.wrappedMenu.getItem());
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(int i) {
        this.wrappedMenu.setHeaderIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(int i) {
        this.wrappedMenu.setHeaderTitle(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderView(View view) {
        this.wrappedMenu.setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(int i) {
        this.wrappedMenu.setIcon(i);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderIcon(Drawable drawable) {
        this.wrappedMenu.setHeaderIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setHeaderTitle(CharSequence charSequence) {
        this.wrappedMenu.setHeaderTitle(charSequence);
        return this;
    }

    @Override // android.view.SubMenu
    public final SubMenu setIcon(Drawable drawable) {
        this.wrappedMenu.setIcon(drawable);
        return this;
    }
}
