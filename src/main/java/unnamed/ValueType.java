package unnamed;

/**
 * Type tags ObjectCodec writes before each value. Only the ordinal is stored, so the order of the
 * constants is part of the format.
 */
public enum ValueType {
    TYPE_BOOLEAN,
    TYPE_BYTE,
    TYPE_SHORT,
    TYPE_INT,
    TYPE_LONG,
    TYPE_FLOAT,
    TYPE_DOUBLE,
    TYPE_CHAR,
    TYPE_STRING,
    TYPE_NULL
}
