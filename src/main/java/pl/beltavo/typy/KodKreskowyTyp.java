/*
 * Lists barcode kinds with fixed integer codes 1 to 6, exposed by getInt, and maps text back to a
 * constant by name.
 */
package pl.beltavo.typy;

public enum KodKreskowyTyp {
	GTIN(1),
	ISSN(2),
	ISBN(3),
	GLOBAL_OFFICE(4),
	KUPON(5),
	NIEROZPOZNANY(6);
	
	private int code;
	
	KodKreskowyTyp(int _code) {
		code = _code;
	}
	
	public int getInt() { return code;};
	
    /**
     * Matches the constant name ignoring case, so "isbn" gives ISBN; null or unmatched text falls
     * back to NIEROZPOZNANY, never null.
     */
    public static KodKreskowyTyp fromString(String text) {
        if (text != null) {
          for (KodKreskowyTyp b : KodKreskowyTyp.values()) {
            if (text.equalsIgnoreCase(b.name())) {
              return b;
            }
          }
        }
        return NIEROZPOZNANY;
      }

}
