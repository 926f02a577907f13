package unnamed;

import java.nio.charset.Charset;

public final class UuidValueProvider implements ValueProvider.Source
{
	public final CommandTarget owner;
	public final String uuid;

	public UuidValueProvider(CommandTarget owner, String uuid)
	{
		this.owner = owner;
		this.uuid = uuid;
	}

	@Override
	public Object computeUuid()
	{
		// Throws NullPointerException if owner is null.
		this.owner.getClass();
		Charset defaultCharset = CharsetConstants.DEFAULT_CHARSET;
		String uuid = this.uuid;
		// The short zero id stands for the all-zero UUID
		if (uuid.equals("0000-0000")) {
			uuid = "00000000-0000-0000-0000-000000000000";
		}

		return uuid.replace("-", "");
	}
}
