package unnamed;

/**
 * Identity transformer that does no transformation (returns the original, unchanged argument).
 */
public final class IdentityTransformer
    implements Transformer
{
    @Override
    public final ClipDataCompat transform(ClipDataCompat tokenHandler)
    {
        // Returns the same instance; mutating the result also mutates the argument.
        return tokenHandler;
    }
}
