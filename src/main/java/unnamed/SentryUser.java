/*
 * Sentry user record that converts to and from JSON. The deserializer reads known keys into fields
 * and collects any other key into unknownFields. serialize writes the known fields that are
 * non-null, then passes each unknown key to MapEntrySerializer.writeEntry inside the same object.
 * equals and hashCode use only email, id, username and ipAddress.
 */
package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SentryUser implements JsonSerializable {
    public String email;
    public String id;
    public String ipAddress;
    public String username;
    public String name;
    public GeoLocation geo;
    public Map<String, String> data;
    /**
     * Stays null unless a read finds an unrecognized key, because the deserializer creates this
     * map on demand.
     */
    public Map<String, Object> unknownFields;

    public static final class SentryUserDeserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(ObjectReader objectReader, ILogger serializationContext) {
            objectReader.beginObject();
            ConcurrentHashMap<String, Object> concurrentHashMap = null;
            SentryUser sentryUser = new SentryUser();
            // Loops while the next token is a property name. The closing brace ends the loop, and
            // endObject consumes it.
            while (objectReader.peek() == JsonToken.NAME) {
                String nextName = objectReader.nextName();
                // A null name throws NullPointerException here, before the string switch.
                nextName.getClass();
                switch (nextName) {
                    case "email":
                        sentryUser.email = objectReader.nextString();
                        break;
                    case "name":
                        sentryUser.name = objectReader.nextString();
                        break;
                    case "id":
                        sentryUser.id = objectReader.nextString();
                        break;
                    case "username":
                        sentryUser.username = objectReader.nextString();
                        break;
                    case "ip_address":
                        sentryUser.ipAddress = objectReader.nextString();
                        break;
                    case "data":
                        // The nested value is read untyped and cast to Map, so a value that is not
                        // an object fails with ClassCastException.
                        sentryUser.data = io.sentry.util.CollectionUtils.newConcurrentHashMap((Map) objectReader.nextUnknown());
                        break;
                    case "geo":
                        sentryUser.geo = GeoLocation.Deserializer.parse(objectReader, serializationContext);
                        break;
                    default:
                        // The map is created only for the first unknown key, so unknownFields
                        // stays null when all keys are known.
                        if (concurrentHashMap == null) {
                            concurrentHashMap = new ConcurrentHashMap<>();
                        }
                        objectReader.nextInto(serializationContext, concurrentHashMap, nextName);
                        break;
                }
            }
            sentryUser.unknownFields = concurrentHashMap;
            objectReader.endObject();
            return sentryUser;
        }
    }

    /**
     * Strings and geo are shared references to the source's values, while data and unknownFields
     * go through newConcurrentHashMap.
     */
    public SentryUser(SentryUser sentryUser) {
        this.email = sentryUser.email;
        this.username = sentryUser.username;
        this.id = sentryUser.id;
        this.ipAddress = sentryUser.ipAddress;
        this.name = sentryUser.name;
        this.geo = sentryUser.geo;
        this.data = io.sentry.util.CollectionUtils.newConcurrentHashMap(sentryUser.data);
        this.unknownFields = io.sentry.util.CollectionUtils.newConcurrentHashMap(sentryUser.unknownFields);
    }

    /**
     * Empty user with all fields null. The deserializer fills it in.
     */
    public SentryUser() {
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (this != o) {
            if (o == null || SentryUser.class != o.getClass()) {
                return false;
            }
            SentryUser sentryUser = (SentryUser) o;
            // name, geo, data and unknownFields are ignored, so two users that differ only in
            // those fields are equal.
            z = !io.sentry.util.Objects.equals(this.email, sentryUser.email) || !io.sentry.util.Objects.equals(this.id, sentryUser.id) || !io.sentry.util.Objects.equals(this.username, sentryUser.username) || !io.sentry.util.Objects.equals(this.ipAddress, sentryUser.ipAddress) ? false : true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the equals and hashCode
        // contract.
        return Arrays.hashCode(new Object[]{this.email, this.id, this.username, this.ipAddress});
    }

    @Override
    public final void serialize(JsonWriterBase writer, ILogger serializationContext) throws IOException {
        // The cast means serialize accepts only a JsonEncoder, and any other JsonWriterBase throws
        // ClassCastException.
        JsonEncoder objectWriter = (JsonEncoder) writer;

        objectWriter.beginObject();
        // Each field is written only when non-null, so absent values are left out rather than
        // written as null.
        if (this.email != null) {
            objectWriter.name("email");
            objectWriter.valueString(this.email);
        }
        if (this.id != null) {
            objectWriter.name("id");
            objectWriter.valueString(this.id);
        }
        if (this.username != null) {
            objectWriter.name("username");
            objectWriter.valueString(this.username);
        }
        if (this.ipAddress != null) {
            objectWriter.name("ip_address");
            objectWriter.valueString(this.ipAddress);
        }
        if (this.name != null) {
            objectWriter.name("name");
            objectWriter.valueString(this.name);
        }
        if (this.geo != null) {
            objectWriter.name("geo");
            this.geo.serialize(objectWriter, serializationContext);
        }
        if (this.data != null) {
            objectWriter.name("data");
            objectWriter.valueObject(serializationContext, this.data);
        }
        // Unknown fields are written after the known ones and before endObject, in the same
        // object.
        Map<String, Object> unknownFields = this.unknownFields;
        if (unknownFields != null) {
            for (String str : unknownFields.keySet()) {
                MapEntrySerializer.writeEntry(this.unknownFields, str, objectWriter, str, serializationContext);
            }
        }
        objectWriter.endObject();
    }
}
