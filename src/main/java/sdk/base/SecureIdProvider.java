package sdk.base;

import android.content.Context;

import com.inno.innosecure.InnoSecureUtils;
import com.qumeng.overseas.advlib.__remote__.core.runtime.context.ContextHolder;

/**
 * Gives the secure id of the app from the security library, or "" when it cannot.
 */
public class SecureIdProvider {

    private SecureIdProvider() {}

    public static String getSecureId() {
        try {
            Context context = ContextHolder.getContext();
            if (context == null)
                return "";
            String rid = InnoSecureUtils.getRid(context);
            return rid == null ? "" : rid;
        } catch (Throwable t) {
            return "";
        }
    }
}
