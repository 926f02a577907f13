/*
 * Forwards key events to a dialog's superclass dispatch and returns that call's result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventDispatcher implements KeyEventComponent {

    public final CompatDialog handler;

    public KeyEventDispatcher(CompatDialog handler) {
        this.handler = handler;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return this.handler.dispatchKeyEventToSuper(event);
    }
}


// 功能: 事件调度器，将按键事件传递给处理器
