/*
 * Two status values with integer codes 1 and 2, exposed by getInt, plus a lookup by name.
 */
package pl.beltavo.typy;

public enum StatusGazetkiTyp {
	RED(1),
	GREEN(2);
	
	private int code;
	
	StatusGazetkiTyp(int _code) {
		code = _code;
	}
	
	public int getInt() { return code;};
	
    /**
     * Matches the name ignoring case; null or unknown text such as "blue" falls back to RED, so
     * this never returns null.
     */
    public static StatusGazetkiTyp fromString(String text) {
        if (text != null) {
          for (StatusGazetkiTyp b : StatusGazetkiTyp.values()) {
            if (text.equalsIgnoreCase(b.name())) {
              return b;
            }
          }
        }
        return RED;
      }

}
