/*
 * Sends requests to a remote service, either as SOAP 1.1 calls through ksoap2 or as plain HTTP
 * GETs through the Apache client. The two SOAP methods differ only in the type the response is
 * cast to; both build the action name from the request and return null on failure. The HTTP
 * methods read the whole body into memory, one as text and one as bytes, with 20-second socket and
 * connect limits.
 */
package pl.beltavo.komunikacja;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UslugaKlient implements  IUslugaKlient {

	@Override
	public SoapObject  zapytajSoap(SoapObject  request) {
        SoapObject result = null;
        
	    try{
	    	// The action is the request's namespace, then IPrivateService/, then the method name;
	    	// for example, namespace ns/ and name Pobierz give ns/IPrivateService/Pobierz.
	    	String SOAP_ACTION = request.getNamespace() + "IPrivateService/" + request.getName();
	    	SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        soapEnvelope.setOutputSoapObject(request);
	        soapEnvelope.dotNet=true;
	        
	        // Limit czasu przy nawiazywaniu polaczenia z serwerem
	        HttpTransportSE transport = new HttpTransportSE("http://api.service.example/TestPrivate/PrivateService.svc?wsdl",15000);
	        
	        transport.call(SOAP_ACTION, soapEnvelope);
        	// A response that is not a SoapObject throws ClassCastException, which the catch below
        	// turns into a null result, as it does a timeout or transport error.
        	result =(SoapObject ) soapEnvelope.getResponse();
	    }catch(SocketTimeoutException ex){ 
	    }catch(Exception ex){ 
	    }
	   
		return result;
	
	}

	@Override
	public SoapPrimitive  zapytajSoapPrimitive(SoapObject  request) {
        SoapPrimitive  result = null;
        
	    try{
	        
	    	String SOAP_ACTION = request.getNamespace() + "IPrivateService/" + request.getName();
	    	SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        soapEnvelope.setOutputSoapObject(request);
	        soapEnvelope.dotNet=true;
	        
	        // Limit czasu przy nawiazywaniu polaczenia z serwerem
	        HttpTransportSE transport = new HttpTransportSE("http://api.service.example/TestPrivate/PrivateService.svc?wsdl",15000);
	        
	        
			transport.call(SOAP_ACTION, soapEnvelope);
			
			// Used for calls that return a single simple value; a complex response fails the cast
			// and yields null.
			result =( SoapPrimitive  ) soapEnvelope.getResponse();
			
		}catch(SocketTimeoutException ex){ 
		}catch(Exception ex){ 
		}
	    
		return result;
	
	}	
	
	
	@Override
	public String zapytajHttp(String adresUrl) throws IOException,URISyntaxException {
		
		URI uri = new URI(adresUrl);

        
        HttpGet httpGet = new HttpGet(uri);
        httpGet.setHeader("Content-Type", "text/html; charset=UTF-8");
		DefaultHttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(org.apache.http.params.CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		
		// The result defaults to empty text, which is returned when execution throws or the status
		// line is missing or not 200.
		String odpowiedz="";
		HttpResponse response;
			try {
				response = client.execute(httpGet);   
				if (response==null)
				{
					return "";
				}
			} catch (Exception e) {				
				return odpowiedz;
		    }

		    if (response.getStatusLine()!=null)
		    {
			    if (response.getStatusLine().getStatusCode() != 200) {
			    	String content = "ERROR - " + response.getStatusLine();
			        odpowiedz="";
			    }else{
			        HttpEntity resentity = response.getEntity();
	
			        if (resentity == null) {
			            // A 200 reply with no entity returns this error text rather than empty
			            // text, so callers can tell it apart from a failed request.
			            odpowiedz="ERROR - brak odpowiedzi";
	
			        }else{ 
		
			            InputStream inputStream = resentity.getContent();
			            
			            int r=-1;
			            ByteArrayOutputStream returnContent = new ByteArrayOutputStream();
			            byte[] sBuffer = new byte[512];
			            try {
			            	// Copies the stream in 512-byte chunks until read reports -1 at the
			            	// end of the stream; the finally block closes the stream even if a
			            	// read fails, and that IOException then leaves the method.
			            	while ((r = inputStream.read(sBuffer)) != -1) {
			            		returnContent.write(sBuffer, 0, r);
			            	}
			            } finally {
			            	inputStream.close();
			            }
			            // The bytes are decoded with the platform default charset, not the UTF-8
			            // set on the request.
			            odpowiedz =new String(returnContent.toByteArray());
		            }
			    }
		    }
			
			return odpowiedz;
	}


	@Override
	public byte[] zapytajHttpGetByte(String adresUrl) {
		// Unlike zapytajHttp, the failures handled here, from a bad URI to a read error, are
		// reported as null instead of as a thrown exception.
		URI uri = null;
		try {
			uri = new URI(adresUrl);
		} catch (URISyntaxException e) {
			return null;
		}
		HttpGet httpGet = new HttpGet(uri);
        httpGet.setHeader("Content-Type", "text/html; charset=UTF-8");
		DefaultHttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(org.apache.http.params.CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		
		HttpResponse response;
			try {
				response = client.execute(httpGet);   
				if (response==null){
					return null;
				}
			} catch (Exception e) {				
				return null;
			}
				
			if (response.getStatusLine()==null){
				return null;
			}
			
		    // Any status other than 200, such as 404, returns null without reading the body.
		    if (response.getStatusLine().getStatusCode() != 200) {
		        return null;
		    }
			
		    HttpEntity resentity = response.getEntity();

		    if (resentity == null) {
		        return null;

		    }
		    
            InputStream inputStream;
			try {
				inputStream = resentity.getContent();
			} catch (IllegalStateException e1) {
				return null;
			} catch (IOException e1) {
				return null;
			}
		    
            int r=-1;
            ByteArrayOutputStream returnContent = new ByteArrayOutputStream();
            byte[] sBuffer = new byte[512];
            
            try {
				while ((r = inputStream.read(sBuffer)) != -1) {
				    returnContent.write(sBuffer, 0, r);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
            
            return returnContent.toByteArray();
	}

}
