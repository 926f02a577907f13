package unnamed;

/**
 * Asks the user to present the programming credential to the lock. It is built from the same
 * arguments as ConfirmDialogFragment and answers the same way, under the tag "r71".
 */
public class ProgramCredentialDialog extends ConfirmDialogFragment {
}
