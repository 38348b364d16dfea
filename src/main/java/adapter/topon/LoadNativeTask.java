/*
 * Creates the native loader with a NativeLoadListener and stores it in the adapter's nativeLoader
 * field, where that listener reads it back. It then gives the loader size extras and starts the
 * request.
 */
package adapter.topon;

import com.anythink.nativead.api.ATNative;
import com.qumeng.overseas.advlib.core.AdRequestParam;

import java.util.Map;

class LoadNativeTask implements Runnable {

    final TopOnAdAdapter adapter;

    final AdRequestParam param;

    LoadNativeTask(final TopOnAdAdapter adapter, final AdRequestParam param) {
        this.adapter = adapter;
        this.param = param;
    }

    @Override
    public void run() {
        adapter.nativeLoader = new ATNative(adapter.contextRef.get()
                , adapter.slotConfig.getSlotid()
                , new NativeLoadListener(this));

        // The picture sizes come from the param, with zero or a null param becoming -2. They are
        // set before makeAdRequest, the call that starts the load.
        Map<String, Object> localExtra = adapter.buildLocalExtra(param);
        adapter.nativeLoader.setLocalExtra(localExtra);
        adapter.nativeLoader.makeAdRequest();
    }
}
