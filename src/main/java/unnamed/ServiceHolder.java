/*
 * Holds one ServiceEntry reference, fixed at construction.
 */
package unnamed;

public final class ServiceHolder {

    public final ServiceEntry target;

    public ServiceHolder(ServiceEntry target) {
        this.target = target;
    }
}
