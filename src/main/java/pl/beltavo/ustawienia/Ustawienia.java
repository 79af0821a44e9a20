/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package pl.beltavo.ustawienia;

public class Ustawienia {
}
