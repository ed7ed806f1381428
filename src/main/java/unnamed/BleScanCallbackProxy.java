/*
 * Wraps a binder as a BleScanCallback, tied to the BLE scan callback interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class BleScanCallbackProxy extends BinderProxyBase implements BleScanCallback {

    public BleScanCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.request.IBleScanCallback");
    }
}
