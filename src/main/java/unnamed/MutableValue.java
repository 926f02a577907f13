package unnamed;

/**
 * Generic readable/writable value holder.
 */
public
class MutableValue<T>
extends ValueHolder<T>
{
    //<editor-fold desc="Constructors">
    /**
     * <ul>
     *     <li>One and only ctor, holding the instance value as provided.</li>
     * </ul>
     *
     * @param value Input value, holding initial value of the instance.
     */
    public
    MutableValue(T value)
    {
        super(value);
    } // public MutableValue(T value)
    //</editor-fold>

    //<editor-fold desc="Public Methods">
    @Override
    public
    T getValue()
    {
        // The overrides only delegate to ValueHolder. Behavior is unchanged.
        return super.getValue();
    } // public T getValue()

    @Override
    public
    void setValue(T value)
    {
        super.setValue(value);
    } // public void setValue(T value)
    //</editor-fold>
} // public class MutableValue<T> extends ValueHolder<T>
