/*
 * Tests SharedUtil's static helpers and its INSTANCE methods one group at a time. These cover
 * stack-frame collapsing, ASCII case handling and byte XOR, ad-unit regex configs, and the offline
 * signal and statistic tables in an in-memory SQLite database. They also cover metadata name
 * checks, PDF action creation, continuation helpers, view helpers, key and parameter parsing, and
 * a few one-off calls. Groups share state only through FlagStore.INSTANCE, which adUnitConfig sets
 * and resets again.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedUtil.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

import java.io.Serializable;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Mac;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilTest {
    /**
     * Type URLs that pick the parser; a URL that does not match the parser called is refused.
     */
    static final String CHACHA = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    static final String GCM = "type.googleapis.com/google.crypto.tink.AesGcmKey";
    final SharedUtil su = INSTANCE;

    @Test public void collapsesCyclesToTenCopies() {
        StackTraceElement[] t = new StackTraceElement[30];
        for (int i = 0; i < 30; i++) t[i] = new StackTraceElement("C", i % 2 == 0 ? "a" : "b", "C.java", 1);
        // Thirty frames that alternate a, b form a cycle of length 2 repeated 15 times; keeping
        // ten copies leaves 2 × 10 = 20 frames.
        assertEquals(20, su.collapseRepeatedFrames(t).length);
        StackTraceElement[] three = Arrays.copyOf(t, 6);
        // Six frames are only three copies, under the limit, so the very same array comes back.
        assertSame(three, su.collapseRepeatedFrames(three));
    }

    @Test public void asciiCase() {
        // assertSame shows that a string needing no change is returned as is, and the non-ASCII é
        // is never touched.
        assertSame("AB-\u00e9", toAsciiUpperCase("AB-\u00e9"));
        assertEquals("AB-\u00e9", toAsciiUpperCase("ab-\u00e9"));
        assertSame("ab1", toAsciiLowerCase("ab1"));
        assertEquals("ab1", toAsciiLowerCase("Ab1"));
        assertTrue(equalsIgnoreAsciiCase("Hello", "hELLO"));
        // "@" and "`" differ by the same bit as a case pair, but they are not letters, so they do
        // not count as equal.
        assertFalse(equalsIgnoreAsciiCase("@", "`"));
    }

    @Test public void bytes() {
        assertArrayEquals(new byte[]{1, 2, 3}, concatBytes(new byte[]{1}, new byte[]{2, 3}));
        // The arguments are offset into the first array, offset into the second, and length: a[1]
        // ^ b[0] = 1 ^ 2 = 3.
        assertArrayEquals(new byte[]{3}, xorBytes(1, 0, 1, new byte[]{0, 1}, new byte[]{2}));
        // An offset of 2 plus a length of 1 runs past the end of the two-byte first array, so the
        // call throws.
        assertThrows(IllegalArgumentException.class, () -> xorBytes(2, 0, 1, new byte[]{0, 1}, new byte[]{2}));
        ByteBuffer out = ByteBuffer.allocate(2);
        // Byte-wise XOR of two bytes from each buffer: 5 ^ 1 = 4 and 6 ^ 2 = 4.
        xorBuffers(out, ByteBuffer.wrap(new byte[]{5, 6}), ByteBuffer.wrap(new byte[]{1, 2}), 2);
        assertArrayEquals(new byte[]{4, 4}, out.array());
    }

    @Test public void adUnitConfig() throws Exception {
        // "(" is an invalid pattern and "ab" a valid one; "ab" matches inside "abc", so a match
        // needs only part of the input.
        JSONArray patterns = new JSONArray("[\"(\", \"ab\"]");
        assertTrue(hasAnyRegexMatch(patterns, "abc"));
        assertFalse(hasAnyRegexMatch(patterns, "ABC"));
        // The bad pattern is logged under tag "Ads" with its PatternSyntaxException and skipped
        // instead of failing the call.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.throwable instanceof PatternSyntaxException));
        FlagStore.INSTANCE.values.put(FeatureFlags.REGEX_CASE_INSENSITIVE, true);
        assertTrue(hasAnyRegexMatch(patterns, "ABC"));
        // The flag is put back to false because FlagStore.INSTANCE is shared and would leak into
        // later calls.
        FlagStore.INSTANCE.values.put(FeatureFlags.REGEX_CASE_INSENSITIVE, false);
        JSONObject cfg = new JSONObject("{\"k\":[{\"including\":[\"a\"],\"excluding\":[\"ab\"],\"effective_ad_unit_id\":\"x\"},"
                + "{\"including\":[\"a\"],\"effective_ad_unit_id\":\"y\"},{\"including\":[\"a\"],\"effective_ad_unit_id\":\"z\"}]}");
        // For "abc" the first entry includes "a" but is excluded by "ab", so the second entry's
        // "y" wins and "z" is never reached.
        assertEquals("y", findEffectiveAdUnitId(cfg, "abc", "k"));
        // "a1" contains "a" but not "ab", so the first entry applies.
        assertEquals("x", findEffectiveAdUnitId(cfg, "a1", "k"));
        // With no entry matching, the result is an empty string.
        assertEquals("", findEffectiveAdUnitId(cfg, "b", "k"));
    }

    @Test public void offlineSignalsAndStatistics() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE offline_signal_contents (timestamp INTEGER, serialized_proto_data)");
        db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name, value)");
        upsertOfflineSignal(db, 1, new byte[]{8, 1});
        // A second upsert with the same timestamp replaces the earlier payload, so the loaded
        // proto reads 2, not 1.
        upsertOfflineSignal(db, 1, new byte[]{8, 2});
        upsertOfflineSignal(db, 2, new byte[]{10, 5});
        assertEquals(2L, ((OfflineSignalProto) loadOfflineSignals(db).get(0)).number(1));
        assertEquals(1, loadOfflineSignals(db).size());
        for (String n : "failed_requests total_requests completed_requests last_successful_request_time".split(" ")) insertStatistic(db, n);
        incrementRequestStats(db, false, false);
        incrementRequestStats(db, false, true);
        incrementRequestStats(db, true, true);
        // The three calls cover flag pairs (false,false), (false,true) and (true,true), and each
        // statistic index ends at the count shown.
        assertEquals(1, getStatisticValue(db, 0));
        assertEquals(1, getStatisticValue(db, 1));
        assertEquals(2, getStatisticValue(db, 3));
        // Resetting completed_requests by name zeroes index 3, so index 3 is read as that
        // statistic.
        resetStatistic(db, "completed_requests");
        assertEquals(0, getStatisticValue(db, 3));
        // 5000000000 is above the int range, so the last success time must be read as a long.
        db.execSQL("UPDATE offline_signal_statistics SET value = 5000000000 WHERE statistic_name LIKE 'last%'");
        assertEquals(5000000000L, getLastSuccessfulRequestTime(db));
    }

    @Test public void metadataNames() {
        checkPropertyName("title");
        checkSchemaNamespace("http://purl.org/dc/elements/1.1/");
        // Empty property names and null namespaces are refused with MetadataException.
        assertThrows(MetadataException.class, () -> checkPropertyName(""));
        assertThrows(MetadataException.class, () -> checkSchemaNamespace(null));
    }

    @Test public void pdfActions() {
        // names has one entry more than types, the lowercase "goto", which the loop never reaches
        // and which is tested alone afterwards.
        String[] names = "JavaScript GoTo Launch GoToR URI Named Sound Movie ImportData ResetForm Hide SubmitForm Thread GoToE goto".split(" ");
        String[] types = "JavaScript GoTo Launch RemoteGoTo URI Named Sound Movie ImportData ResetForm Hide SubmitForm Thread EmbeddedGoTo".split(" ");
        COSDictionary d = new COSDictionary();
        for (int i = 0; i < types.length; i++) {
            d.setName(COSName.S, names[i]);
            // Each /S name maps to the PDAction class of the matching type; GoToR and GoToE map to
            // RemoteGoTo and EmbeddedGoTo.
            assertEquals("PDAction" + types[i], createPdfAction(d).getClass().getSimpleName());
        }
        d.setName(COSName.S, "goto");
        // Names are matched case-sensitively, so "goto" yields null, as do a null dictionary and
        // one without /S.
        assertNull(createPdfAction(d));
        assertNull(createPdfAction(null));
        assertNull(createPdfAction(new COSDictionary()));
    }

    @Test public void coroutineHelpers() {
        BaseContinuation done = new BaseContinuation(new ExecutionContext(null));
        BaseContinuation started = new BaseContinuation(null);
        // The block is called with the value and the completion, and its return value is passed
        // straight back.
        assertSame(started, invokeWithCompletion("v", done, (CoroutineBlock) (v, c) -> c == done && v == "v" ? started : null));
        int[] asked = {0};
        BaseContinuation c = new BaseContinuation(new ExecutionContext(k -> { asked[0]++; return started; }));
        assertSame(started, intercepted(c));
        assertSame(started, intercepted(c));
        // The interceptor is asked once and its result is cached, so the second call does not ask
        // again.
        assertEquals(1, asked[0]);
        // A context without an interceptor returns the continuation itself.
        assertSame(done, intercepted(done));
        Exception e = new Exception();
        // A FailureResult becomes a kotlin Result.Failure holding the same exception, while a
        // plain value passes through as is.
        assertSame(e, ((kotlin.Result.Failure) unwrapValue(new FailureResult(e))).exception);
        assertEquals("x", unwrapValue("x"));
    }

    /**
     * A parent that supplies the hint applyParentHint copies into the EditorInfo.
     */
    static class HintFrame extends FrameLayout implements HintProvider {
        HintFrame(Context context) { super(context); }
        @Override public CharSequence getHint() { return "Name"; }
    }

    @Test public void viewHelpers() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(ctx);
        HintFrame frame = new HintFrame(ctx);
        EditText edit = new EditText(ctx);
        edit.setId(7);
        frame.addView(edit);
        root.addView(frame);
        assertSame(edit, findViewByIdRecursive(root, 7));
        // The search covers descendants only, so a view with the wanted id does not find itself.
        assertNull(findViewByIdRecursive(edit, 7));
        EditorInfo info = new EditorInfo();
        applyParentHint(edit, info, new BaseInputConnection(edit, false));
        assertEquals("Name", info.hintText);
        assertNotNull(loadDrawable(ctx, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
    }

    Object chacha(String url, int prefix, Integer id, byte... value) {
        return su.parseChaCha20Poly1305Key(new SerializedKey(url, value, prefix, id));
    }

    CipherParameters gcm(String url, byte... value) {
        return su.parseAesGcmParameters(new SerializedParameters(new KeyTemplate(url, value, 3)));
    }

    @Test public void crypto() throws Exception {
        byte[] key = new byte[34];
        key[0] = 0x12;
        key[1] = key[2] = 32;
        // With prefix variant 1 the key reads as TINK and takes the given id requirement.
        ChaChaPolyKey k = (ChaChaPolyKey) chacha(CHACHA, 1, 42, key);
        assertEquals("TINK", k.variant);
        assertEquals(42, (int) k.idRequirement);
        // The key material is the last 32 of the 34 value bytes.
        assertArrayEquals(Arrays.copyOfRange(key, 2, 34), k.keyBytes.toByteArray());
        assertThrows(IllegalArgumentException.class, () -> chacha(GCM, 1, 42, key));
        // Malformed values are refused with GeneralSecurityException, not
        // IllegalArgumentException.
        assertThrows(GeneralSecurityException.class, () -> chacha(CHACHA, 3, null, (byte) 8, (byte) 1));
        assertThrows(GeneralSecurityException.class, () -> chacha(CHACHA, 3, null, (byte) 0x12, (byte) 5));
        CipherParameters p = gcm(GCM, (byte) 0x10, (byte) 16);
        assertEquals(Arrays.asList(16, 12, 16, "NO_PREFIX"), Arrays.asList(p.keySizeBytes, p.ivSizeBytes, p.tagSizeBytes, p.variant));
        assertThrows(IllegalArgumentException.class, () -> gcm(CHACHA, (byte) 0x10, (byte) 16));
        // Trailing bytes beyond the parameters, or a value cut short, are both refused.
        assertThrows(GeneralSecurityException.class, () -> gcm(GCM, (byte) 0x10, (byte) 16, (byte) 0x18, (byte) 1));
        assertThrows(GeneralSecurityException.class, () -> gcm(GCM, (byte) 0x10));
        Mac mac = (Mac) su.getMacInstance("HmacSHA256", null);
        assertEquals("HmacSHA256", mac.getAlgorithm());
        // When a provider is given, the Mac comes from that provider.
        assertSame(mac.getProvider(), ((Mac) su.getMacInstance("HmacSHA256", mac.getProvider())).getProvider());
    }

    @Test public void otherCalls() throws Exception {
        assertEquals(Arrays.asList("a", "b"), getStringList("k", new JSONObject("{\"k\":[\"a\",\"b\"]}")));
        assertNull(getStringList("x", new JSONObject()));
        int[] calls = {0};
        // The supplier is memoized: the first get raises calls to 1, and the second returns 1
        // without calling again.
        ValueSupplier once = wrapSerializable(() -> ++calls[0]);
        once.get();
        assertEquals(1, once.get());
        // A supplier that is already wrapped is returned unchanged.
        assertSame(once, wrapSerializable(once));
        assertTrue(wrapSerializable((ValueSupplier & Serializable) () -> 1) instanceof SerializableMemoizingSupplier);
        assertEquals("https://console.firebase.google.com/project/p/performance/app/android:a.b", buildPerformanceConsoleUrl("p", "a.b"));
        assertEquals(3, resolveEnumValue(2));
        assertEquals(1, resolveEnumValue(7));
        JSONObject signals = new JSONObject("{\"a\":1}");
        assertSame(signals, su.logAdRequestSignals(signals));
        // The expected 3 is the first array value 1.5 times 2.
        assertEquals(3f, su.computeInterpolatedValue(new AnimationJsonReader(new StringReader("[1.5, 9]")), 2f));
        boolean[] released = {false};
        // dispose calls release on the Releasable it is given.
        su.dispose((Releasable) () -> released[0] = true);
        assertTrue(released[0]);
        assertSame(ConfigDefaults.VALUES, su.getConfig());
        SignalsFuture future = createSignalsService(RuntimeEnvironment.getApplication(), new SignalsRequest());
        // The future completes only after the main looper runs its posted work.
        assertFalse(future.isDone());
        shadowOf(getMainLooper()).idle();
        assertNotNull(future.get());
    }
}
