package sdk.secure;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.inno.innosecure.InnoSecureMain;
import com.inno.innosecure.InnoSecureUtils;
import com.qumeng.overseas.advlib.__remote__.core.ICliFactory;
import com.qumeng.overseas.advlib.__remote__.core.runtime.context.ContextHolder;
import com.qumeng.overseas.advlib.__remote__.core.settings.CoreSettings;
import com.qumeng.overseas.advlib.__remote__.utils.CompressCheck;
import com.qumeng.overseas.advlib.__remote__.utils.CompressUtils;
import com.qumeng.overseas.advlib.__remote__.utils.DebugUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import sdk.base.SecureIdProvider;

public class InnoSecureHelper {

    private static volatile Map<String, Boolean> availabilityCache = new HashMap<>();

    private static final String logTag = "aisdk";
    private static final String utilsClassName = "com.inno.innosecure.InnoSecureUtils";
    private static final String mainClassName = "com.inno.innosecure.InnoSecureMain";
    
    private static final String ridMethodName = "getRid";
    private static final String secureSoMethodName = "secureSo";
    private static final String decodeSoMethodName = "decodeSo";

    public static final String payloadData = "iVBORw0KGgoAAAANSUhEUgAAAAoAAAAKCAIAAAACUFjqAAABbklEQVR4AQAfAOD/APPEi2ZpohfuHrgIkZ4OXUnB2U4qrMrSYMejjOujkgAfAOD/AB6L/RCPLH6CH3MEeHp9DgUyS8rNAKTEi2YIohfudwAfAOD/AHEIkZ7cXUnBKMwqrMqLYMej+CKjkh4O/RCP+J6CHwAfAOD/AHN+eHp92HAyS8rNAPFMu4QFLXjlZwBWGKDy0QR5xwAfAOD/ALFgo4qz6dzL7Fftl2E+MQKHFw2LcOOijyGa3dbdYwAfAOD/AOLSx/6r38zxraTjNAkQ4bZucbdP4JMbJFGzpIkCwQAfAOD/ALp9wjKhXQqhD+l4wIM8hRSHXWHiLWLqDki9qKnqLgAfAOD/ANEyiSH8YVXZuJ6zDeX5lNXkKsT1Cnv6ABx6ccYKgAAfAOD/AADi3NBanQmdFes5phiDPAni1FtZ2seKMWw4efkmuQEfAOD/AAg3r4+8wdA8Rq681VhUL8ocOj4z4SLBHYjYzZk8vFkBl5UqJfHcAAAAAElFTkSuQmCC";

    private static boolean isClassAvailable(final String className) {
        if (!availabilityCache.containsKey(className)) {
            synchronized (InnoSecureHelper.class) {
                if (!availabilityCache.containsKey(className)) {
                    availabilityCache.put(className, loadAvailability(className));
                }
            }
        }
        return availabilityCache.get(className);
    }

    private static boolean loadAvailability(final String className) {
        try {
            if (!(ContextHolder.getContext() instanceof Application))
                return false;
            Class<?> clazz = Class.forName(className);
            if (clazz != null) {
                if(!utilsClassName.equals(className)){
                    return true;
                }
                Method secureSoMethod = clazz.getMethod(secureSoMethodName, Context.class, String.class, String.class);
                Method decodeSoMethod = clazz.getMethod(decodeSoMethodName, Context.class, byte[].class, String.class);

                return secureSoMethod != null && decodeSoMethod != null;
            } else
                return false;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean isSecureEnabled() {
        if (CoreSettings.bypassSecure ||
            DebugUtils.secureDisabled) {
            return false;
        }
        return isClassAvailable(utilsClassName);
    }

    public static String getSecureId(final String extInfo) {
        if (isSecureEnabled())
            return SecureIdProvider.getSecureId();
        else
            return "";
    }

    private static volatile Object secureMain = null;
    private static Method encodeDataMethod = null;

    public static boolean initSecureMain(final Context context, final String pkgName) {
        if (secureMain != null) {
            return true;
        }

        try {
            if (!isClassAvailable(mainClassName)) {
                return false;
            }

            synchronized (InnoSecureHelper.class) {
                if (secureMain != null)
                    return true;
                secureMain = new InnoSecureMain(context, "cpc", payloadData, pkgName);
                loadEncodeMethod();
            }
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static void loadEncodeMethod() {
        try {
            encodeDataMethod = InnoSecureMain.class.getMethod("innoSecureEncodeData", byte[].class);
        } catch (Throwable t) {
            DebugUtils.logError(logTag, t.toString());
            encodeDataMethod = null;
        }
    }

    private static void logLong(final String tag, final String str) {
        final int maxChars = (1 << 11) * 3 / 2;
        if (tag == null || tag.length() == 0 || str == null || str.length() == 0)
            return;
        if (str.length() > maxChars) {
            String rest = str;
            while (rest.length() > maxChars) {
                String chunk = rest.substring(0, maxChars);
                rest = "<->" + rest.substring(maxChars);
                Log.e(tag, chunk);
            }
            Log.e(tag, rest);
        } else {
            Log.e(tag, str);
        }
    }


    public static String encodeDefault(final String s) {
        return encodeData(s, false);
    }

    public static String encodeData(final String s, boolean isH5) {

        if (DebugUtils.verbose) {
            logLong(logTag, String.format("secureSo ---> %s", s));
        }

        byte[] encoded;
        Context context = ContextHolder.getContext();
        if (context != null && !TextUtils.isEmpty(s)) {
            try {
                if (!isSecureEnabled())
                    return s;
                final String pkgName = context.getPackageName();
                if (initSecureMain(context, pkgName)) {
                    if(!isH5 && ICliFactory.is_urlV6Supported){
                        encoded = encodeBytes(s);
                    }else {
                        encoded = ((InnoSecureMain)secureMain).innoSecureEncodeV2(s);
                    }
                } else {
                    encoded = InnoSecureUtils.secureSo(context, s, pkgName);
                }

                if (encoded == null)
                    return s;
                if (encoded.length == 0)
                    return s;
                return Base64.encodeToString(encoded, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
                return s;
            }
        }

        return s;
    }

    private static byte[] encodeBytes(final String s) throws IOException {
        try {
            byte[] bytes = s.getBytes();
            bytes = CompressUtils.compress(bytes);
            return ((InnoSecureMain)secureMain).innoSecureEncodeData(bytes);
            
        } catch (IOException io) {
            DebugUtils.logError(logTag, "secureSo bytes failed");
            throw io;
        }
    }

    public static String decodeData(Context context, byte[] bytes) {
        try {
            if (!isSecureEnabled())
                return new String(bytes);
            final String pkgName = context.getPackageName();

            byte[] encoded = Base64.decode(bytes, Base64.NO_WRAP);
            byte[] decoded;

            if (initSecureMain(context, pkgName)) {
                decoded = ((InnoSecureMain)secureMain).innoSecureDecodeV2(encoded);
                if (decoded == null) {
                    decoded = InnoSecureUtils.decodeSo(context, encoded, pkgName);
                }
            } else {
                decoded = InnoSecureUtils.decodeSo(context, encoded, pkgName);
            }

            if (CompressCheck.isCompressed(decoded))
                decoded = CompressUtils.decompress(decoded);

            String r = new String(decoded);

            if (DebugUtils.verbose) {
                logLong(logTag, String.format("decodeSo ---> %s", r));
            }

            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isSecureMainReady() {
        return secureMain != null;
    }

    public static boolean isEncodeMethodLoaded() {
        return encodeDataMethod != null;
    }
    
}
