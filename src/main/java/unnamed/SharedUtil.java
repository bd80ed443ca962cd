/*
 * Collects a mix of static helpers and implementations of several single-method interfaces, with
 * shared singleton instances and attribute-id arrays as constants. The offline-signal helpers work
 * on two SQLite tables: offline_signal_contents stores serialized protos keyed by timestamp, and
 * offline_signal_statistics holds one counter row per statistic name. incrementRequestStats and
 * resetStatistic only UPDATE existing rows, so insertStatistic must have created a row first or
 * the change is silently lost. queryStatistic backs both getStatisticValue and
 * getLastSuccessfulRequestTime, and findEffectiveAdUnitId relies on hasAnyRegexMatch. Checked
 * exceptions in many methods are passed through sneakyThrow so they escape without being declared.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDAction;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionEmbeddedGoTo;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionHide;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionImportData;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionLaunch;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionMovie;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionNamed;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionRemoteGoTo;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionResetForm;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionSound;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionSubmitForm;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionThread;
import com.tom_roush.pdfbox.pdmodel.interactive.action.PDActionURI;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Mac;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("RestrictedAPI")
public class SharedUtil implements ConfigSource, MacFactory, KeyParser, ParametersParser, StackTraceTrimmer,
        ValueParser, ReleaseAction, SignalsTransform, EmptyCallback, ResultMapper, KeyParsingFunction,
        ParametersParsingFunction {

    /**
     * Named marker constants that are compared by identity elsewhere; the second constructor
     * argument is the same for all five.
     */
    public static final StateSymbol completingAlready = new StateSymbol("COMPLETING_ALREADY", 1);
    public static final StateSymbol completingWaitingChildren = new StateSymbol("COMPLETING_WAITING_CHILDREN", 1);
    public static final StateSymbol completingRetry = new StateSymbol("COMPLETING_RETRY", 1);
    public static final StateSymbol tooLateToCancel = new StateSymbol("TOO_LATE_TO_CANCEL", 1);
    public static final StateSymbol sealedState = new StateSymbol("SEALED", 1);
    /**
     * Two shared boxes wrapping false and true, so callers can reuse them instead of creating new
     * ones.
     */
    public static final EmptyState falseBox = new EmptyState(false);
    public static final EmptyState trueBox = new EmptyState(true);

    /**
     * Shared instance for callers that only need one of the interface implementations; the
     * numbered instances further down are separate objects of the same stateless class.
     */
    public static final SharedUtil INSTANCE = new SharedUtil();
    /**
     * Attribute-id arrays mixing platform and app attributes; reordering an array changes the
     * index at which each attribute appears in it.
     */
    public static final int[] selectableItemBackgroundAttrs = {
            android.R.attr.selectableItemBackground,
            com.karumi.dexter.R.attr.selectableItemBackground
    };
    public static final int[] summaryAttrs = {
            android.R.attr.summaryOn,
            android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            com.obbetra.pdfviewer.pdfreader.R.attr.disableDependentsState,
            com.obbetra.pdfviewer.pdfreader.R.attr.summaryOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.summaryOn
    };
    public static final int[] dialogAttrs = {
            android.R.attr.dialogTitle,
            android.R.attr.dialogMessage,
            android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText,
            android.R.attr.negativeButtonText,
            android.R.attr.dialogLayout,
            com.obbetra.pdfviewer.pdfreader.R.attr.dialogIcon,
            com.obbetra.pdfviewer.pdfreader.R.attr.dialogLayout,
            com.obbetra.pdfviewer.pdfreader.R.attr.dialogMessage,
            com.obbetra.pdfviewer.pdfreader.R.attr.dialogTitle,
            com.obbetra.pdfviewer.pdfreader.R.attr.negativeButtonText,
            com.obbetra.pdfviewer.pdfreader.R.attr.positiveButtonText
    };
    /**
     * entriesAttrs and entryAttrs hold the same four ids in the same order.
     */
    public static final int[] entriesAttrs = {
            android.R.attr.entries,
            android.R.attr.entryValues,
            com.obbetra.pdfviewer.pdfreader.R.attr.entries,
            com.obbetra.pdfviewer.pdfreader.R.attr.entryValues
    };
    public static final int[] entryAttrs = {
            android.R.attr.entries,
            android.R.attr.entryValues,
            com.obbetra.pdfviewer.pdfreader.R.attr.entries,
            com.obbetra.pdfviewer.pdfreader.R.attr.entryValues
    };
    public static final int[] preferenceAttrs = {
            android.R.attr.icon,
            android.R.attr.persistent,
            android.R.attr.enabled,
            android.R.attr.layout,
            android.R.attr.title,
            android.R.attr.selectable,
            android.R.attr.key,
            android.R.attr.summary,
            android.R.attr.order,
            android.R.attr.widgetLayout,
            android.R.attr.dependency,
            android.R.attr.defaultValue,
            android.R.attr.shouldDisableView,
            android.R.attr.fragment,
            android.R.attr.singleLineTitle,
            android.R.attr.iconSpaceReserved,
            com.obbetra.pdfviewer.pdfreader.R.attr.allowDividerAbove,
            com.obbetra.pdfviewer.pdfreader.R.attr.allowDividerBelow,
            com.obbetra.pdfviewer.pdfreader.R.attr.defaultValue,
            com.obbetra.pdfviewer.pdfreader.R.attr.dependency,
            com.obbetra.pdfviewer.pdfreader.R.attr.enabled,
            com.obbetra.pdfviewer.pdfreader.R.attr.fragment,
            com.karumi.dexter.R.attr.icon,
            com.obbetra.pdfviewer.pdfreader.R.attr.iconSpaceReserved,
            com.obbetra.pdfviewer.pdfreader.R.attr.isPreferenceVisible,
            com.obbetra.pdfviewer.pdfreader.R.attr.key,
            com.karumi.dexter.R.attr.layout,
            com.obbetra.pdfviewer.pdfreader.R.attr.order,
            com.obbetra.pdfviewer.pdfreader.R.attr.persistent,
            com.obbetra.pdfviewer.pdfreader.R.attr.selectable,
            com.obbetra.pdfviewer.pdfreader.R.attr.shouldDisableView,
            com.obbetra.pdfviewer.pdfreader.R.attr.singleLineTitle,
            com.obbetra.pdfviewer.pdfreader.R.attr.summary,
            com.karumi.dexter.R.attr.title,
            com.obbetra.pdfviewer.pdfreader.R.attr.widgetLayout
    };
    public static final int[] preferenceFragmentAttrs = {
            android.R.attr.layout,
            android.R.attr.divider,
            android.R.attr.dividerHeight,
            com.obbetra.pdfviewer.pdfreader.R.attr.allowDividerAfterLastItem
    };
    public static final int[] preferenceGroupAttrs = {
            android.R.attr.orderingFromXml,
            com.obbetra.pdfviewer.pdfreader.R.attr.initialExpandedChildrenCount,
            com.obbetra.pdfviewer.pdfreader.R.attr.orderingFromXml
    };
    public static final int[] sizeAttrs = {
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            com.obbetra.pdfviewer.pdfreader.R.attr.maxHeight,
            com.obbetra.pdfviewer.pdfreader.R.attr.maxWidth
    };
    public static final int[] seekBarAttrs = {
            android.R.attr.layout,
            android.R.attr.max,
            com.obbetra.pdfviewer.pdfreader.R.attr.adjustable,
            com.obbetra.pdfviewer.pdfreader.R.attr.min,
            com.obbetra.pdfviewer.pdfreader.R.attr.seekBarIncrement,
            com.obbetra.pdfviewer.pdfreader.R.attr.showSeekBarValue
    };
    public static final int[] switchAttrs = {
            android.R.attr.summaryOn,
            android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            android.R.attr.switchTextOn,
            android.R.attr.switchTextOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.disableDependentsState,
            com.obbetra.pdfviewer.pdfreader.R.attr.summaryOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.summaryOn,
            com.obbetra.pdfviewer.pdfreader.R.attr.switchTextOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.switchTextOn
    };
    public static final int[] switchCompatAttrs = {
            android.R.attr.summaryOn,
            android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            android.R.attr.switchTextOn,
            android.R.attr.switchTextOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.disableDependentsState,
            com.obbetra.pdfviewer.pdfreader.R.attr.summaryOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.summaryOn,
            com.obbetra.pdfviewer.pdfreader.R.attr.switchTextOff,
            com.obbetra.pdfviewer.pdfreader.R.attr.switchTextOn
    };
    /**
     * Further separate stateless instances, interleaved with indexed holders that are built with a
     * fixed integer argument each.
     */
    public static final SharedUtil firstInstance = new SharedUtil();
    public static final SharedUtil secondInstance = new SharedUtil();
    public static final IndexedCallback zeroHolder = new IndexedCallback(0);
    public static final SharedUtil thirdInstance = new SharedUtil();
    public static final IndexedReader twoHolder = new IndexedReader(2);
    public static final IndexedFactory threeHolder = new IndexedFactory(3);
    public static final SharedUtil fourthInstance = new SharedUtil();
    public static final IndexedTask fourHolder = new IndexedTask(4);
    public static final SharedUtil fifthInstance = new SharedUtil();
    public static final SharedUtil sixthInstance = new SharedUtil();
    /**
     * Mutable static with no initialiser here, so it stays null until some other code assigns it.
     */
    public static UiModeManager uiModeManager;

    public SharedUtil() {
    }

    /**
     * The int argument is ignored; the object is the same as one made with the no-argument
     * constructor.
     */
    public SharedUtil(int i) {
    }

    @Override
    public Object getConfig() {
        // Reading the defaults first makes sure their class is initialised.
        List defaults = ConfigDefaults.VALUES;
        // Reads the current value through the registry's source each call, so no config is cached
        // here.
        return ConfigRegistry.source.getConfig().getValue();
    }

    // Collapses repeated frame sequences, keeping at most ten copies of each run.
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] stackTrace) {
        // Maps each frame to the index where it was last seen, which gives the length of a
        // candidate cycle when the frame repeats.
        Map lastSeen = new HashMap();

        // Output buffer sized to the input; index never exceeds the input length because every
        // copied frame comes from a distinct input position.
        StackTraceElement[] stackTraceElementArray = new StackTraceElement[stackTrace.length];
        int index = 0;
        int repeats = 1;
        for (int i = 0; i < stackTrace.length; ++i) {
            StackTraceElement frame = stackTrace[i];
            Integer previousIndex = (Integer) lastSeen.get(frame);
            // The bound keeps stackTrace[i + i2] inside the array for the whole cycle comparison
            // below.
            if (previousIndex != null && i + (i - previousIndex) <= stackTrace.length) {
                int matches = 1;
                for (int i2 = 0; i2 < i - previousIndex; ++i2) {
                    if (!stackTrace[previousIndex + i2].equals(stackTrace[i + i2])) {
                        matches = 0;
                        break;
                    }
                }

                // Example: for A B A B A B C, at i=2 the cycle A B (length 2) matches the
                // preceding A B, so it is copied and repeats becomes 2; the same happens at i=4,
                // then C is copied singly. Every frame is kept in that case, because fewer than
                // ten copies were made.
                if (matches != 0) {
                    int cycleLength = i - previousIndex;
                    // The first occurrence counts as repeat 1, so at most ten copies of a run
                    // survive; further matches are skipped but still advance i.
                    if (repeats < 10) {
                        System.arraycopy(stackTrace, i, stackTraceElementArray, index, cycleLength);
                        index += cycleLength;
                        ++repeats;
                    }

                    lastSeen.put(frame, i);
                    // Jumps past the rest of the matched cycle; the loop increment supplies the
                    // final step. Frames inside the skipped cycle do not update lastSeen.
                    i += cycleLength - 1;
                    continue;
                }
            }

            stackTraceElementArray[index] = stackTrace[i];
            ++index;
            // A singly copied frame ends any run, so the next detected cycle starts counting again
            // from 1.
            repeats = 1;
            lastSeen.put(frame, i);
        }

        StackTraceElement[] trimmed = new StackTraceElement[index];
        System.arraycopy(stackTraceElementArray, 0, trimmed, 0, index);
        // When nothing was dropped the original array is returned rather than the copy.
        return index < stackTrace.length ? trimmed : stackTrace;
    }

    @Override
    public void doNothing() {
    }

    /**
     * Releases the handle by casting it to Releasable; any other type throws ClassCastException.
     */
    @Override
    public void dispose(Object handle) {
        ((Releasable) handle).release();
    }

    @Override
    public Object computeInterpolatedValue(AnimationJsonReader transition, float fraction) {
        // Delegates to JsonValues.readScaled with the reader and fraction unchanged.
        return JsonValues.readScaled(transition, fraction);
    }

    @Override
    public Object logAdRequestSignals(Object object) {
        try {
            JSONObject signals = (JSONObject) object;
            SignalsLog.verbose("Ad request signals:");
            // toString(2) pretty-prints with two-space indentation; its JSONException is rethrown
            // unchecked, and the same object is returned so the call can sit inside a transform
            // chain.
            SignalsLog.verbose(signals.toString(2));
            return signals;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object getMacInstance(String algorithm, Provider provider) {
        try {
            // A null provider falls back to the default provider lookup of Mac.getInstance.
            if (provider == null) {
                return Mac.getInstance(algorithm);
            }
            return Mac.getInstance(algorithm, provider);
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public ChaChaPolyKey parseChaCha20Poly1305Key(KeyEncoding key) {
        try {
            SerializedKey serialization = (SerializedKey) key;
            ParserHandle registry = ChaChaPolySerialization.KEY_PARSER;
            // The serialization must carry exactly this Tink type URL; any other value is rejected
            // before the bytes are parsed.
            if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
            } else {
                try {
                    ChaChaPolyKeyProto keyProto = ChaChaPolyKeyProto.parseFrom(serialization.value, ProtoExtensionRegistry.EMPTY);
                    // Only version 0 is accepted; any other version is turned into a
                    // GeneralSecurityException and then rethrown unchecked.
                    if (keyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } else {
                        // Builds the key from the variant derived from the output prefix type, a
                        // copy of the raw key bytes and the serialization's id requirement.
                        return ChaChaPolyKey.create(ChaChaPolySerialization.toVariant(serialization.outputPrefixType),
                                SecretKeyBytes.copyFrom(keyProto.getKeyValue().toByteArray()), serialization.idRequirement);
                    }
                } catch (ProtoParseException e) {
                    // Proto parse failures are reported as GeneralSecurityException without the
                    // cause, then escape unchecked through the outer catch.
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            }
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public CipherParameters parseAesGcmParameters(SerializedParameters parameters) {
        try {
            ParserHandle registry = AesGcmSerialization.PARAMETERS_PARSER;
            // Rejects templates for any other key type, naming the received type URL in the
            // message.
            if (!parameters.template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters: " + parameters.template.getTypeUrl());
            }
            AesGcmKeyFormatProto keyFormat;
            try {
                keyFormat = AesGcmKeyFormatProto.parseFrom(parameters.template.getValue(), ProtoExtensionRegistry.EMPTY);
            } catch (ProtoParseException e) {
                throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e);
            }

            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 parameters are accepted");
            }
            // Only the key size comes from the parsed format; IV size is fixed at 12 bytes and tag
            // size at 16 bytes regardless of the template.
            AesGcmParametersBuilder builder = new AesGcmParametersBuilder(0);
            builder.setKeySizeBytes(keyFormat.getKeySize());
            builder.ivSizeBytes = 12;
            builder.tagSizeBytes = 16;
            builder.variant = AesGcmSerialization.toVariant(parameters.template.getOutputPrefixType());
            return builder.build();
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Converts only ASCII a–z; other characters, including non-ASCII letters, are left as they
     * are. Example: "abC1" becomes "ABC1".
     */
    public static String toAsciiUpperCase(String original) {
        int length = original.length();
        int firstLowerIndex = 0;
        // Scans for the first lowercase letter so that a string with none is returned as the same
        // instance without copying.
        while (firstLowerIndex < length) {
            char currentChar = original.charAt(firstLowerIndex);
            if (currentChar >= 'a' && currentChar <= 'z') {
                break;
            }
            ++firstLowerIndex;
        }
        if (firstLowerIndex == length) {
            return original;
        }
        char[] chars = original.toCharArray();
        for (int i = firstLowerIndex; i < length; ++i) {
            char currentChar = chars[i];
            if (currentChar >= 'a' && currentChar <= 'z') {
                // Subtracting 32 maps 'a' (97) to 'A' (65), and likewise for every letter in the
                // range.
                chars[i] -= 32;
            }
        }
        return new String(chars);
    }

    /**
     * Returns true as soon as one pattern matches at the start of input; null array or null input
     * gives false.
     */
    public static boolean hasAnyRegexMatch(JSONArray regexArray, String input) {
        if (regexArray == null || input == null) {
            return false;
        }
        for (int i = 0; i < regexArray.length(); ++i) {
            String regex = regexArray.optString(i);
            try {
                // A feature flag decides whether patterns are compiled case-insensitively; each
                // pattern is recompiled on every call.
                Pattern pattern = (Boolean) FlagStore.INSTANCE.values.get(FeatureFlags.REGEX_CASE_INSENSITIVE) ? Pattern.compile(regex, Pattern.CASE_INSENSITIVE) : Pattern.compile(regex);
                Matcher matcher = pattern.matcher(input);
                // lookingAt anchors at the start but not the end, so the pattern "abc" matches the
                // input "abcdef".
                if (matcher.lookingAt()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                // An invalid pattern is reported and skipped, and the remaining patterns are still
                // tried.
                AdsServices.INSTANCE.errorReporter.reportException("RtbAdapterMap.hasAtleastOneRegexMatch", e);
            }
        }
        return false;
    }

    /**
     * Returns a new array holding every chunk in argument order; with no chunks the result is
     * empty.
     */
    public static byte[] concatBytes(byte[]... chunks) {
        try {
            int totalLength = 0;
            int i = 0;
            while (i < chunks.length) {
                int chunkLength = chunks[i].length;
                // Written as a subtraction so the sum cannot wrap: if the next chunk would push
                // the total past Integer.MAX_VALUE the call fails with "exceeded size limit",
                // rethrown unchecked. Example: lengths 3 and 5 give an 8-byte result.
                if (totalLength <= Integer.MAX_VALUE - chunkLength) {
                    totalLength += chunkLength;
                    i++;
                } else {
                    throw new GeneralSecurityException("exceeded size limit");
                }
            }
            byte[] output = new byte[totalLength];
            int outputOffset = 0;
            for (int i2 = 0; i2 < chunks.length; i2++) {
                byte[] chunk = chunks[i2];
                int chunkLength = chunk.length;
                System.arraycopy(chunk, 0, output, outputOffset, chunkLength);
                outputOffset += chunkLength;
            }
            return output;
        } catch (GeneralSecurityException securityException) {
            throw sneakyThrow(securityException);
        }
    }

    /**
     * Reads every stored signal proto; rows whose bytes fail to parse are logged and left out of
     * the result, so its size can be smaller than the row count.
     */
    public static ArrayList loadOfflineSignals(SQLiteDatabase db) {
        ArrayList signals = new ArrayList();
        Cursor cursor = db.query("offline_signal_contents", new String[]{"serialized_proto_data"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            byte[] arr = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                signals.add(OfflineSignalProto.parseFrom(arr));
            } catch (ProtoParseException e) {
                AdsLog.error("Unable to deserialize proto from offline signals database:");
                AdsLog.error(e.getMessage());
            }
        }
        cursor.close();
        return signals;
    }

    /**
     * Compares ASCII letters without regard to case and every other character exactly; a length
     * mismatch returns false before any character is read.
     */
    public static boolean equalsIgnoreAsciiCase(String str1, CharSequence str2) {

        int l = str1.length();
        if (str1 == str2) {
            return true;
        }
        if (l != str2.length()) {
            return false;
        }
        int i = 0;
        for (; i < l; ++i) {
            char left = str1.charAt(i);
            char right = str2.charAt(i);
            // (c | 32) - 97, cast to char, gives 0–25 for A–Z and a–z and a value of at least 26
            // for everything else, since negatives wrap to large chars. Example: 'A' and 'a' both
            // give 0 and compare equal, while '@' and '`' differ and left maps to 65535, so false.
            if (left != right && (((char) ((left | 32) - 97)) >= 26 || ((char) ((left | 32) - 97)) != ((char) ((right | 32) - 97)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Updates the row with this timestamp and inserts a new row only when no row matched, so one
     * timestamp maps to at most one row written through this method.
     */
    public static void upsertOfflineSignal(SQLiteDatabase db, long timestamp, byte[] serializedProto) {
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(timestamp));
        values.put("serialized_proto_data", serializedProto);
        int count = db.update("offline_signal_contents", values, "timestamp = ?", new String[]{String.valueOf(timestamp)});
        if (count == 0) {
            db.insert("offline_signal_contents", null, values);
        }
    }

    /**
     * Returns size bytes of input1 starting at offset input XORed with input2 starting at offset
     * input1offs.
     */
    public static final byte[] xorBytes(int input, int input1offs, int size, byte[] input1, byte[] input2) {

        // Bounds check written as subtraction so the sum of offset and size cannot overflow.
        // Example: input1 of length 10 with size 4 allows offsets up to 6, which reads indices 6
        // to 9.
        if (input1.length - size < input || input2.length - size < input1offs) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }

        byte[] output = new byte[size];
        for (int i = 0; i < size; i++) {
            output[i] = (byte) (input1[i + input] ^ input2[i + input1offs]);
        }
        return output;
    }

    /**
     * An incomplete request increments only total_requests. A completed one increments
     * completed_requests, and also failed_requests when it did not succeed.
     */
    public static void incrementRequestStats(SQLiteDatabase db, boolean completionSuccess, boolean complete) {
        if (!complete) {
            // The statistic name is a fixed literal, so the formatted SQL never contains outside
            // input. Rows that do not exist yet are not created by these updates.
            String sql = "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'";
            sql = String.format(sql, "total_requests");
            db.execSQL(sql);
            return;
        }

        String sql = "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'";
        sql = String.format(sql, "completed_requests");
        db.execSQL(sql);
        if (!completionSuccess) {
            sql = "UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'";
            sql = String.format(sql, "failed_requests");
            db.execSQL(sql);
        }
    }

    /**
     * Maps 0 to failed_requests, 1 to total_requests and 2 to last_successful_request_time; 3 and
     * every other id fall to completed_requests. The caller must close the returned cursor.
     */
    public static Cursor queryStatistic(SQLiteDatabase db, int statisticId) {
        String[] projection = {"value"};
        String[] selectionArgs = new String[1];
        switch (statisticId) {
            case 0:
                selectionArgs[0] = "failed_requests";
                break;
            case 1:
                selectionArgs[0] = "total_requests";
                break;
            case 2:
                selectionArgs[0] = "last_successful_request_time";
                break;
            default:
                selectionArgs[0] = "completed_requests";
                break;
        }
        String selection = "statistic_name = ?";
        return db.query("offline_signal_statistics", projection, selection, selectionArgs, null, null, null);
    }

    /**
     * Adds a counter row starting at 0; incrementRequestStats has nothing to update until this row
     * exists.
     */
    public static void insertStatistic(SQLiteDatabase db, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statisticName);
        values.put("value", 0);
        db.insert("offline_signal_statistics", null, values);
    }

    /**
     * Zeroes the named counter; a name with no row changes nothing.
     */
    public static void resetStatistic(SQLiteDatabase db, String statisticName) {

        ContentValues values = new ContentValues();
        values.put("value", 0);
        String selection = "statistic_name = ?";
        db.update("offline_signal_statistics", values, selection, new String[]{statisticName});
    }

    /**
     * An empty name raises MetadataException with code 4. A null name throws NullPointerException,
     * which the catch rethrows unchanged.
     */
    public static void checkPropertyName(String propertyName) {
        try {
            if (propertyName.length() == 0) {
                throw new MetadataException("Empty property name", 4);
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Null and empty are both rejected with MetadataException code 4, rethrown unchecked.
     */
    public static void checkSchemaNamespace(String namespaceURI) {
        try {
            if (namespaceURI == null || namespaceURI.length() == 0) {
                throw new MetadataException("Empty schema namespace URI", 4);
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Chooses the action subclass from the dictionary's /S name; a null dictionary, an absent /S
     * or an unrecognised type all give null.
     */
    public static PDAction createPdfAction(COSDictionary actionDictionary) {
        PDAction action = null;
        String actionType;

        if (actionDictionary != null) {
            actionType = actionDictionary.getNameAsString(COSName.S);

            // Each comparison calls equals on the literal, so a null actionType simply matches
            // nothing.
            if ("JavaScript".equals(actionType)) {
                action = new PDActionJavaScript(actionDictionary);
            } else if ("GoTo".equals(actionType)) {
                action = new PDActionGoTo(actionDictionary);
            } else if ("Launch".equals(actionType)) {
                action = new PDActionLaunch(actionDictionary);
            } else if ("GoToR".equals(actionType)) {
                action = new PDActionRemoteGoTo(actionDictionary);
            } else if ("URI".equals(actionType)) {
                action = new PDActionURI(actionDictionary);
            } else if ("Named".equals(actionType)) {
                action = new PDActionNamed(actionDictionary);
            } else if ("Sound".equals(actionType)) {
                action = new PDActionSound(actionDictionary);
            } else if ("Movie".equals(actionType)) {
                action = new PDActionMovie(actionDictionary);
            } else if ("ImportData".equals(actionType)) {
                action = new PDActionImportData(actionDictionary);
            } else if ("ResetForm".equals(actionType)) {
                action = new PDActionResetForm(actionDictionary);
            } else if ("Hide".equals(actionType)) {
                action = new PDActionHide(actionDictionary);
            } else if ("SubmitForm".equals(actionType)) {
                action = new PDActionSubmitForm(actionDictionary);
            } else if ("Thread".equals(actionType)) {
                action = new PDActionThread(actionDictionary);
            } else if ("GoToE".equals(actionType)) {
                action = new PDActionEmbeddedGoTo(actionDictionary);
            }
        }


        return action;
    }

    /**
     * Casts block to CoroutineBlock and returns whatever its create builds from result and
     * completion; a block of any other type throws ClassCastException.
     */
    public static final TaskContinuation invokeWithCompletion(Object result, TaskContinuation completion, SuspendBlock block) {
        TaskContinuation blockResult = ((CoroutineBlock) block).create(result, completion);
        return blockResult;
    }

    /**
     * Calls findViewById on each direct child of rootView in order and returns the first hit.
     * rootView itself is not matched, and a non-ViewGroup root gives null.
     */
    public static View findViewByIdRecursive(View rootView, int viewId) {

        View foundView = null;
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroupRoot = (ViewGroup) rootView;
            int viewGroupRootChildCount = viewGroupRoot.getChildCount();
            for (int viewGroupRootChildCounter = 0; viewGroupRootChildCounter < viewGroupRootChildCount; viewGroupRootChildCounter++) {
                View viewGroupRootChild = viewGroupRoot.getChildAt(viewGroupRootChildCounter);
                View result = viewGroupRootChild.findViewById(viewId);

                if (result != null) {
                    foundView = result;
                    break;
                }
            }
        }
        return foundView;
    }

    public static Drawable loadDrawable(Context context, int drawableId) {
        return AppCompatDrawableManager.get().getDrawable(context, drawableId);
    }

    /**
     * Fills the format with a fixed host constant, then projectId, then packageName after
     * "android:".
     */
    public static String buildPerformanceConsoleUrl(String projectId, String packageName) {
        String format = "%s/project/%s/performance/app/android:%s";
        Object[] args = new Object[]{"https://console.firebase.google.com", projectId, packageName};
        return String.format(format, args);
    }

    /**
     * Returns the intercepted form of a BaseContinuation and caches it in that continuation's
     * intercepted field, so the interceptor is asked at most once per continuation. Any other
     * continuation is returned unchanged.
     */
    public static final TaskContinuation intercepted(TaskContinuation intercept) {
        BaseContinuation continuationImpl = intercept instanceof BaseContinuation ? (BaseContinuation) intercept : null;
        if (continuationImpl != null) {
            TaskContinuation intercepted = continuationImpl.intercepted;
            if (intercepted == null) {
                ExecutionContext context = continuationImpl.context;
                // A null context throws here instead of failing later during the key lookup.
                Intrinsics.checkNotNull(context);
                ResumeInterceptor interceptor = context.get(ResumeInterceptor.Key.INSTANCE);
                // With no interceptor in the context, or one that returns null, the continuation
                // itself is cached as its own intercepted form.
                if (interceptor == null || (intercepted = interceptor.interceptContinuation(continuationImpl)) == null) {
                    intercepted = continuationImpl;
                }
                continuationImpl.intercepted = intercepted;
            }
            return intercepted;
        }
        return intercept;
    }

    /**
     * Fills a missing hint in the editor info from the nearest ancestor that is a HintProvider.
     * Nothing happens when the connection is null or a hint is already set.
     */
    public static void applyParentHint(View view, EditorInfo attribute, InputConnection editTextInputConnection) {
        if (editTextInputConnection != null && attribute.hintText == null) {

            // Walks up while parents are Views. The first HintProvider ends the walk even when its
            // hint is null, so providers higher up are never consulted.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof HintProvider) {

                    CharSequence hint = ((HintProvider) parent).getHint();
                    if (hint != null) {
                        attribute.hintText = hint;
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * A FailureResult becomes the failure wrapper built by ResultKt.createFailure from its
     * exception; every other value passes through as is.
     */
    public static final Object unwrapValue(Object obj) {
        if (obj instanceof FailureResult) {
            return ResultKt.createFailure(((FailureResult) obj).exception);
        }
        return obj;
    }

    // Maps 0, 1 and 2 to 1, 2 and 3; any other value falls back to 1.
    public static int resolveEnumValue(int value) {
        // Each candidate from 1 to 3 yields candidate & 3 minus one (1 gives 0, 2 gives 1, 3 gives
        // 2), and the first whose ordinal equals value is returned.
        int candidate;
        for (candidate = 1; candidate < 4; ++candidate) {
            int ordinal = candidate & 3;
            ordinal = ordinal == 0 ? 3 : ordinal - 1;
            if (ordinal == value) {
                return candidate & 3;
            }
        }
        return 1;
    }

    /**
     * Id 2 returns 0 without querying, because that row holds a timestamp read as a long by
     * getLastSuccessfulRequestTime. Other ids return the stored int, or 0 when the row is missing.
     */
    public static int getStatisticValue(SQLiteDatabase db, int statisticId) {
        if (statisticId == 2) {
            return 0;
        }
        Cursor cursor = queryStatistic(db, statisticId);
        int value = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return value;
    }

    /**
     * Mirror of toAsciiUpperCase: only A–Z change, and adding 32 maps 'A' (65) to 'a' (97). A
     * string without uppercase letters is returned as the same instance.
     */
    public static String toAsciiLowerCase(String original) {
        final int length = original.length();
        int firstUpperIndex = 0;
        while (firstUpperIndex < length) {
            char currentChar = original.charAt(firstUpperIndex);
            if (currentChar >= 'A' && currentChar <= 'Z') {
                break;
            }
            ++firstUpperIndex;
        }
        if (firstUpperIndex == length) {
            return original;
        }
        final char[] chars = original.toCharArray();
        for (int i = firstUpperIndex; i < length; ++i) {
            char currentChar = chars[i];
            if (currentChar >= 'A' && currentChar <= 'Z') {
                chars[i] += 32;
            }
        }
        return new String(chars);
    }

    /**
     * Returns the effective_ad_unit_id of the first configuration, in array order, whose
     * "including" patterns match the ad unit and whose "excluding" patterns do not. A null object,
     * a missing key or no match gives "".
     */
    public static String findEffectiveAdUnitId(JSONObject configurations, String adUnitId, String adResponseKey) {
        String resultAdUnitId;
        if (configurations == null) {
            resultAdUnitId = "";
            return resultAdUnitId;
        }
        JSONArray request = configurations.optJSONArray(adResponseKey);
        if (request == null) {
            resultAdUnitId = "";
            return resultAdUnitId;
        }

        for (int i = 0; i < request.length(); i++) {
            JSONObject config = request.optJSONObject(i);
            if (config != null) {
                JSONArray adUnitsInclude = config.optJSONArray("including");
                JSONArray adUnitsExclude = config.optJSONArray("excluding");

                // A missing "including" array counts as no match, so that configuration is
                // skipped. A missing "excluding" array counts as not excluded.
                boolean containsThis = hasAnyRegexMatch(adUnitsInclude, adUnitId);
                boolean containsExcept = hasAnyRegexMatch(adUnitsExclude, adUnitId);

                if (containsThis && !containsExcept) {
                    // A matching configuration without effective_ad_unit_id ends the search with
                    // "" instead of trying later entries.
                    resultAdUnitId = config.optString("effective_ad_unit_id", "");
                    return resultAdUnitId;
                }
            }
        }
        resultAdUnitId = "";
        return resultAdUnitId;
    }

    /**
     * Returns null when the key is absent or not an array, otherwise an unmodifiable list in array
     * order. A JSONException from reading an element is rethrown unchecked.
     */
    public static final List getStringList(String jsonKey, JSONObject jsonObject) {
        try {
            List result = null;
            JSONArray array = jsonObject.optJSONArray(jsonKey);
            if (array != null) {
                final ArrayList stringList = new ArrayList(array.length());
                int index = 0;
                while (index < array.length()) {
                    stringList.add(array.getString(index));
                    ++index;
                }
                result = Collections.unmodifiableList(stringList);
            }
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Creates the connection holder and a future bound to it, passes both to the connected and
     * failure callbacks, then builds and connects the client. The future is returned at once,
     * before any connection result.
     */
    public static final SignalsFuture createSignalsService(Context context, SignalsRequest builder) {
        final SignalsConnection clientBuilder = new SignalsConnection(context);
        final SignalsFuture future = new SignalsFuture(clientBuilder);
        final ConnectedCallback connection = new ConnectedCallback(clientBuilder, builder, future);
        final ConnectionFailedListener disconnection = new ConnectionFailedListener(clientBuilder, future);
        // The client is assigned and connected while holding the holder's lock, so other code that
        // synchronises on that lock sees the client already set.
        synchronized (clientBuilder.lock) {
            (clientBuilder.client = new SignalsClient(context, AdsServices.INSTANCE.looperSource.getLooper(), connection, disconnection)).connect();
            return future;
        }
    }

    /**
     * Wrapping is idempotent: an input that is already either memoizing supplier is returned
     * unchanged. Otherwise the wrapper matches the input's serializability.
     */
    public static ValueSupplier wrapSerializable(ValueSupplier input) {
        if ((input instanceof PlainMemoizingSupplier) || (input instanceof SerializableMemoizingSupplier)) {
            return input;
        }
        if (input instanceof Serializable) {
            return new SerializableMemoizingSupplier(input);
        } else {
            return new PlainMemoizingSupplier(input);
        }
    }

    /**
     * Uses relative get and put, so the position of each of the three buffers advances by length.
     * A negative length, or any buffer with fewer than length bytes remaining, is rejected before
     * anything is written.
     */
    public static final void xorBuffers(ByteBuffer result, ByteBuffer input1, ByteBuffer input2, int length) {
        if (length < 0 || input1.remaining() < length || input2.remaining() < length || result.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }

        for (int i = 0; i < length; i++) {
            result.put((byte) (input1.get() ^ input2.get()));
        }
    }

    /**
     * Reads the id-2 row as a long, which holds a time value too large for the int read in
     * getStatisticValue; a missing row gives 0.
     */
    public static long getLastSuccessfulRequestTime(SQLiteDatabase db) {
        long value = 0;
        Cursor cursor = SharedUtil.queryStatistic(db, 2);
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            value = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return value;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original exception object is thrown as is. The declared
        // RuntimeException return lets callers write "throw sneakyThrow(e)", which satisfies the
        // compiler's flow checks.
        throw (T) thrown;
    }

}
