package unnamed;

/** Holds a value and its type id while typed output is written. */
public final class TypeIdContext {
	public final com.fasterxml.jackson.core.JsonToken generator;
	public Object value;
	public Object typeId;
	public boolean visible;
	public String propertyName;
	public Inclusion inclusion;
	public Class<?> typeClass;

	/**
	 * Only value, typeId and generator are set here. The other fields keep their defaults until
	 * assigned.
	 */
	public TypeIdContext(com.fasterxml.jackson.core.JsonToken v, Object typedValue) {
		this.value = typedValue;
		this.typeId = null;
		this.generator = v;
	}

	/** Ways a type id can be included with a value. */
	public enum Inclusion {
		WRAPPER_ARRAY,
		WRAPPER_OBJECT,
		METADATA_PROPERTY,
		PAYLOAD_PROPERTY,
		PARENT_PROPERTY;

		/** True for the property-based inclusions, which need an object context. */
		public boolean requiresObjectContext() {
			// PARENT_PROPERTY and both wrapper kinds return false.
			return this == METADATA_PROPERTY || this == PAYLOAD_PROPERTY;
		}
	}
}
