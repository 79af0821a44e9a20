/*
 * Declares four outcome constants with no data or behaviour; declaration order fixes their
 * ordinals.
 */
package pl.beltavo.typy;

public enum OdpowiedzTyp {
	OK,
	BRAK_PRODUKTU,
	BLAD_ODPOWIEDZI,
	KOD_NIEROZPOZNANY
}
