/*
 * Maps property names between naming styles. The base class returns the input unchanged from its
 * four convert methods. WordCase subclasses route all four to one abstract convert, so a concrete
 * style ignores which source style was asked for. The static block creates one instance of each
 * style during class initialization without keeping any of them.
 */
package unnamed;

import java.io.Serializable;

public class CaseConverter implements Serializable {
    static {
        new SnakeCase();
        new UpperFirstCase();
        new CaseConverter();
        new LowerCase();
        new KebabCase();
        new DotSeparatedCase();
    }

    public static final class DotSeparatedCase extends WordCase {
        @Override
        public final String convert(String input) {
            return WordCase.separateWords(input, '.');
        }
    }

    public static final class KebabCase extends WordCase {
        @Override
        public final String convert(String input) {
            return WordCase.separateWords(input, '-');
        }
    }

    public static final class LowerCase extends WordCase {
        @Override
        public final String convert(String input) {
            return input.toLowerCase();
        }
    }

    public static final class UpperFirstCase extends WordCase {
        @Override
        public final String convert(String name) {
            // Null or empty names come back as they are. Otherwise only the first char is
            // upper-cased, and the same String returns when it already was: "Name" stays, and
            // "name" becomes "Name".
            if (name != null && name.length() != 0) {
                char c0 = name.charAt(0);
                char currentChar = Character.toUpperCase(c0);
                if (c0 == currentChar) {
                    return name;
                }
                StringBuilder builder = new StringBuilder(name);
                builder.setCharAt(0, currentChar);
                return builder.toString();
            }
            return name;
        }
    }

    public static final class SnakeCase extends WordCase {
        @Override
        public final String convert(String s) {
            // Writes lower snake case, putting '_' before a capital that starts a run of capitals
            // unless the output is empty or already ends in '_'. Tracing "userID" gives "user_id",
            // while "HTTPCode" gives "httpcode" because the whole run counts as one word.
            if (s == null) {
                return null;
            }
            int l = s.length();

            StringBuilder sb = new StringBuilder(l * 2);
            int resultLength = 0;
            boolean wasPrevTranslated = false;
            for (int i = 0; i < l; i++) {
                char c = s.charAt(i);
                // Only an underscore at index 0 is dropped; underscores elsewhere are copied as
                // is.
                if (i > 0 || c != '_') {
                    if (Character.isUpperCase(c)) {
                        if (!wasPrevTranslated) {
                            if (resultLength > 0 && sb.charAt(resultLength - 1) != '_') {
                                sb.append('_');
                                ++resultLength;
                            }
                        }
                        c = Character.toLowerCase(c);
                        wasPrevTranslated = true;
                    } else {
                        wasPrevTranslated = false;
                    }
                    sb.append(c);
                    resultLength++;
                }
            }
            // When nothing was written, as for "" or "_", the input itself is returned.
            return (resultLength > 0) ? sb.toString() : s;
        }
    }

    public abstract static class WordCase extends CaseConverter {
        /**
         * Lower-cases the input and puts the separator before each run of capitals. When a run of
         * two or more capitals meets a non-capital, the last capital moves to start the next word.
         * With '-', "parseHTTPCode" builds "parse-httpc"; then 'o' inserts '-' before 'c', giving
         * "parse-http-code". Digits and other caseless chars count as lowercase here.
         */
        public static String separateWords(String input, char separator) {
            if (input == null) {
                return null;
            } else {
                int length = input.length();

                if (length == 0) {
                    return input;
                } else {
                    // A capacity of one and a half times the length leaves room for separators,
                    // and the builder still grows if more are needed.
                    StringBuilder result = new StringBuilder(length + (length >> 1));
                    int upperCount = 0;

                    for (int i = 0; i < length; ++i) {
                        char currentChar = input.charAt(i);
                        char lowerChar = Character.toLowerCase(currentChar);
                        if (lowerChar == currentChar) {
                            if (upperCount > 1) {
                                result.insert(result.length() - 1, separator);
                            }

                            upperCount = 0;
                        } else {
                            // No separator goes before a capital at index 0, so "Name" gives
                            // "name" rather than "-name".
                            if (upperCount == 0 && i > 0) {
                                result.append(separator);
                            }

                            ++upperCount;
                        }

                        result.append(lowerChar);
                    }

                    return result.toString();
                }
            }
        }

        @Override
        public final String convertLowerCamel(String input) {
            return this.convert(input);
        }

        @Override
        public final String convertUpperCamel(String input) {
            return this.convert(input);
        }

        @Override
        public final String convertLowerUnderscore(String input) {
            return this.convert(input);
        }

        @Override
        public final String convertUpperUnderscore(String input) {
            return this.convert(input);
        }

        public abstract String convert(String input);
    }

    public String convertLowerCamel(String input) {
        return input;
    }

    public String convertUpperCamel(String input) {
        return input;
    }

    public String convertLowerUnderscore(String input) {
        return input;
    }

    public String convertUpperUnderscore(String input) {
        return input;
    }
}
