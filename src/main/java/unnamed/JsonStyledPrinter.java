package unnamed;

import java.io.Serializable;

/**
 * Pretty printer: arrays stay on one line with spaces, objects are indented per nesting level.
 */
public final class JsonStyledPrinter implements PrettyPrinter, Copyable<JsonStyledPrinter>, Serializable {
	private static final long serialVersionUID = 1L;
	public static final SerializedString DEFAULT_SEPARATOR;
	static {
		DEFAULT_SEPARATOR = new SerializedString(" ");
	}
	public IndentStyle arrayStyle = SpaceArrayStyle.INSTANCE;
	public IndentStyle objectStyle = IndentPrinter.LINE_SEPARATOR;
	public boolean useSpaceAfterName = true;
	/**
	 * Transient, so the depth restarts at 0 after deserialization.
	 */
	public transient int indentLevel;
	public final SerializableString rootSeparatorValue;
	public Separators valueSeparator;
	public String objectFieldSeparator;
	public JsonStyledPrinter() {
		this.valueSeparator = PrettyPrinter.DEFAULT_SEPARATORS;
		this.objectFieldSeparator = " : ";
		rootSeparatorValue = DEFAULT_SEPARATOR;
	}
	@Override
	public final JsonStyledPrinter createCopy() {
		return new JsonStyledPrinter(this);
	}
	@Override
	public final void writeArrayValueSeparator(JsonGenerator jsonGenerator) {
		// getClass only forces a null check. The separator itself is always ','.
		valueSeparator.getClass();
		jsonGenerator.writeRaw(',');
		arrayStyle.writeIndent(jsonGenerator, indentLevel);
	}
	@Override
	public final void beginArray(JsonGenerator jsonGenerator) {
		if (!arrayStyle.isInline()) {
			// Depth changes only for non-inline styles. Every begin must be matched by its end.
			++indentLevel;
		}
		jsonGenerator.writeRaw('[');
	}
	@Override
	public final void endArray(JsonGenerator jsonGenerator, int i) {
		IndentStyle indentStyle = arrayStyle;
		if (!indentStyle.isInline()) {
			--indentLevel;
		}
		// An empty container gets a single space, giving "[ ]" or "{ }".
		if (i > 0) {
			indentStyle.writeIndent(jsonGenerator, indentLevel);
		} else {
			jsonGenerator.writeRaw(' ');
		}
		jsonGenerator.writeRaw(']');
	}
	@Override
	public final void beginObject(JsonGenerator jsonGenerator) {
		jsonGenerator.writeRaw('{');
		if (!objectStyle.isInline()) {
			++indentLevel;
		}
	}
	@Override
	public final void endObject(JsonGenerator jsonGenerator, int i) {
		IndentStyle indentStyle = objectStyle;
		if (!indentStyle.isInline()) {
			--indentLevel;
		}
		if (i > 0) {
			indentStyle.writeIndent(jsonGenerator, indentLevel);
		} else {
			jsonGenerator.writeRaw(' ');
		}
		jsonGenerator.writeRaw('}');
	}
	@Override
	public final void writeObjectEntrySeparator(JsonGenerator jsonGenerator) {
		valueSeparator.getClass();
		jsonGenerator.writeRaw(',');
		objectStyle.writeIndent(jsonGenerator, indentLevel);
	}
	@Override
	public final void writeObjectFieldValueSeparator(JsonGenerator jsonGenerator) {
		if (useSpaceAfterName) {
			// With the default " : ", a field prints as "a" : 1. Without the space it prints as
			// "a":1.
			jsonGenerator.writeRaw(objectFieldSeparator);
		} else {
			valueSeparator.getClass();
			jsonGenerator.writeRaw(':');
		}
	}
	@Override
	public final void writeRootSeparator(JsonGenerator jsonGenerator) {
		if (rootSeparatorValue != null) {
			jsonGenerator.writeRaw(rootSeparatorValue);
		}
	}
	@Override
	public final void writeArrayOpenIndent(JsonGenerator jsonGenerator) {
		arrayStyle.writeIndent(jsonGenerator, indentLevel);
	}
	@Override
	public final void writeObjectOpenIndent(JsonGenerator jsonGenerator) {
		objectStyle.writeIndent(jsonGenerator, indentLevel);
	}
	/**
	 * Copies indentLevel too, so a copy taken mid-write carries on at the same depth.
	 */
	public JsonStyledPrinter(JsonStyledPrinter print) {
		SerializableString rootSeparator = print.rootSeparatorValue;
		arrayStyle = SpaceArrayStyle.INSTANCE;
		objectStyle = IndentPrinter.LINE_SEPARATOR;
		useSpaceAfterName = true;
		arrayStyle = print.arrayStyle;
		objectStyle = print.objectStyle;
		useSpaceAfterName = print.useSpaceAfterName;
		indentLevel = print.indentLevel;
		valueSeparator = print.valueSeparator;
		objectFieldSeparator = print.objectFieldSeparator;
		rootSeparatorValue = rootSeparator;
	}
	public interface IndentStyle {
		public void writeIndent(JsonGenerator jsonGenerator, int i);
		public boolean isInline();
	}
	public static class InlineAwareStyle implements IndentStyle,Serializable {
		// writes nothing
		@Override
		public void writeIndent(JsonGenerator jsonGenerator, int i) {
		}
		@Override
		public boolean isInline() {
			// Inline unless the style is an IndentPrinter.
			return  !(this instanceof IndentPrinter);
		}
	}
	public static final class SpaceArrayStyle extends InlineAwareStyle {
		public static final SpaceArrayStyle INSTANCE = new SpaceArrayStyle();
		@Override
		public final void writeIndent(JsonGenerator jsonGenerator, int i) {
			jsonGenerator.writeRaw(' ');
		}
		@Override
		public final boolean isInline() {
			return true;
		}
	}
}
