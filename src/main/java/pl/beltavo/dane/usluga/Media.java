/*
 * Collects MediaElement entries in an internal list: addNewMediaElement appends one per call, and
 * getMediaElementy hands back that same list.
 */
package pl.beltavo.dane.usluga;

import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {
	
	List<MediaElement> Elementy;
	
	/**
	 * The list is created here, so adding never meets a null list.
	 */
	public Media() {
		Elementy = new ArrayList<MediaElement>();
	}
	
	/**
	 * Appends in call order and does not check for duplicates or null arguments.
	 */
	@Override
	public void addNewMediaElement(String Www, String NazwaZrodla, String MultimediaTyp) {
		
		Elementy.add(new MediaElement(Www, NazwaZrodla, MultimediaTyp));
	}
	
	/**
	 * Returns the internal list itself, so changes a caller makes to it also change this object.
	 */
	@Override
	public List<MediaElement> getMediaElementy() {
		
		return Elementy;
	}
	
}
