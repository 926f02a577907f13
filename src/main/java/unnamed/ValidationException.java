/*
 * Checked exception that carries a message and the cause that triggered it.
 */
package unnamed;

public class ValidationException extends Exception
{
    public ValidationException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
