/*
 * Contract for barcode validation, where each check returns an int result code.
 */
package pl.beltavo.narzedzia;

public interface IGtinWalidator {

	public int Waliduj(String GtinNumerOrg, String GtinNumer);
	public int WalidujSzybko(String GtinNumerOrg);
 
}
