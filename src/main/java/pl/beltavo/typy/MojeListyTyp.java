/*
 * Lists three list kinds with integer codes 1 to 3; fromValue reverses getInt.
 */
package pl.beltavo.typy;

public enum MojeListyTyp {
	MOJE_ZAKUPY(1),
	OBSERWOWANE(2),
	LISTA_ZYCZEN(3);
	
	private int code;
		
	MojeListyTyp(int _code) {
		code = _code;
	}
	
	public int getInt() { return	code;}

	/**
	 * Linear search over the codes; a value outside 1 to 3, such as 0, returns null.
	 */
	static public MojeListyTyp fromValue(int value) {
		for (MojeListyTyp v: values()) {
			if (v.code == value)
				return v;
		}
		
		return null;
	}
}
