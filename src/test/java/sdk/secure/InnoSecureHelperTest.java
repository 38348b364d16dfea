/*
 * Checks that InnoSecureHelper's encodings round-trip through decodeData and that its switches
 * turn encoding and the secure id off. Each test starts with the application in ContextHolder and
 * the helper's static availability cache emptied by reflection. tearDown resets the static flags
 * and the context, since they are process-wide and would otherwise carry into the next test.
 */
package sdk.secure;

import static org.junit.Assert.*;

import android.app.Application;
import android.util.Base64;

import com.inno.innosecure.InnoSecureMain;
import com.inno.innosecure.InnoSecureUtils;
import com.qumeng.overseas.advlib.__remote__.core.ICliFactory;
import com.qumeng.overseas.advlib.__remote__.core.runtime.context.ContextHolder;
import com.qumeng.overseas.advlib.__remote__.core.settings.CoreSettings;
import com.qumeng.overseas.advlib.__remote__.utils.CompressCheck;
import com.qumeng.overseas.advlib.__remote__.utils.DebugUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InnoSecureHelperTest {
    private static final String text = "{\"slot\":\"abc\",\"ts\":12345}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        // The helper caches library availability; drop what an earlier test may have cached.
        Field cache = InnoSecureHelper.class.getDeclaredField("availabilityCache");
        // The field is private and static, so it is read by reflection with a null target;
        // emptying it makes the next call check the library again.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        ICliFactory.is_urlV6Supported = false;
        CoreSettings.bypassSecure = false;
        DebugUtils.secureDisabled = false;
        ContextHolder.setContext(null);
    }

    @Test
    public void eachEncodingIsUndoneByDecodeData() {
        ICliFactory.is_urlV6Supported = true;
        // With V6 on, the default output is Base64 of a secure-encoded payload; decoding it
        // directly with InnoSecureMain shows the inner bytes are compressed.
        String v6 = InnoSecureHelper.encodeDefault(text);
        byte[] inner = new InnoSecureMain(app, "cpc", "", app.getPackageName())
                .innoSecureDecodeV2(Base64.decode(v6, Base64.NO_WRAP));
        assertTrue(CompressCheck.isCompressed(inner));
        // encodeData with true gives a third form; decodeData must undo all three regardless of
        // which flag was set when each was made.
        String h5 = InnoSecureHelper.encodeData(text, true);
        ICliFactory.is_urlV6Supported = false;
        String v2 = InnoSecureHelper.encodeDefault(text);

        for (String encoded : new String[] {v6, h5, v2}) {
            assertNotEquals(text, encoded);
            assertEquals(text, InnoSecureHelper.decodeData(app, encoded.getBytes()));
        }
    }

    @Test
    public void secureOffLeavesTextUnchanged() {
        // Empty input comes back empty even with secure on.
        assertEquals("", InnoSecureHelper.encodeDefault(""));
        CoreSettings.bypassSecure = true;
        assertEquals(text, InnoSecureHelper.encodeDefault(text));
        assertEquals(text, InnoSecureHelper.decodeData(app, text.getBytes()));
        CoreSettings.bypassSecure = false;
        DebugUtils.secureDisabled = true;
        assertEquals(text, InnoSecureHelper.encodeData(text, true));
        assertEquals(text, InnoSecureHelper.decodeData(app, text.getBytes()));
        DebugUtils.secureDisabled = false;
        // With no context set, encoding also passes text through unchanged.
        ContextHolder.setContext(null);
        assertEquals(text, InnoSecureHelper.encodeDefault(text));
    }

    @Test
    public void badInputDecodesToEmpty() {
        // Input that is not Base64, and Base64 of plain text that is no secure payload, both
        // decode to empty rather than throwing.
        assertEquals("", InnoSecureHelper.decodeData(app, "%%not base64%%".getBytes()));
        assertEquals("", InnoSecureHelper.decodeData(app, Base64.encode(text.getBytes(), Base64.NO_WRAP)));
    }

    @Test
    public void answersFromLibraryPresence() {
        assertTrue(InnoSecureHelper.isSecureEnabled());
        // The secure id equals the library's rid while secure is enabled and is empty once
        // bypassSecure is set.
        assertEquals(InnoSecureUtils.getRid(app), InnoSecureHelper.getSecureId("ext"));
        assertFalse(InnoSecureHelper.getSecureId("ext").isEmpty());
        assertTrue(InnoSecureHelper.initSecureMain(app, app.getPackageName()));
        assertTrue(InnoSecureHelper.isSecureMainReady());
        assertTrue(InnoSecureHelper.isEncodeMethodLoaded());
        CoreSettings.bypassSecure = true;
        assertFalse(InnoSecureHelper.isSecureEnabled());
        assertEquals("", InnoSecureHelper.getSecureId("ext"));
    }
}
