package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the chosen role on the sign-in screen, unlocks the password field and loads that role's
 * stored password.
 */
public final class RoleSelectionListener implements AdapterView.OnItemSelectedListener {
    public final LoginFragment fragment;

    public RoleSelectionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.roleHint.setText((String) parent.getItemAtPosition(position));
        fragment.passwordInput.setText("");
        fragment.updatePasswordState(true);
        new LoadSelectedItemTask(fragment, position).run();
    }

    /**
     * The role list is never empty, so a role stays selected and there is nothing to undo.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
