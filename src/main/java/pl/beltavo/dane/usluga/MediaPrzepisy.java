/*
 * Subclass of Media with no added members; it only gives the element list a distinct type.
 */
package pl.beltavo.dane.usluga;

public class MediaPrzepisy extends Media {
}
