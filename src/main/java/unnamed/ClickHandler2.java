package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


/**
 * The import confirmation of PropertyImportFragment: OK hands the chosen template to the
 * properties screen (as its pending import, with the import flag set), closes the import screen
 * and lets the properties screen apply it.
 */
public final class ClickHandler2 implements DialogInterface.OnClickListener {
    public final PropertyImportFragment fragment;
    public final int requestCode;

    public ClickHandler2(PropertyImportFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE || fragment.importDir == null
                || fragment.propertyFiles == null || !fragment.isAdded()) {
            return;
        }
        ConfigRecord config = fragment.propertyFiles.get(fragment.importDir);
        if (config == null) {
            return;
        }
        DevicePropertiesBaseFragment.pendingConfig = config;
        DevicePropertiesBaseFragment.importFileName = fragment.importDir.getName();
        PimConfigurationFragment.setStateFlag(true);
        FragmentManager manager = fragment.getParentFragmentManager();
        manager.popBackStackImmediate();
        DevicePropertiesBaseFragment target = findPropertiesScreen(manager);
        if (target != null) {
            target.saveChanges();
        }
    }

    /**
     * The visible properties screen, looked for among the fragments and their children.
     */
    public static DevicePropertiesBaseFragment findPropertiesScreen(FragmentManager manager) {
        for (Fragment candidate : manager.getFragments()) {
            if (candidate instanceof DevicePropertiesBaseFragment && candidate.isVisible()) {
                return (DevicePropertiesBaseFragment) candidate;
            }
            if (candidate.isAdded()) {
                DevicePropertiesBaseFragment child = findPropertiesScreen(candidate.getChildFragmentManager());
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
