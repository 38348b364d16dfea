// Stand-in for the security library's InnoSecureMain; not the real library. Written from its callers;
// uses InnoSecureUtils' cipher with its own markers. The payload is only stored as handed in.
package com.inno.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class InnoSecureMain {
    private final String payload;
    private final String pkgName;

    public InnoSecureMain(Context context, String channel, String payload, String pkgName) {
        this.payload = payload;
        this.pkgName = pkgName;
    }

    public byte[] innoSecureEncodeData(byte[] data) {
        return InnoSecureUtils.seal(InnoSecureUtils.markData, data, pkgName);
    }

    public byte[] innoSecureEncodeV2(String s) {
        return InnoSecureUtils.seal(InnoSecureUtils.markV2, s.getBytes(StandardCharsets.UTF_8), pkgName);
    }

    /** Undoes innoSecureEncodeData and innoSecureEncodeV2; null for data in any other format. */
    public byte[] innoSecureDecodeV2(byte[] data) {
        byte[] r = InnoSecureUtils.open(InnoSecureUtils.markData, data, pkgName);
        return r != null ? r : InnoSecureUtils.open(InnoSecureUtils.markV2, data, pkgName);
    }
}
