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
import android.os.Bundle;
import android.os.IBinder;

import java.util.Date;
import java.util.List;

import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskGeoKodowanie;

/**
 * Variant that performs geocoding in a background task and receives the result in responseTask
 * instead of blocking the location callback.
 */
public class SerwisGeoPozycja_new extends Service implements ITaskResponse<List<Address>>{

	LocationManager locationManager;
	LocationListener locationListener;
	/**
	 * Shared across all broadcasts; extras persist between sends until overwritten.
	 */
	Intent intent; //publikuj informacje o lokalizacji.
	public static final String BROADCAST_ACTION = "pl.beltavo.serwis.SerwisGeoPozycja_new";
	
	public static final int OUT_OF_SERVICE      =   0; 
	public static final int TEMPORARILY_UNAVAILABLE = 1;
	public static final int AVAILABLE           =   2;

	  @Override
	  public void onCreate() {
	    super.onCreate();

	    // stwórz obiekt intent
	    intent = new Intent(BROADCAST_ACTION);
	    intent.setPackage(getPackageName());
	    
	    // uzyskaj dostęp do LocationManager
	    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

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
	    		// The position is stored here but only broadcast once the geocoding result
	    		// arrives, and only if a network is available.
	    		intent.putExtra("positionDate", new Date(location.getTime()));
	    		// adres poprzedniej pozycji nie dotyczy nowej
	    		intent.putExtra("city", "");
	    		intent.putExtra("address", "");
	    		
	    		//Pobierz adres w tle; wynik trafia do responseTask
    			if(isNetworkAvailable()){
    			// The callback broadcasts the address list with this fix, even if a newer one has come.
    			TaskGeoKodowanie zadanie = new TaskGeoKodowanie(getApplicationContext(),odbiorcaAdresu(location));
    	        zadanie.execute(new Double[]{location.getLatitude(), location.getLongitude()});
    			}//isNetworkAvailable	    	    		 
	    	}
	    };

	    // usuń ewentualny wcześniejszy nasłuch
	    locationManager.removeUpdates(locationListener);

	    // Hard-coded to the network provider, so the null check below always passes.
	    String provider = LocationManager.NETWORK_PROVIDER;
	    if (provider != null) {
	    	// włącz monitorowanie pozycji
	    	try{
	    	// Minimum interval 5 ms and minimum distance 5 m between updates; a failure such as a
	    	// missing permission is reported as out of service.
	    	locationManager.requestLocationUpdates(provider, 5, 5, locationListener);
	    	//przekaż stan lokatora do klienta
	    	intent.putExtra("providerStatus", AVAILABLE);
	    	} catch (Exception ex) {
	    		//przekaż stan lokatora do klienta
	    	    intent.putExtra("providerStatus", OUT_OF_SERVICE);
	    	}
	    	}else{
	    	//przekaż stan lokatora do klienta
	    	intent.putExtra("providerStatus", OUT_OF_SERVICE);
	    	}
	  }
	  
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
			  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}	

	/**
	 * Always reports true, whether or not the service is alive.
	 */
	public static boolean isRunning() {
			return true;
	  }

	  @Override
	  public void onDestroy() {
		  //Odblokuj wyłączaj odbiór pozycji
		  super.onDestroy();
		  locationManager.removeUpdates(locationListener);
	  }

	  @Override
	  public IBinder onBind(Intent intent) {
	    return null;
	  }
	  
	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
	    // Uzyskaj najtrafniejszy dostawę
	    Criteria criteria = new Criteria();
	    criteria.setAccuracy(Criteria.ACCURACY_FINE);
	    String provider = locationManager.getBestProvider(criteria, true);
	    if (provider != null) {	
	    	// This method only queues a geocoding task; nothing is broadcast here when no fix, no
	    	// provider or no network is available.
	    	Location location = locationManager.getLastKnownLocation(provider);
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
	    	//Pobierz adres w tle; wynik trafia do responseTask
	    	if(isNetworkAvailable()){
	    		TaskGeoKodowanie zadanie = new TaskGeoKodowanie(getApplicationContext(),odbiorcaAdresu(location));
    	        zadanie.execute(new Double[]{location.getLatitude(), location.getLongitude()});
			}//isNetworkAvailable
	    	}
	      }

		// Asks the system to recreate the service after it is killed.
		return START_STICKY;
	    }


		/** Odbiorca adresu, który podaje go z pozycją, dla której go szukano. */
		private ITaskResponse<List<Address>> odbiorcaAdresu(final Location location) {
			return new ITaskResponse<List<Address>>() {
				@Override
				public void responseTask(List<Address> myList) {
					intent.putExtra("position", location);
					intent.putExtra("positionDate", new Date(location.getTime()));
					SerwisGeoPozycja_new.this.responseTask(myList);
				}
			};
		}

		@Override
		public void responseTask(List<Address> myList) {
			String ADRES="";
			String sMiejscowosc="";
			if(myList!=null) {
	    		        if(myList.size()>0) {
	    		        	
	    		        	// Reads address lines 2, 6 and 5, unlike the other service; the
	    		        	// indices depend on the list that TaskGeoKodowanie returns.
	    		        	String ADRES_1      = (myList.get(0).getAddressLine(2) == null) ?  "" : myList.get(0).getAddressLine(2);
	    		        	String ADRES_2      = (myList.get(0).getAddressLine(6) == null) ? "" : myList.get(0).getAddressLine(6);
	    		        	String ADRES_3      = (myList.get(0).getAddressLine(5) == null) ? "" : myList.get(0).getAddressLine(5);
	    		        	
	    		        	//ulica, kod pocztowy, miejscowość
	    		        	sMiejscowosc=""; //ulica, miejscowość bez kodu pocztowego
	    		        	if(ADRES_1!=null && ADRES_1.length()>0){
	    		        		ADRES+=ADRES_1;
	    		        		// Removes the first NN-NNN postal code and its surrounding spaces
	    		        		// from the city text.
	    		        		sMiejscowosc=ADRES_1.replaceFirst("\\s*[0-9]{2}-[0-9]{3}\\s*", "");
	    		        	}
	    		        	
	    		        	// Line 5 is appended before line 6, each preceded by "|".
	    		        	if(ADRES_3!=null && ADRES_3.length()>0)ADRES+="|"+ADRES_3;
	    	    			if(ADRES_2!=null && ADRES_2.length()>0)ADRES+="|"+ADRES_2;
	    		        }//adres
	    		    }
	    		  //przekaż adres położenia
	    		    intent.putExtra("city", sMiejscowosc);
	    		    intent.putExtra("address", ADRES);
	    		  // A null or empty list still broadcasts, with empty city and address strings.
	    		  sendBroadcast(intent);

		}

}
