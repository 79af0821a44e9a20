/*
 * Gives read access to a product's code as a GTIN string.
 */
package pl.beltavo.dane;

public interface IGtin {

	public String getGtin();
}
