/*
 * A log factory whose create returns a new PageTypeProvider on each call, for App Center's JSON
 * log handling.
 */
package unnamed;

import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

public final class FactoryProvider extends AbstractLogFactory {
    @Override
    public final Log create() {
        return new PageTypeProvider();
    }
}
