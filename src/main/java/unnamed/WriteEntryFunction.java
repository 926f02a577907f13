/*
 * Kotlin function reference of arity one to EntryLogger's writeEntry, whose invoke routes a
 * logging entry to Logger2. Message entries are logged under their tag as a format string with its
 * arguments. Tracked events are logged under their label with their name, their properties as
 * JSON, and the registered log properties as JSON. FAILURE goes to the error level, while INFO and
 * SUCCESS go to the info level. The name, owner and signature overrides describe the referenced
 * function for Kotlin reflection.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class WriteEntryFunction extends FunctionReference implements ResultFunction {
    public WriteEntryFunction(EntryLogger al) {
        // The arity of 1 matches the single entry parameter of invoke, and the EntryLogger is kept
        // as the bound receiver.
        super(1, al);
    }

    @Override
    public final String getName() {
        return "writeEntry";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(EntryLogger.class);
    }

    @Override
    public final String getSignature() {
        return "writeEntry$AlLogging_release(Lcom/telmetia/logging/entry/IAlEntry;)V";
    }

    @Override
    public Object invoke(Object obj) {
        // Any other argument type throws ClassCastException at this cast, and the check below
        // rejects a null entry.
        Event entry = (Event) obj;
        Intrinsics.checkParameterIsNotNull(entry, "p1");
        // Entries that are neither TypedArgs messages nor TrackedEvents are ignored and only Unit
        // is returned.
        if (entry instanceof TypedArgs) {
            TypedArgs messageEntry = (TypedArgs) entry;
            Logger2.tag(messageEntry.getTag());
            switch (messageEntry.getType()) {
                case INFO: {
                    String format = messageEntry.getMessage();
                    Object[] args = messageEntry.getArguments();
                    // Arrays.copyOf passes a copy of the arguments as the varargs, so the logger
                    // cannot change the entry's own array.
                    Logger2.info(format, Arrays.copyOf(args, args.length));
                    break;
                }
                case FAILURE: {
                    String format = messageEntry.getMessage();
                    Object[] args = messageEntry.getArguments();
                    Logger2.error(format, Arrays.copyOf(args, args.length));
                    break;
                }
                // SUCCESS is logged at info level, the same as INFO.
                case SUCCESS: {
                    String format = messageEntry.getMessage();
                    Object[] args = messageEntry.getArguments();
                    Logger2.info(format, Arrays.copyOf(args, args.length));
                    break;
                }
                default:
                    break;
            }
        } else if (entry instanceof TrackedEvent) {
            TrackedEvent eventEntry = (TrackedEvent) entry;
            // The registered properties are serialized once per tracked event, before the type is
            // checked, so this runs even for types that log nothing.
            String user = JsonUtils.toJson(LogProperties.registeredProperties);
            Logger2.tag(eventEntry.getLabel());
            switch (eventEntry.getType()) {
                case INFO:
                    // For an event named "login" the log has three lines: "login", then "props:"
                    // with the properties JSON, then "user:" with the registered properties JSON.
                    Logger2.info("%s\nprops: %s\nuser: %s", eventEntry.getName(), JsonUtils.toJson(eventEntry.getProperties()), user);
                    break;
                case FAILURE:
                    Logger2.error("%s\nprops: %s\nuser: %s", eventEntry.getName(), JsonUtils.toJson(eventEntry.getProperties()), user);
                    break;
                case SUCCESS:
                    Logger2.info("%s\nprops: %s\nuser: %s", eventEntry.getName(), JsonUtils.toJson(eventEntry.getProperties()), user);
                    break;
                default:
                    break;
            }
        }
        // Unit is returned for every entry, whether or not anything was logged.
        return Unit.INSTANCE;
    }
}
