/*
 * Lazy evaluator that yields an empty SentryOptions, plus a helper that appends a class's string
 * form to a prefix.
 */
package unnamed;

public final class SentryVersionProvider implements io.sentry.util.LazyEvaluator.Evaluator {
  public static String concat(String prefix, Class type) {
    return new StringBuilder(prefix).append(type).toString();
  }

  @Override
  public Object evaluate() {
    return io.sentry.SentryOptions.empty();
  }
}
