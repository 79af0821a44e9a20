package pl.beltavo.komunikacja;

import java.io.IOException;
import java.net.URISyntaxException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public interface IUslugaKlient {
	/**
	 * Wywolanie metody usugi poprzez protokol SOAP - Zwraca wynik
	 * @param request
	 * @return
	 */
	SoapObject zapytajSoap(SoapObject request);
	
	/**
	 * Wywolanie metody usugi poprzez protokol SOAP - Zwraca wynik
	 * @param request
	 * @return
	 */
	SoapPrimitive zapytajSoapPrimitive(SoapObject request);
	
	
	/**
	 * zapytajHttp returns the body as text and throws on a malformed address; zapytajHttpGetByte
	 * returns raw bytes, or null on any failure.
	 */
	String zapytajHttp(String adres) throws IOException, URISyntaxException; 
	byte[] zapytajHttpGetByte(String adres);
}
