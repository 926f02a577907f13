/*
 * The nine standard HTTP request methods, in declaration order.
 */
package unnamed;

public enum HttpMethod {
    GET,
    HEAD,
    POST,
    PUT,
    DELETE,
    CONNECT,
    OPTIONS,
    TRACE,
    PATCH
}
