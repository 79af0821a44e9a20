/*
 * Declares two String properties, link and mediaTyp, as setter and getter pairs.
 */
package pl.beltavo.dane.usluga;

public interface IYouTube {
	
	void setLink(String link);
	
	String getLink();
	
	void setMediaTyp(String mediaTyp);
	
	String getMediaTyp();
}
