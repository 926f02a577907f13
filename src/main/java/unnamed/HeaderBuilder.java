/*
 * Mutable HttpHeaders that stores each header under its name. Adding a header with a name already
 * present replaces the earlier entry in the headers map.
 */
package unnamed;

public final class HeaderBuilder extends HttpHeaders {

    public HeaderBuilder() {
        super(null);
    }

    public final void addAll(HttpHeaders headers) {
        for (Header header : headers) {
            add(header.name, header.value);
        }
    }

    public final void add(String name, String value) {
        this.headers.put(name, new Header(name, value));
    }
}
