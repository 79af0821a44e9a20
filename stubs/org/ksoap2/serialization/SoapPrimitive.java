package org.ksoap2.serialization;

/**
 * Stand-in for ksoap2's SoapPrimitive: the text of a reply element that holds no child elements.
 */
public class SoapPrimitive {

    private final String value;

    /**
     * Takes only the text; ksoap2's SoapPrimitive also takes a namespace and a name.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
