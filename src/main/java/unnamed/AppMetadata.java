/*
 * Holds an application's name and version plus any unrecognised JSON fields, and converts it to
 * and from JSON. serialize writes name and version only when they are non-null, then writes each
 * extras entry as its own top-level field. The nested parser reads name and version into the
 * fields and sends every other field into a lazily created concurrent map, so unknown keys survive
 * a round trip. Equality and hashing use only name and version, so instances that differ only in
 * extras compare equal.
 */
package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppMetadata implements JsonSerializable
{
	public String name;

	public String version;

	public Map<String, Object> extras;

	public AppMetadata()
	{
	}

	public AppMetadata(final AppMetadata app)
	{
		name = app.name;
		version = app.version;
		extras = io.sentry.util.CollectionUtils.newConcurrentHashMap(app.extras);
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		final AppMetadata app = (AppMetadata) obj;
		return io.sentry.util.Objects.equals(name, app.name) && io.sentry.util.Objects.equals(version, app.version);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(new Object[]{ name, version });
	}

	@Override
	public void serialize(final JsonWriterBase writer,
						  final ILogger ctx) throws IOException
	{
		// The writer must really be a JsonEncoder; any other JsonWriterBase makes this cast throw
		// ClassCastException.
		final JsonEncoder enc = (JsonEncoder) writer;

		enc.beginObject();
		if (name != null)
		{
			enc.name("name");
			enc.valueString(name);
		}
		if (version != null)
		{
			enc.name("version");
			enc.valueString(version);
		}
		if (extras != null)
		{
			for (final String key : extras.keySet())
			{
				// Extras sit beside name and version rather than being nested under an extras
				// object.
				MapEntrySerializer.writeEntry(extras, key, enc, key, ctx);
			}
		}
		enc.endObject();
	}

	public static final class AppMetadataParser implements JsonDeserializer
	{
		@Override
		public Object deserialize(final ObjectReader reader,
								  final ILogger ctx)
		{
			return parse(reader, ctx);
		}

		public static AppMetadata parse(final ObjectReader reader,
										final ILogger ctx)
		{
			reader.beginObject();
			final AppMetadata deserialized = new AppMetadata();
			// Stays null when the object holds only name and version, so a parsed instance then
			// has null extras, not an empty map.
			Map<String, Object> extras = null;
			// Loops while the next token is a field name, so the loop ends at the object's closing
			// brace.
			while (reader.peek() == JsonToken.NAME)
			{
				final String value = reader.nextName();
				switch (value)
				{
					case "name":
						deserialized.name = reader.nextString();
						break;
					case "version":
						deserialized.version = reader.nextString();
						break;
					default:
						if (extras == null)
						{
							extras = new ConcurrentHashMap<String, Object>();
						}
						reader.nextInto(ctx, extras, value);
				}
			}
			deserialized.extras = extras;
			reader.endObject();
			return deserialized;
		}
	}
}
