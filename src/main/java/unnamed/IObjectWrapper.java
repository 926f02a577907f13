package unnamed;

import android.os.IInterface;
import com.google.android.gms.internal.common.zzb;

/**
 * Binder interface for wrapped objects.
 */
public interface IObjectWrapper extends IInterface {

    /**
     * Stub base for the wrapper interface.
     */
    abstract class ObjectWrapperStub extends zzb implements IObjectWrapper {

        public ObjectWrapperStub() {
            // This descriptor must match the remote side's interface descriptor, or binder
            // transactions are rejected.
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
