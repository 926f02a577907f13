/*
 * An API options value whose only field is a key that is always null. So any two instances are
 * equal, and EMPTY serves as the shared instance.
 */
package unnamed;

import java.util.Arrays;
import com.google.android.gms.common.api.Api;

public final class DefaultKey implements Api.ApiOptions {
    public static final DefaultKey EMPTY = new DefaultKey();
    public final String key = null;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultKey)) {
            return false;
        }
        return ObjectUtils.equalsNullable(this.key, ((DefaultKey) obj).key);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the same single key that equals compares, so equal instances always
        // get equal hashes.
        return Arrays.hashCode(new Object[]{this.key});
    }
}
