package adlib.sdk.core.impl.mediation.convertor.network.thirdparty.config;

/**
 * Which third-party networks the host's config turns on. The host sets the flags.
 */
public class AdConfigUtil {
    private static volatile boolean topOnEnabled;

    public static boolean isTopOnEnabled() {
        return topOnEnabled;
    }

    public static void setTopOnEnabled(boolean enabled) {
        topOnEnabled = enabled;
    }
}
