/*
 * A NullPointerException subtype whose only constructor sets no message or cause.
 */
package unnamed;

public final class UnexpectedNullException extends NullPointerException
{
   public UnexpectedNullException()
   {
      super();
   }
}
