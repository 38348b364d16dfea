package adlib.sdk.core.impl.mediation.convertor.base;

/**
 * The callback through which a loaded ad's network events reach the convertor that shows it.
 */
public class AdEventCallbackHolder {

    public interface EventCallback {
        void callbackMethod(String destMethodName, Object... revisedArgList);
    }
}
