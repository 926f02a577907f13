/*
 * Wraps a remote IBinder together with its interface descriptor, giving it back through asBinder
 * as IInterface requires.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxy implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public BinderProxy(IBinder remote, String interfaceDescriptor) {
      this.binder = remote;
      this.descriptor = interfaceDescriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
