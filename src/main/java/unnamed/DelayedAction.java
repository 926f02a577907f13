package unnamed;

/**
 * Runs later on the demo mode screen's handler. Action 0 clears the card data shown after a swipe.
 */
public final class DelayedAction implements Runnable {
    public final int action;
    public final DemoModeFragment fragment;

    public DelayedAction(int action, DemoModeFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (action == 0 && fragment.cardDataValue != null) {
            fragment.cardDataValue.setText("");
            fragment.cardDataBitsValue.setText("");
        }
    }
}
