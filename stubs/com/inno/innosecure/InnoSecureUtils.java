// Stand-in for the security library's InnoSecureUtils; not the real library. Written from its callers:
// AES-128/CBC keyed by a digest of the package name, output = marker byte + IV + cipher text.
package com.inno.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class InnoSecureUtils {
    static final byte markData = 0x51;
    static final byte markV2 = 0x52;
    static final byte markSo = 0x53;
    private static final int ivSize = 16;

    public static byte[] secureSo(Context context, String s, String pkgName) {
        return seal(markSo, s.getBytes(StandardCharsets.UTF_8), pkgName);
    }

    public static byte[] decodeSo(Context context, byte[] data, String pkgName) {
        return open(markSo, data, pkgName);
    }

    /** A stable id for the app: hex SHA-256 of its package name. */
    public static String getRid(Context context) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(context.getPackageName())) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static byte[] seal(byte mark, byte[] data, String pkgName) {
        try {
            byte[] iv = new byte[ivSize];
            new SecureRandom().nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, pkgName, iv).doFinal(data);
            byte[] out = new byte[1 + ivSize + body.length];
            out[0] = mark;
            System.arraycopy(iv, 0, out, 1, ivSize);
            System.arraycopy(body, 0, out, 1 + ivSize, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Returns null when the data is not sealed with the given marker or does not decrypt. */
    static byte[] open(byte mark, byte[] data, String pkgName) {
        if (data == null || data.length < 1 + ivSize * 2 || data[0] != mark)
            return null;
        try {
            byte[] iv = Arrays.copyOfRange(data, 1, 1 + ivSize);
            return cipher(Cipher.DECRYPT_MODE, pkgName, iv).doFinal(data, 1 + ivSize, data.length - 1 - ivSize);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String pkgName, byte[] iv) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(digest(pkgName), 16), "AES"), new IvParameterSpec(iv));
        return c;
    }

    private static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
