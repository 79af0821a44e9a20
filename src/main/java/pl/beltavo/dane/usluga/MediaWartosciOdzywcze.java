/*
 * Subclass of Media that adds only the Serializable marker, with no new members.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class MediaWartosciOdzywcze extends Media implements Serializable {
	
}
