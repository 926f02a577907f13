package unnamed;

/**
 * A named marker object: it is compared by identity, and its name shows in toString.
 */
public final class Sentinel {
    public final String symbol;

    public Sentinel(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
