/*
 * Prioritized ApiCall whose subclasses decide whether a connection is accepted and which features
 * match.
 */
package unnamed;

public abstract class RequestFilter extends ApiCall {
   public RequestFilter(int priority) {
      super(priority);
   }

   public abstract boolean accepts(ApiConnection connection);

   public abstract Feature[] getMatches(ApiConnection connection);
}
