package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

/**
 * Probes one cable for the enumeration loop: without USB permission it asks the user and waits
 * for the answer; with permission it opens the device and leaves the connection in the handler.
 * The connection stays null while permission is missing.
 */
public final class DeviceProbeCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private static final long PERMISSION_POLL_MS = 500L;
    private static final int PERMISSION_POLLS = 60;

    public final UsbDeviceHandler handler;
    public final UsbDevice device;
    private int polls;

    @SuppressWarnings("unchecked")
    public DeviceProbeCoroutine(UsbDeviceHandler handler, UsbDevice device, Continuation<? super DeviceProbeCoroutine> completion) {
        super(2, (Continuation<Object>) (Continuation<?>) completion);
        this.handler = handler;
        this.device = device;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) new DeviceProbeCoroutine(handler, device, (Continuation<? super DeviceProbeCoroutine>) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((DeviceProbeCoroutine) (Continuation<?>) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UsbManager manager = handler.usbManager;
        if (polls == 0 && !manager.hasPermission(device)) {
            Logger2.log("Requesting USB permission for %s", device.getDeviceName());
            manager.requestPermission(device, handler.permissionIntent);
        }
        // Waits in short steps until the user answers or the wait runs out.
        while (!manager.hasPermission(device) && polls < PERMISSION_POLLS) {
            polls++;
            if (DelayKt.delay(PERMISSION_POLL_MS, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        if (manager.hasPermission(device)) {
            handler.connection = manager.openDevice(device);
        }
        return Unit.INSTANCE;
    }
}
