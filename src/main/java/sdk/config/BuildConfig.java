package sdk.config;

public final class BuildConfig {
    public static final String compilePackage = "com.qumeng.overseas.advlib.trdparty.unionset.adapter.compile";
    public static final boolean debug = false;
    public static final String buildType = "release";
}
