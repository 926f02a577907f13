/*
 * Lazy evaluator that returns the held UUID string with every dash removed.
 */
package unnamed;

import java.nio.charset.Charset;

public final class UuidValueProvider implements io.sentry.util.LazyEvaluator.Evaluator
{
	public final io.sentry.protocol.SentryId owner;
	public final String uuid;

	public UuidValueProvider(io.sentry.protocol.SentryId owner, String uuid)
	{
		this.owner = owner;
		this.uuid = uuid;
	}

	@Override
	public Object evaluate()
	{
		// Calling getClass() on a null owner throws NullPointerException.
		this.owner.getClass();
		Charset defaultCharset = java.nio.charset.StandardCharsets.UTF_8;
		String uuid = this.uuid;
		// The short zero id stands for the all-zero UUID
		if (uuid.equals("0000-0000")) {
			uuid = "00000000-0000-0000-0000-000000000000";
		}

		// Example: "ab-cd-ef" becomes "abcdef"; a null uuid would already have thrown at the
		// equals call above.
		return uuid.replace("-", "");
	}
}
