/*
 * Formats Jackson JSON output by writing raw punctuation and delegating whitespace to two
 * pluggable IndentStyle strategies, one for arrays and one for objects. The generator calls the
 * PrettyPrinter hooks in document order, and the start and end hooks raise and lower indentLevel
 * only for styles that report themselves as not inline. The end hooks and separator hooks pass
 * that level to the style's writeIndent. With the default SpaceArrayStyle, [1,2] becomes "[ 1, 2
 * ]" and an empty array becomes "[ ]". createInstance copies the whole configuration, including
 * the current level, so each generator gets its own mutable printer.
 */
package unnamed;

import java.io.IOException;

import com.fasterxml.jackson.core.util.Separators;

import com.fasterxml.jackson.core.io.SerializedString;

import com.fasterxml.jackson.core.PrettyPrinter;

import com.fasterxml.jackson.core.SerializableString;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.Serializable;

public final class JsonStyledPrinter implements PrettyPrinter, com.fasterxml.jackson.core.util.Instantiatable<JsonStyledPrinter>, Serializable {
	private static final long serialVersionUID = 1L;
	public static final SerializedString DEFAULT_SEPARATOR;
	static {
		// Written between consecutive root-level values by writeRootValueSeparator.
		DEFAULT_SEPARATOR = new SerializedString(" ");
	}
	public IndentStyle arrayStyle = SpaceArrayStyle.INSTANCE;
	public IndentStyle objectStyle = IndentPrinter.LINE_SEPARATOR;
	public boolean useSpaceAfterName = true;
	/**
	 * Nesting depth shared by all hooks. Being transient, it comes back as 0 after Java
	 * deserialization.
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
	public final JsonStyledPrinter createInstance() {
		return new JsonStyledPrinter(this);
	}
	@Override
	public final void writeArrayValueSeparator(JsonGenerator jsonGenerator) throws IOException {
		// Throws NullPointerException if valueSeparator is null. Its characters are not otherwise
		// used, since the comma is written directly.
		valueSeparator.getClass();
		jsonGenerator.writeRaw(',');
		arrayStyle.writeIndent(jsonGenerator, indentLevel);
	}
	@Override
	public final void writeStartArray(JsonGenerator jsonGenerator) throws IOException {
		// Inline styles leave the depth unchanged, so nested inline arrays do not add indentation.
		if (!arrayStyle.isInline()) {
			++indentLevel;
		}
		jsonGenerator.writeRaw('[');
	}
	@Override
	public final void writeEndArray(JsonGenerator jsonGenerator, int i) throws IOException {
		IndentStyle indentStyle = arrayStyle;
		if (!indentStyle.isInline()) {
			--indentLevel;
		}
		// i is the entry count. Only non-empty arrays go through the style; an empty one gets a
		// single space, giving "[ ]".
		if (i > 0) {
			indentStyle.writeIndent(jsonGenerator, indentLevel);
		} else {
			jsonGenerator.writeRaw(' ');
		}
		jsonGenerator.writeRaw(']');
	}
	@Override
	public final void writeStartObject(JsonGenerator jsonGenerator) throws IOException {
		jsonGenerator.writeRaw('{');
		if (!objectStyle.isInline()) {
			++indentLevel;
		}
	}
	@Override
	public final void writeEndObject(JsonGenerator jsonGenerator, int i) throws IOException {
		IndentStyle indentStyle = objectStyle;
		if (!indentStyle.isInline()) {
			--indentLevel;
		}
		// Same rule as arrays: "{ }" when empty, otherwise the style writes the whitespace before
		// the brace at the already reduced level.
		if (i > 0) {
			indentStyle.writeIndent(jsonGenerator, indentLevel);
		} else {
			jsonGenerator.writeRaw(' ');
		}
		jsonGenerator.writeRaw('}');
	}
	@Override
	public final void writeObjectEntrySeparator(JsonGenerator jsonGenerator) throws IOException {
		valueSeparator.getClass();
		jsonGenerator.writeRaw(',');
		objectStyle.writeIndent(jsonGenerator, indentLevel);
	}
	@Override
	public final void writeObjectFieldValueSeparator(JsonGenerator jsonGenerator) throws IOException {
		// True gives "name" : value using objectFieldSeparator (default " : "); false writes a
		// bare colon.
		if (useSpaceAfterName) {
			jsonGenerator.writeRaw(objectFieldSeparator);
		} else {
			valueSeparator.getClass();
			jsonGenerator.writeRaw(':');
		}
	}
	@Override
	public final void writeRootValueSeparator(JsonGenerator jsonGenerator) throws IOException {
		if (rootSeparatorValue != null) {
			jsonGenerator.writeRaw(rootSeparatorValue);
		}
	}
	@Override
	public final void beforeArrayValues(JsonGenerator jsonGenerator) throws IOException {
		arrayStyle.writeIndent(jsonGenerator, indentLevel);
	}
	@Override
	public final void beforeObjectEntries(JsonGenerator jsonGenerator) throws IOException {
		objectStyle.writeIndent(jsonGenerator, indentLevel);
	}
	public JsonStyledPrinter(JsonStyledPrinter print) {
		// Reassigning the field defaults and then overwriting them leaves every field equal to the
		// source's values.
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
		public void writeIndent(JsonGenerator jsonGenerator, int i) throws IOException;
		public boolean isInline();
	}
	public static class InlineAwareStyle implements IndentStyle,Serializable {
		// writes nothing
		@Override
		public void writeIndent(JsonGenerator jsonGenerator, int i) throws IOException {
		}
		@Override
		public boolean isInline() {
			// Inline unless the instance is an IndentPrinter, whose subclasses thereby drive
			// indentLevel changes.
			return  !(this instanceof IndentPrinter);
		}
	}
	public static final class SpaceArrayStyle extends InlineAwareStyle {
		public static final SpaceArrayStyle INSTANCE = new SpaceArrayStyle();
		@Override
		public final void writeIndent(JsonGenerator jsonGenerator, int i) throws IOException {
			jsonGenerator.writeRaw(' ');
		}
		@Override
		public final boolean isInline() {
			return true;
		}
	}
}
