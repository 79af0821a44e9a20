/*
 * Six status values, each pairing one of three states with active or inactive, plus a lookup by
 * name.
 */
package pl.beltavo.typy;

public enum StatusLekuTyp {
	OK_ACTIVE,
	OK_INACTIVE,
	EXPIRED_ACTIVE,
	EXPIRED_INACTIVE,
	NOT_REGISTERED_ACTIVE,
	NOT_REGISTERED_INACTIVE;
	
    /**
     * Matches the name ignoring case; null or unmatched text returns NOT_REGISTERED_INACTIVE,
     * never null.
     */
    public static StatusLekuTyp fromString(String text) {
        if (text != null) {
          for (StatusLekuTyp b : StatusLekuTyp.values()) {
            if (text.equalsIgnoreCase(b.name())) {
              return b;
            }
          }
        }
        return NOT_REGISTERED_INACTIVE;
      }

}
