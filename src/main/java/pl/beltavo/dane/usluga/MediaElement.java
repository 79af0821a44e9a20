/*
 * Immutable triple of three Strings, set once in the constructor and exposed only through getters.
 */
package pl.beltavo.dane.usluga;

public class MediaElement {
	
	private String Www;
	private String ZrodloNazwa;
	private String MultimediaTyp;
	
	/**
	 * Arguments are stored as given, so null values pass through to the getters.
	 */
	public MediaElement(String www, String zrodloNazwa, String multimediaTyp) {
		this.Www = www;
		this.ZrodloNazwa = zrodloNazwa;
		this.MultimediaTyp = multimediaTyp;
	}
	
	public String getWww() {
		return Www;
	}
	
	public String getZrodloNazwa() {
		return ZrodloNazwa;
	}
	
	public String getMultimediaTyp() {
		return MultimediaTyp;
	}
	
}
