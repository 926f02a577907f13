/*
 * Wires the drawer to the toolbar's button, with the two string resources as its open and close
 * descriptions. The keyboard is hidden each time the drawer finishes opening.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.MainActivity;

/**
 * The toolbar's drawer button of the main screen. Opening the drawer hides the soft keyboard of the
 * form behind it.
 */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity mainActivity;

    public DrawerToggle(Activity activity, MainActivity mainActivity, DrawerLayout drawerLayout, Toolbar toolbar,
            CDCSerialDriver cable) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The base call keeps the toggle's icon in step with the opened drawer.
        super.onDrawerOpened(drawerView);
        View focused = mainActivity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard step is skipped.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
