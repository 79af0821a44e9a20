/*
 * Tracks the device position through a LocationManager listener and publishes position, provider
 * status and a reverse-geocoded address as broadcasts limited to this app's package. onCreate
 * builds one shared Intent and registers the listener. Each callback then writes its extras into
 * that same Intent before sending it, so keys set by earlier events travel with later broadcasts.
 * onStartCommand broadcasts the last known fix, geocoding it on its own thread. onLocationChanged
 * geocodes in an AsyncTask and broadcasts from onPostExecute. onDestroy unregisters the listener.
 */
package pl.beltavo.serwis;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class SerwisGeoPozycja extends Service {

	LocationManager lm;
	LocationListener locationListener;
	/**
	 * One Intent is reused for every broadcast, so a receiver sees the latest value of each extra
	 * written so far, not only the ones the current event set.
	 */
	Intent intent;
	public static final String BROADCAST_ACTION = "pl.beltavo.serwis.SerwisGeoPozycja";
	
	/**
	 * These codes go under the "providerStatus" extra. onStatusChanged stores the provider's raw
	 * status int under the same key, so the values 0, 1 and 2 match LocationProvider's status
	 * constants.
	 */
	public static final int OUT_OF_SERVICE      =   0; 
	public static final int TEMPORARILY_UNAVAILABLE = 1;
	public static final int AVAILABLE           =   2;

	  @Override
	  public void onCreate() {
	    super.onCreate();

	    // stwórz obiekt intent
	    intent = new Intent(BROADCAST_ACTION);
	    // Setting the package means only receivers inside this app get the broadcast.
	    intent.setPackage(getPackageName());
	    
	    // uzyskaj dostęp do LocationManager
	    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

	    // definiuj LocationListner
	    locationListener = new LocationListener() {

	    	@Override
	    	public void onStatusChanged(String provider, int status, Bundle extras) {
	    		//przekaż zdarzenie aktywnym lokatorom poprzez wysłania intentu
	    		intent.putExtra("providerStatus", status);
	    		sendBroadcast(intent);
	    	}

	    	@Override
	    	public void onProviderEnabled(String provider) {
	    		//przekaż zdarzenie aktywnym lokatorom poprzez wysłania intentu
	    		intent.putExtra("providerStatus", AVAILABLE);
	    		sendBroadcast(intent);
	    	}

	    	@Override
	    	public void onProviderDisabled(String provider) {
	    		//przekaż zdarzenie aktywnym lokatorom poprzez wysłania intentu
	    		intent.putExtra("providerStatus", OUT_OF_SERVICE);
	    		sendBroadcast(intent);
	    	}
	    	
	    	@Override
	    	public void onLocationChanged(final Location location) {
	    		//przekaż zdarzenie aktywnym lokatorom poprzez wysłania intentu
	    		intent.putExtra("position", location);
	    		intent.putExtra("positionDate", new Date(location.getTime()));
	    		// adres poprzedniej pozycji nie dotyczy nowej
	    		intent.putExtra("city", "");
	    		intent.putExtra("address", "");
	    		
	    		//Pobierz adres przy uczestnictwie GeoKodera, w tle; wynik trafia do onPostExecute
    			if(isNetworkAvailable()){
    			// The geocoder call runs in doInBackground, off the main thread; its String[]
    			// result is handed to onPostExecute, which sends the broadcast.
    			new AsyncTask<Void, Void, String[]>() {
    			@Override
    			protected String[] doInBackground(Void... brak) {
	    		GeoKoder geocode = new GeoKoder(getApplicationContext());
	    		
	    		String ADRES="";
	    		String sMiejscowosc="";
	    		try {
					List<Address> myList = null;
					try {
						// At most one result is asked for. LimitExceededException leaves myList
						// null, so city and address stay empty strings; an IOException instead
						// makes the address null.
						myList = geocode.getFromLocation(location.getLatitude(),
						           			 						location.getLongitude(), 1);
					} catch (GeoKoder.LimitExceededException e) {
						e.printStackTrace();
					}
	    		    if(myList!=null) {
	    		        if(myList.size()>0) {
	    		        	// Ternaries turn missing parts of the first result into "", so the
	    		        	// later null checks always pass and only the length decides.
	    		        	String ADRES_1      = (myList.get(0).getAddressLine(1) == null) ?  "" : myList.get(0).getAddressLine(1);
	    		        	String ADRES_2      = (myList.get(0).getAddressLine(2) == null) ? "" : myList.get(0).getAddressLine(2);
	    		        	String ADRES_3      = (myList.get(0).getAdminArea() == null) ? "" : myList.get(0).getAdminArea();
	    		        	
	    		        	//ulica, kod pocztowy, miejscowość
	    		        	sMiejscowosc=""; //ulica, miejscowość bez kodu pocztowego
	    		        	if(ADRES_1!=null && ADRES_1.length()>0){
	    		        		ADRES+=ADRES_1;
	    		        		sMiejscowosc=ADRES_1.replaceFirst("\\s*[0-9]{2}-[0-9]{3}\\s*", "");
	    		        	}
	    		        	
	    		        	if(ADRES_3!=null && ADRES_3.length()>0)ADRES+="|"+ADRES_3;
	    	    			if(ADRES_2!=null && ADRES_2.length()>0)ADRES+="|"+ADRES_2;
	    		        }//adres
	    		    } 
	    		} catch (IOException e) {	    			
					e.printStackTrace();
					// getFromLocation threw before any text was built, so receivers get a null
					// address with an empty city.
					ADRES=null;
				}
	    		return new String[] {sMiejscowosc, ADRES};
    			}
    			// location is final, so the task keeps the fix it was started for. Position and
    			// date are rewritten here because a newer fix may have changed the shared Intent
    			// while the lookup ran.
    			@Override
    			protected void onPostExecute(String[] adres) {
	    		//przekaż zdarzenie aktywnym lokatorom poprzez wysłania intentu, z pozycją tego adresu
	    		intent.putExtra("position", location);
	    		intent.putExtra("positionDate", new Date(location.getTime()));
	    		intent.putExtra("city", adres[0]);
	    		intent.putExtra("address", adres[1]);
	    		sendBroadcast(intent);
    			}
    			}.execute();
    			}else//isNetworkAvailable
	    		sendBroadcast(intent);
	    	}
	    };

	    // usuń ewentualny wcześniejszy nasłuch
	    lm.removeUpdates(locationListener);

	    // ustaw kryteria wyszukiwania
	    Criteria criteria = new Criteria();
	    criteria.setAccuracy(Criteria.ACCURACY_FINE);
	    // Passing true limits the choice to enabled providers; null means none is usable.
	    String provider = lm.getBestProvider(criteria, true);

	    if (provider != null) {
	    	// włącz monitorowanie pozycji
	    	lm.requestLocationUpdates(provider, 5, 5, locationListener);
	    	//przekaż stan lokatora do klienta
	    	intent.putExtra("providerStatus", AVAILABLE);
	    }else{
	    	//przekaż stan lokatora do klienta
	    	intent.putExtra("providerStatus", OUT_OF_SERVICE);
	    	}

	  }
	  
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
			  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// Geocoding is attempted only when an active network exists and reports itself
			// connected.
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}	

	public static boolean isRunning() {
			return true;
	  }

	  @Override
	  public void onDestroy() {
		  //Odblokuj wyłączaj odbiór pozycji
		  super.onDestroy();
		  // This stops new callbacks only; an AsyncTask already started still broadcasts when it
		  // finishes.
		  lm.removeUpdates(locationListener);
	  }

	  @Override
	  public IBinder onBind(Intent intent) {
	    // Returning null leaves the service usable only through start commands.
	    return null;
	  }
	  
	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
	    // Uzyskaj najtrafniejszy dostawę
	    Criteria criteria = new Criteria();
	    criteria.setAccuracy(Criteria.ACCURACY_FINE);
	    String provider = lm.getBestProvider(criteria, true);
	    if (provider != null) {	
	    	// This may be null when the provider has no fix yet; then only the status is
	    	// broadcast.
	    	Location location = lm.getLastKnownLocation(provider);
	    	//przekaż stan lokatora do klienta
	    	this.intent.putExtra("providerStatus", AVAILABLE);
	    	//Pobierz adres,jeżeli aktywny będzie lokator położenia
	    	if (location != null) {
	    		//przekaż aktualną lokalizacje
	    		this.intent.putExtra("position", location);
	    		this.intent.putExtra("positionDate", new Date(location.getTime()));
	    		// adres poprzedniej pozycji nie dotyczy nowej
	    		this.intent.putExtra("city", "");
	    		this.intent.putExtra("address", "");
	    	//Pobierz adres przy uczestnictwie GeoKodera
	    	if(isNetworkAvailable()){
	    		// This lookup runs on the thread calling onStartCommand, which waits for the
	    		// geocoder's reply before the broadcast.
	    		GeoKoder geocode = new GeoKoder(getApplicationContext());
	    		String ADRES="";
	    		String sMiejscowosc="";
	    		try {
					List<Address> myList = null;
					   
					try {
						myList = geocode.getFromLocation(location.getLatitude(),
	    		           			 					location.getLongitude(), 1);
					} catch (GeoKoder.LimitExceededException e) {
						e.printStackTrace();
					}
					
	    		    if(myList!=null) {
    		        if(myList.size()>0) {
    		          String ADRES_1 = (myList.get(0).getAddressLine(1) == null) ? "" : myList.get(0).getAddressLine(1);
    		          String ADRES_2 = (myList.get(0).getAddressLine(2) == null) ? "" : myList.get(0).getAddressLine(2);
    		          String ADRES_3 = (myList.get(0).getAdminArea()    == null) ? "" : myList.get(0).getAdminArea();
  		        	
    		          //ulica,( miejscowość + kod pocztowy), miejscowość
    		        	ADRES="";
    		        	sMiejscowosc=""; //ulica, miejscowość bez kodu pocztowego
    		        	if(ADRES_1!=null && ADRES_1.length()>0){
    		        		ADRES+=ADRES_1;
    		        		sMiejscowosc=ADRES_1.replaceFirst("\\s*[0-9]{2}-[0-9]{3}\\s*", "");
    		        	}
    		        	
    		        	if(ADRES_3!=null && ADRES_3.length()>0)ADRES+="|"+ADRES_3;
    		        	if(ADRES_2!=null && ADRES_2.length()>0)ADRES+="|"+ADRES_2;
    		        }//adres
    		    }
    		       
	    		} catch (IOException e){    			
					e.printStackTrace();
					// Same as in the listener: receivers get a null address and an empty city.
					ADRES=null;
				}
	    		//przekaż adres położenia
	    		this.intent.putExtra("city", sMiejscowosc);
	    		this.intent.putExtra("address", ADRES);
			}//isNetworkAvailable
	    	}
	      }else{
	    	//przekaż stan lokatora do klienta
		    this.intent.putExtra("providerStatus", OUT_OF_SERVICE);
		}

		// This broadcast is sent on every start, including OUT_OF_SERVICE and a null location,
		// carrying any extras left from earlier events.
		sendBroadcast(this.intent);
		// START_STICKY lets the system restart the service after it is killed. The intent
		// parameter is never read, so a restart with a null intent takes the same path.
		return START_STICKY;
	    }

}
