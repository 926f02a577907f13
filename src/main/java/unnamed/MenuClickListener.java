/*
 * Handles a tap on one row of the navigation drawer menu. The owning activity is passed in as the
 * item listener, and the row's MenuModel is read from the view tag. Rows for password management
 * and support act as groups: a tap flips their arrow state and inserts or removes child rows
 * directly below them through the main view model, posting the group model so observers redraw it.
 * Any other row resets the activity's back-stack and marker fields, opens the screen matching its
 * label and then closes the drawer.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.EulaDialogActivity;
import com.telmetia.tigershark.activity.MainActivity;
import com.telmetia.tigershark.utils.User;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Must be the MainActivity itself, because onClick casts it and throws ClassCastException
     * otherwise.
     */
    public final MenuAdapter.OnMenuItemClickListener itemClickListener;
    /**
     * Its tag must hold the MenuModel for this row.
     */
    public final View itemView;
    public final MenuAdapter.MenuViewHolder viewHolder;

    public MenuClickListener(MenuAdapter.OnMenuItemClickListener onMenuItemClickListener, View view, MenuAdapter.MenuViewHolder menuViewHolder) {
        itemClickListener = onMenuItemClickListener;
        itemView = view;
        viewHolder = menuViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MenuAdapter.OnMenuItemClickListener onMenuItemClickListener = itemClickListener;
        RecyclerView.ViewHolder holder = viewHolder;
        // Read at click time because inserting and removing children moves rows. It is -1 when the
        // holder is no longer bound to a position.
        int bindingAdapterPosition = holder.getAdapterPosition();
        MainActivity mainActivity = (MainActivity) onMenuItemClickListener;
        MenuModel menuModel = (MenuModel) itemView.getTag();
        mainActivity.lastRequestCode = bindingAdapterPosition;
        if (mainActivity.getString(R.string.menu_password_management).equals(menuModel.name) || mainActivity.getString(R.string.menu_support).equals(menuModel.name)) {
            // expandable group: toggle its sub items
            User user = mainActivity.getTigershark().getUtils().currentUser;
            MainMenuViewModel mainMenuViewModel = mainActivity.mainViewModel;
            // Position of the child last opened from a group. A child re-added at that same
            // position gets true as the last addMenuItem argument.
            int i = mainActivity.lastBackPressedId;
            Context application = mainMenuViewModel.getApplication();
            boolean isPasswordManagement = Intrinsics.areEqual(application.getResources().getString(R.string.menu_password_management), menuModel.name);
            MutableLiveData<MenuModel> liveData2 = mainMenuViewModel.selectedMenuLiveData;
            if (isPasswordManagement) {
                boolean expanded = !menuModel.toggleArrowView;
                menuModel.toggleArrowView = expanded;
                liveData2.postValue(menuModel);
                // Children go directly below the group: with the group at 3, login sits at 4 and
                // coupling at 5.
                int i2 = bindingAdapterPosition + 1;
                int i3 = bindingAdapterPosition + 2;
                if (expanded) {
                    String string = application.getResources().getString(R.string.menu_login_password);
                    // The fourth argument is true only for the child that ends the group, which is
                    // login for an operator and coupling otherwise.
                    mainMenuViewModel.addMenuItem(string, R.drawable.ic_menu_login, i2, user.isOperator(), i == i2);
                    if (!user.isOperator()) {
                        String string2 = application.getResources().getString(R.string.menu_coupling_password);
                        mainMenuViewModel.addMenuItem(string2, R.drawable.ic_menu_coupling, i3, true, i == i3);
                    }
                    menuModel.showDivider = false;
                    liveData2.postValue(menuModel);
                } else {
                    // Each removal shifts the next row into this position, so the same index is
                    // removed once per child that was added: once for an operator, twice
                    // otherwise. The count relies on isOperator giving the same answer as when the
                    // group was expanded.
                    mainMenuViewModel.removeMenuItem(i2);
                    if (!user.isOperator()) {
                        mainMenuViewModel.removeMenuItem(i2);
                    }
                    menuModel.showDivider = true;
                    liveData2.postValue(menuModel);
                }
            }
            if (Intrinsics.areEqual(application.getResources().getString(R.string.menu_support), menuModel.name)) {
                menuModel.toggleArrowView = !menuModel.toggleArrowView;
                liveData2.postValue(menuModel);
                int i4 = bindingAdapterPosition + 1;
                int i5 = bindingAdapterPosition + 2;
                int i6 = bindingAdapterPosition + 3;
                // Support always expands to three children: FAQ, contact us, and terms of service,
                // the last one ending the group.
                if (menuModel.toggleArrowView) {
                    String string3 = application.getResources().getString(R.string.menu_faq);
                    mainMenuViewModel.addMenuItem(string3, R.drawable.ic_menu_faq, i4, false, i == i4);
                    String string4 = application.getResources().getString(R.string.menu_contactus);
                    mainMenuViewModel.addMenuItem(string4, R.drawable.ic_menu_contact, i5, false, i == i5);
                    String string5 = application.getResources().getString(R.string.menu_terms_of_service);
                    mainMenuViewModel.addMenuItem(string5, R.drawable.ic_terms_of_service, i6, true, i == i6);
                    menuModel.showDivider = false;
                    liveData2.postValue(menuModel);
                } else {
                    // Three removals at the same index clear all three children, since each
                    // removal moves the next child up into that index.
                    mainMenuViewModel.removeMenuItem(i4);
                    mainMenuViewModel.removeMenuItem(i4);
                    mainMenuViewModel.removeMenuItem(i4);
                    menuModel.showDivider = true;
                    liveData2.postValue(menuModel);
                }
            }
        } else {
            // A plain item resets the back-stack and both markers before opening its screen. A
            // child opened earlier stops counting as selected unless its case below stores the
            // position again.
            mainActivity.clearBackStack();
            mainActivity.lastBackPressedId = -1;
            mainActivity.hasPendingAction = false;
            // At -1 the selection update is skipped, but the screen is still opened.
            if (bindingAdapterPosition >= 0) {
                mainActivity.mainViewModel.selectMenuItem(bindingAdapterPosition);
            }
            boolean addFragment = true;
            String str = menuModel.name;
            // Labels are matched as fixed text, so a name with no matching case only closes the
            // drawer.
            switch (str) {
                case "Settings":
                    mainActivity.showFragmentIfAllowed(SettingsFragment.class, "h9", mainActivity.isFragmentVisible("h9"));
                    break;
                case "Contact us":
                    mainActivity.showFragmentIfAllowed(ContactUsFragment.class, "tn", mainActivity.isFragmentVisible("tn"));
                    // Stored so this child is re-selected when the support group is expanded
                    // again; FAQ and both password items do the same.
                    mainActivity.lastBackPressedId = bindingAdapterPosition;
                    break;
                case "SUS-A Cable Information":
                    mainActivity.showFragmentIfAllowed(CableInfoFragment.class, "yg", mainActivity.isFragmentVisible("yg"));
                    // Only this case leaves hasPendingAction true after the reset above.
                    mainActivity.hasPendingAction = true;
                    break;
                case "Terms of Service": {
                    Intent intent = new Intent(mainActivity, EulaDialogActivity.class);
                    intent.putExtra("is_to_read", true);
                    // Opened as a separate activity, so the outcome comes back through the
                    // activity's onActivityResult with request code 1002.
                    mainActivity.startActivityForResult(intent, 1002);
                    break;
                }
                case "About":
                    mainActivity.showFragmentIfAllowed(AboutFragment.class, "n", mainActivity.isFragmentVisible("n"));
                    break;
                case "FAQ":
                    mainActivity.showFragmentIfAllowed(FaqFragment.class, "FaqFragment", mainActivity.isFragmentVisible("FaqFragment"));
                    mainActivity.lastBackPressedId = bindingAdapterPosition;
                    break;
                case "Data Files":
                    mainActivity.showFragmentIfAllowed(DataFilesFragment.class, "DataFilesFragment", mainActivity.isFragmentVisible("DataFilesFragment"));
                    break;
                case "Device Management":
                    mainActivity.goToDevicesFragment2();
                    break;
                case "Change Login Password": {
                    // There are three cases. With no fragment yet, one is created. One that exists
                    // but is hidden is brought back. One already visible is left as it is.
                    Fragment passwordFragment = mainActivity.getSupportFragmentManager().findFragmentByTag("SusChangePasswordFragment");
                    if (passwordFragment == null) {
                        mainActivity.showFragment(PasswordChangeFragment.class, "SusChangePasswordFragment", null);
                    } else if (!passwordFragment.isVisible()) {
                        // With flags 0, entries above the named one are popped and it stays on
                        // top, so a successful pop means no new instance is added. If the name is
                        // not on the stack, a new instance is shown. Fields of the found instance
                        // are cleared in both cases.
                        if (mainActivity.getSupportFragmentManager().popBackStackImmediate("SusChangePasswordFragment", 0)) {
                            addFragment = false;
                        }
                        ((PasswordChangeFragment) passwordFragment).clearAllFields();
                        if (addFragment) {
                            mainActivity.showFragment(PasswordChangeFragment.class, "SusChangePasswordFragment", null);
                        }
                    }
                    mainActivity.lastBackPressedId = bindingAdapterPosition;
                    break;
                }
                case "Change Coupling Password": {
                    Fragment couplingFragment = mainActivity.getSupportFragmentManager().findFragmentByTag("ki");
                    if (couplingFragment == null) {
                        Bundle bundle = new Bundle();
                        // Tells the fragment it was opened from this menu, and the same flag is
                        // sent again on the recreate path below.
                        bundle.putSerializable("is_from_hamburger_menu", Boolean.TRUE);
                        mainActivity.showFragment(ChangeDefaultPasswordFragment.class, "ki", bundle);
                    } else if (!couplingFragment.isVisible()) {
                        if (mainActivity.getSupportFragmentManager().popBackStackImmediate("ki", 0)) {
                            addFragment = false;
                        }
                        ((ChangeDefaultPasswordFragment) couplingFragment).resetFields();
                        if (addFragment) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("is_from_hamburger_menu", Boolean.TRUE);
                            mainActivity.showFragment(ChangeDefaultPasswordFragment.class, "ki", bundle2);
                        }
                    }
                    mainActivity.lastBackPressedId = bindingAdapterPosition;
                    break;
                }
                default:
                    break;
            }
            // Only plain items close the drawer; taps on a group leave it open.
            mainActivity.drawerLayout.closeDrawers();
        }
    }
}
