/*
 * A single callback that receives a Jackson SerializerProvider.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializerProvider;

public interface ResultListener {
    void onResult(SerializerProvider _sp);
}
