package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SoapObject: a named complex element with ordered, named properties. A
 * property's value is a SoapObject, a SoapPrimitive, a request String, or null (absent or
 * i:nil="true"); a name that is not there reads as null. An element read from a reply without
 * children or text is an empty SoapObject named "anyType", which prints as "anyType{}".
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public boolean hasProperty(String name) {
        return names.contains(name);
    }

    /** The first property of that name, or null. */
    public Object getProperty(String name) {
        // An absent name gives null here; ksoap2's SoapObject throws a RuntimeException instead.
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The name of the property at index (used to write the request). */
    public String getPropertyName(int index) {
        return names.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public String getPropertyAsString(String name) {
        return asString(getProperty(name));
    }

    public String getPropertyAsString(int index) {
        return asString(getProperty(index));
    }

    /** Like getPropertyAsString, but an absent or null property gives "". */
    public String getPropertySafelyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? "" : value.toString();
    }

    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++)
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        return text.append('}').toString();
    }
}
