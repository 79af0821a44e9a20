/*
 * Serializable holder for a video link and its media type, read and written only through the
 * IYouTube getters and setters.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class YouTube implements IYouTube, Serializable{
	String Link;
	String MediaTyp;
	
	

	@Override
	public String getLink() {
		return Link;
	}

	@Override
	public void setLink(String Link) {
		this.Link =Link; 
	}

	@Override
	public String getMediaTyp() {
		return MediaTyp;
	}

	@Override
	public void setMediaTyp(String mediaTyp) {
		this.MediaTyp= mediaTyp;
	}

}
