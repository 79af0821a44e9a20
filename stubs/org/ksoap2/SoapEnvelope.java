package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): the SOAP version
 * constant the app uses and the two steps a transport needs, writing the request envelope and
 * reading the reply envelope.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request envelope as UTF-8 bytes. */
    public abstract byte[] write();

    /** Reads the reply envelope; a SOAP fault or unreadable XML throws. */
    public abstract void parse(InputStream in) throws IOException;
}
