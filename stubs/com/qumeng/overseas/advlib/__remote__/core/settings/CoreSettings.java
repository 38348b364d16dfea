// Stand-in for the host SDK's CoreSettings; not the real SDK. Only the flag this project reads.
package com.qumeng.overseas.advlib.__remote__.core.settings;

public class CoreSettings {
    /** Set by the host to turn the security library off. */
    public static boolean bypassSecure;
}
