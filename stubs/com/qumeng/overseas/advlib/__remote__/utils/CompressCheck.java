// Stand-in for the host SDK's CompressCheck; not the real SDK. Checks for the GZIP magic bytes.
package com.qumeng.overseas.advlib.__remote__.utils;

public class CompressCheck {
    public static boolean isCompressed(byte[] data) {
        return data != null && data.length >= 2
                && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b;
    }
}
