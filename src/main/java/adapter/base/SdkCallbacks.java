package adapter.base;

/**
 * Callbacks through which a network SDK's start-up reaches the host.
 */
public class SdkCallbacks {

    public interface SdkInitCallback {
        void onSdkInitCompleted();

        void onSdkInitFailed();
    }
}
