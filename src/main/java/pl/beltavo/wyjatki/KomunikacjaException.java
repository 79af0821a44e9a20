/*
 * Defines a checked exception that callers must catch or declare, built with or without a message.
 */
package pl.beltavo.wyjatki;

public class KomunikacjaException extends Exception
{
	private static final long serialVersionUID = 1L;
	public KomunikacjaException()
    {
        super();
    }

    public KomunikacjaException( String message )
    {
        super( message );
    }
}
