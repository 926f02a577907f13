package unnamed;

import androidx.lifecycle.MutableLiveData;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import com.telmetia.tigershark.R;
import com.telmetia.tigershark.utils.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * ViewModel to prepare data for menu list.
 */
public final class MainMenuViewModel extends AndroidViewModel {

    public final MutableLiveData<ArrayList<MenuModel>> menuListLiveData = new MutableLiveData<>();

    // model type keeps track of menu selection
    public final MutableLiveData<MenuModel> selectedMenuLiveData = new MutableLiveData<>();

    public String selectedItem;

    // drawables
    public final ArrayList<Integer> menuIcons;

    public MainMenuViewModel(Application application) {
        super(application);
        // loadMenus picks icons by the index of each entry in drawer_menus. This list must match
        // that array's order and length, including entries that get skipped.
        menuIcons = new ArrayList<>(Arrays.asList(
                R.drawable.ic_menu_device,
                R.drawable.ic_menu_password,
                R.drawable.ic_menu_login,
                R.drawable.ic_menu_coupling,
                R.drawable.ic_menu_settings,
                R.drawable.ic_menu_localfiles,
                R.drawable.ic_menu_about,
                R.drawable.ic_menu_help,
                R.drawable.ic_menu_faq,
                R.drawable.ic_menu_contact,
                R.drawable.ic_terms_of_service
        ));
    }

    /**
     * Adds a menu item at the given index unless it is already present.
     *
     * @param text            the menu item name
     * @param drawable        the menu item icon
     * @param index           the index at which the item is inserted
     * @param topOverFlowIcon passed to the menu model
     * @param isNewTagVisible whether show new tag
     */
    public void addMenuItem(final String text, final int drawable, final int index, final boolean topOverFlowIcon, final boolean isNewTagVisible) {
        Application application = getApplication();
        ArrayList<MenuModel> menuList = menuListLiveData.getValue();
        MenuModel menuModel = new MenuModel(text, drawable, topOverFlowIcon, false, false, isNewTagVisible);
        // the cable information item is only added if it is not already the second item
        if (text.equals(application.getResources().getString(R.string.menu_sus_cableinfo))) {
            if (!text.equals(menuList.get(1).name)) {
                // add menu item if doesn't exists
                menuList.add(index, menuModel);
            }
        } else if (!menuList.contains(menuModel)) {
            // add menu item if doesn't exists
            menuList.add(index, menuModel);
        }
        // Sets the same list instance again after mutating it.
        menuListLiveData.setValue(menuList);
    }

    /**
     * Set menuMolde highlight
     *
     * @param highlight menuMolde highlight.
     */
    public void highlightFirstItem(final boolean highlight) {
        final ArrayList<MenuModel> menuList = this.menuListLiveData.getValue();
        // A null list clears the selection to null. An empty list throws on get(0).
        final MenuModel firstMenu = (menuList != null) ? menuList.get(0) : null;

        if (firstMenu != null) {
            // The highlight flag is stored as showDivider.
            firstMenu.showDivider = highlight;
        }
        this.selectedMenuLiveData.setValue(firstMenu);
    }

    /**
     * Set the menu item to highlighted state
     *
     * @param index pass the index of the menu to be highlighted.
     */
    public void selectMenuItem(final int index) {
        final ArrayList<MenuModel> menuList = this.menuListLiveData.getValue();
        final MenuModel selectedMenu = menuList.get(index);
        for (MenuModel menu : menuList) {
            // Matches by name, so every item sharing the selected name is highlighted.
            menu.highlightText = Objects.equals(menu.name, selectedMenu.name);
        }
        this.menuListLiveData.setValue(menuList);
    }

    /**
     * load Menu item from xml to String array
     *
     * @param online online state; affects the device management entry
     * @param user   user sign in info.
     */
    public void loadMenus(final boolean online, final User user) {
        final Application application = this.getApplication();
        final String[] menuItems = application.getResources().getStringArray(R.array.drawer_menus);
        final int size = menuItems.length;
        final ArrayList<MenuModel> menuList = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            final String text = menuItems[i];
            // Operators never get the coupling password item. Skipping it leaves i unchanged, so
            // icons stay aligned with menuItems.
            if (!user.isOperator() ||
                    !Objects.equals(application.getResources().getString(R.string.menu_coupling_password), text)) {
                // Device management is flagged only when offline, and login password only for
                // operators.
                final boolean shouldDisplay = (Objects.equals(application.getResources().getString(R.string.menu_device_management), text) && !online)
                        || Objects.equals(application.getResources().getString(R.string.menu_about), text)
                        || Objects.equals(application.getResources().getString(R.string.menu_terms_of_service), text)
                        || Objects.equals(application.getResources().getString(R.string.menu_coupling_password), text)
                        || (Objects.equals(application.getResources().getString(R.string.menu_login_password), text) && user.isOperator());
                // Password management and support set both flags passed after shouldDisplay.
                final boolean hasMore = (Objects.equals(application.getResources().getString(R.string.menu_password_management), text) || Objects.equals(application.getResources().getString(R.string.menu_support), text));
                final boolean hasNewTag = Objects.equals(application.getResources().getString(R.string.menu_device_management), text);
                final int drawable = this.menuIcons.get(i);
                menuList.add(new MenuModel(text, drawable, shouldDisplay, hasMore, hasMore, hasNewTag));
            }
        }
        this.menuListLiveData.setValue(menuList);
    }

    /**
     * Remove additional menu item at a particular index
     *
     * @param position remove menu at the given position
     */
    public void removeMenuItem(final int position) {
        final ArrayList<MenuModel> menuList = this.menuListLiveData.getValue();
        // The list must be loaded and position in range, or this throws.
        menuList.remove(position);
        this.menuListLiveData.setValue(menuList);
    }
}
