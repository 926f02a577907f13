/*
 * Groups static helpers with a do-nothing session channel. The coroutine helpers build a starting
 * continuation from a lambda, or return the intercepted form of a continuation. The codec helpers
 * write and read maps, enums and nullable strings in a count- or flag-prefixed layout, and each
 * decode must read fields in the same order its encode wrote them. The instance methods accept
 * every call and keep nothing, returning null records and a new empty map.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.ApiStatus;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

@ApiStatus.Internal
public class CoroutineSerializers implements Provider, SessionChannel {
    public static final CoroutineSerializers INSTANCE = new CoroutineSerializers();

    /**
     * Appends the name to the shared registry's entries with no duplicate check.
     */
    public static void register(String entryName) {
        ExtensionRegistry registry = ExtensionRegistry.getInstance();
        registry.entries.add(entryName);
    }

    /**
     * Returns a continuation that runs the lambda and then resumes completion. Nothing is resumed
     * here.
     */
    public static final BaseContinuationImpl createCoroutine(Function1 resultFunction, Continuation completion) {
        Intrinsics.checkNotNullParameter(resultFunction, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A BaseContinuationImpl builds its own continuation through create.
        if (resultFunction instanceof BaseContinuationImpl) {
            return (BaseContinuationImpl) (Continuation) ((BaseContinuationImpl) resultFunction).create(completion);
        }
        CoroutineContext context = completion.getContext();
        // An empty context gets the wrapper without context. Any other context is passed into
        // the wrapper.
        return context == EmptyCoroutineContext.INSTANCE ? new SuspendBlockContinuation(resultFunction, completion) : new ContextualContinuation(completion, context, resultFunction);
    }

    @SuppressWarnings("unchecked")
    public static final Continuation invokeCoroutine(Function2 function2, Object obj, Continuation completion) {
        Continuation continuation;
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A BaseContinuationImpl builds its own continuation. Other functions are wrapped according
        // to the completion's context.
        if (function2 instanceof BaseContinuationImpl) {
            continuation = ((BaseContinuationImpl) function2).create(obj, completion);
        } else {
            CoroutineContext context = completion.getContext();
            continuation = context == EmptyCoroutineContext.INSTANCE ? new CoroutineRunner(function2, obj, completion) : new ContextualRunner(completion, context, function2, obj);
        }
        return continuation;
    }

    /**
     * Reads a count, then that many pairs, decoding each key before its value, as encodeMap writes
     * them. A count of 0, or a negative count, gives an empty map. A repeated key keeps its first
     * position and takes the last value.
     */
    public static final LinkedHashMap decodeMap(PrimitiveReader reader, ValueCodec keyDecoder, ValueCodec valueDecoder)  throws Exception {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Intrinsics.checkNotNullParameter(keyDecoder, "keyDecoder");
        Intrinsics.checkNotNullParameter(valueDecoder, "valueDecoder");
        int readInt = reader.readInt();
        if (readInt == 0) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (int i = 0; i < readInt; i++) {
            linkedHashMap.put(keyDecoder.decode(reader), valueDecoder.decode(reader));
        }
        return linkedHashMap;
    }

    /**
     * Reads the presence flag that encodeNullableString writes. A string follows only when the
     * flag is true; otherwise null is returned.
     */
    public static final String decodeNullableString(PrimitiveReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        return reader.readBoolean() ? reader.readString() : null;
    }

    /**
     * Only the ordinal is written, so reordering the enum's constants changes which constant a
     * stored number means.
     */
    public static final void encodeEnum(PrimitiveWriter writer, Enum value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        writer.writeInt(value.ordinal());
    }

    /**
     * Writes the size, then each key and value in the map's iteration order. The parameter named
     * set is a Map, and its null check reports the name obj.
     */
    public static final void encodeMap(PrimitiveWriter writer, Map set, ValueCodec keyEncoder, ValueCodec valueEncoder) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "<this>");
        Intrinsics.checkNotNullParameter(set, "obj");
        Intrinsics.checkNotNullParameter(keyEncoder, "keyEncoder");
        Intrinsics.checkNotNullParameter(valueEncoder, "valueEncoder");
        writer.writeInt(set.size());
        for (Map.Entry entry : (Set<Map.Entry>) set.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            keyEncoder.encode(writer, key);
            valueEncoder.encode(writer, value);
        }
    }

    /**
     * Writes true and then the string, or only false for null. For example, null takes one
     * boolean, and "ab" takes a boolean plus the encoded string.
     */
    public static final void encodeNullableString(PrimitiveWriter writer, String str) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "<this>");
        writer.writeBoolean(str != null);
        if (str != null) {
            writer.writeString(str);
        }
    }

    /**
     * Only a ContinuationImpl goes through its interceptor; any other continuation is returned
     * unchanged.
     */
    public static final Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl continuationImpl = null;
        if (continuation instanceof ContinuationImpl) {
            continuationImpl = (ContinuationImpl) continuation;
        }
        if (continuationImpl == null) {
            return continuation;
        }
        return continuationImpl.intercepted();
    }

    /**
     * The Provider and SessionChannel methods below ignore their arguments and store nothing.
     */
    @Override
    public void addListener(SessionCallback changeListener) {
    }

    @Override 
    public List getRecords(SessionKey query) {
        return null;
    }

    @Override
    public void removeRecords(SessionKey query) {
    }

    @Override
    public void close() {
    }

    @Override
    public void setStatus(SessionStatus status) {
    }

    @Override
    public Object getValue() {
        // Each call returns a new empty map, so writes to one map are not seen by later calls.
        return new ConcurrentHashMap();
    }
}
