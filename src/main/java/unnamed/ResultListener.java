package unnamed;

/**
 * Single-method callback that receives a SerializerProvider.
 */
public interface ResultListener {
    void onResult(SerializerProvider _sp);
}
