// Stand-in for the host SDK's ICliFactory; not the real SDK. Only the flag this project reads.
package com.qumeng.overseas.advlib.__remote__.core;

public class ICliFactory {
    /** Set by the host when it supports the compressed (v6) url encoding. */
    public static boolean is_urlV6Supported;
}
