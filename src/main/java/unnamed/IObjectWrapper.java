package unnamed;

import android.os.IInterface;

/**
 * Binder interface for wrapped objects.
 */
public interface IObjectWrapper extends IInterface {

    /**
     * Stub base for the wrapper interface.
     */
    abstract class ObjectWrapperStub extends t82 implements IObjectWrapper {

        public ObjectWrapperStub() {
            // This descriptor must match the remote side's interface descriptor, or binder
            // transactions are rejected.
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
