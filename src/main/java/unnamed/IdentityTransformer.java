package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Identity transformer that does no transformation (returns the original, unchanged argument).
 */
public final class IdentityTransformer
    implements OnReceiveContentViewBehavior
{
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat tokenHandler)
    {
        // Returns the same instance; mutating the result also mutates the argument.
        return tokenHandler;
    }
}
