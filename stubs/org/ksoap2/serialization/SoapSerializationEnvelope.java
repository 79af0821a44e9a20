/*
 * Unlike ksoap2, whose write and parse work on XmlSerializer and XmlPullParser, this stub builds
 * the request as bytes, reads the reply with DOM, and writes each value's text with no i:type
 * attribute.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request SoapObject as a SOAP 1.1
 * body element whose String properties become child elements (in the method's namespace when
 * dotNet is set, as .NET services expect, unqualified otherwise; null as i:nil), and reads the
 * reply body into SoapObject/SoapPrimitive trees.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    private SoapObject bodyOut;
    private SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** The single child of the reply's body element ({Method}Result), or null when it has none. */
    public Object getResponse() {
        // ksoap2 returns a Vector of every property when the reply body has several; this stub
        // returns only the first.
        return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
    }

    @Override
    public byte[] write() {
        String method = (dotNet ? "" : "n0:") + bodyOut.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\"><v:Body>");
        xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.getNamespace())).append("\">");
        for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
            String name = bodyOut.getPropertyName(i);
            Object value = bodyOut.getProperty(i);
            if (value == null)
                xml.append('<').append(name).append(" i:nil=\"true\"/>");
            else
                xml.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
        }
        xml.append("</").append(method).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            body = firstChild(factory.newDocumentBuilder().parse(in).getDocumentElement());
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply", e);
        }
        Element content = body == null ? null : firstChild(body);
        if (content == null)
            throw new IOException("SOAP reply without a body");
        // This stub throws a fault at once, while ksoap2 keeps it as the body and throws it from
        // getResponse.
        if ("Fault".equals(content.getLocalName()))
            throw new IOException("SOAP fault: " + content.getTextContent());
        Object read = read(content);
        bodyIn = read instanceof SoapObject ? (SoapObject) read : new SoapObject(content.getNamespaceURI(), content.getLocalName());
    }

    private static Element firstChild(Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    /** An element with children is a SoapObject, one with text a SoapPrimitive, an empty one anyType{}. */
    private static Object read(Element element) {
        if ("true".equals(element.getAttributeNS(XSI, "nil")))
            return null;
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (object == null)
                    object = new SoapObject(element.getNamespaceURI(), "anyType");
                object.addProperty(n.getLocalName(), read((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        if (object != null)
            return object;
        if (text.length() > 0)
            return new SoapPrimitive(text.toString());
        return new SoapObject(element.getNamespaceURI(), "anyType");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
