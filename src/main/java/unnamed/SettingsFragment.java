package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.telmetia.tigershark.R;

/**
 * Settings from the drawer: the app theme (follow the system, light or dark), chosen in a dialog
 * that ThemeOptionClickListener applies.
 */
public final class SettingsFragment extends BaseFragment2 implements View.OnClickListener {
    public TextView themeLabel;
    public String[] themeOptions;
    public int selectedIndex;
    public DarkModeViewModel darkModeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        darkModeViewModel = new ViewModelProvider(requireActivity()).get(DarkModeViewModel.class);
        themeOptions = getResources().getStringArray(R.array.theme_options);
        // The stored theme is -1 (system), 1 (light) or 2 (dark), which are option indexes 0, 1, 2.
        int stored = Prefs.getInt2("system_theme");
        selectedIndex = stored == 1 || stored == 2 ? stored : 0;
        themeLabel = view.findViewById(R.id.tvThemeValue);
        themeLabel.setText(themeOptions[selectedIndex]);
        view.findViewById(R.id.llThemeRow).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().setTitle(R.string.menu_settings);
    }

    @Override
    public void onClick(View v) {
        // The dialog opens on the stored theme, not on a choice cancelled before.
        int stored = Prefs.getInt2("system_theme");
        selectedIndex = stored == 1 || stored == 2 ? stored : 0;
        ThemeOptionClickListener listener = new ThemeOptionClickListener(this);
        new AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
                .setTitle(R.string.settings_theme)
                .setSingleChoiceItems(themeOptions, selectedIndex, listener)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show();
    }
}
