/*
 * Fetches current promotions from the same SOAP operation as TaskAktualneOfertyPromocyjne, but
 * sends only the coordinates, and reads the reply as a flat list of promotion elements. Each
 * element becomes an AktualnaPromocja filled through the IAktualnaPromocja setters. The promotions
 * are grouped into a TreeMap keyed by network name, so the keys come back in ascending String
 * order. The map, or null when the reply is missing or empty, is delivered to the callback in
 * onPostExecute on the UI thread.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import com.ralrirel.ActivityUstawienia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.ksoap2.serialization.SoapObject;

import pl.beltavo.dane.usluga.AktualnaPromocja;
import pl.beltavo.dane.usluga.IAktualnaPromocja;
import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.typy.StatusGazetkiTyp;

public class TaskAktualnePromocje extends AsyncTask<Void, Void, Map<String, List<IAktualnaPromocja>>> {

    /**
     * Called unconditionally in onPostExecute, so it must not be null.
     */
    ITaskResponse<Map<String, List<IAktualnaPromocja>>> iTaskAktualnePromocje = null;

    public TaskAktualnePromocje(ITaskResponse<Map<String, List<IAktualnaPromocja>>> iTaskAktualnePromocje) {
        this.iTaskAktualnePromocje = iTaskAktualnePromocje;
    }

    @Override
    protected Map<String, List<IAktualnaPromocja>> doInBackground(Void... params) {
        // Null is returned both for a missing reply and for one with no children, so callers
        // cannot tell the two apart.
        Map<String, List<IAktualnaPromocja>> mapAktualnychPromocji = null;
        SoapObject soapMessage = new SoapObject("http://tempuri.org/", "GetActualPromotions");
        // No city is sent here; the coordinates are read from the settings when the background
        // thread runs.
        soapMessage.addProperty("myLatitude", ActivityUstawienia.LATITUDE);
        soapMessage.addProperty("myLongitude", ActivityUstawienia.LONGITUDE);

        IUslugaKlient usluga = new UslugaKlient();
        SoapObject soapObject = usluga.zapytajSoap(soapMessage);
        if (soapObject != null && soapObject.getPropertyCount() > 0) {
            mapAktualnychPromocji = new TreeMap<String, List<IAktualnaPromocja>>();
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                IAktualnaPromocja iAktualnaPromocja = new AktualnaPromocja();
                // Every child is cast to SoapObject, so the reply is expected to hold only complex
                // elements.
                SoapObject soAktualnaPromocja = (SoapObject) soapObject.getProperty(i);
                if (soAktualnaPromocja.getProperty("From") != null) {
                    iAktualnaPromocja.setWazneOd(DataCzasTools.getDateFromString(soAktualnaPromocja.getPropertyAsString("From"), "yyyy-MM-dd'T'HH:mm:ss"));
                }
                if (soAktualnaPromocja.getProperty("FromStatus") != null) {
                    iAktualnaPromocja.setStatusGazetki(StatusGazetkiTyp.fromString(soAktualnaPromocja.getPropertyAsString("FromStatus")));
                }
                if (soAktualnaPromocja.getProperty("Id") != null) {
                    iAktualnaPromocja.setIdGazetki(soAktualnaPromocja.getPropertyAsString("Id"));
                }
                if (soAktualnaPromocja.getProperty("Image") != null) {
                    iAktualnaPromocja.setObrazek(soAktualnaPromocja.getPropertyAsString("Image"));
                }
                if (soAktualnaPromocja.getProperty("Shop") != null) {
                    iAktualnaPromocja.setNazwaSieci(soAktualnaPromocja.getPropertyAsString("Shop"));
                } else {
                    // An empty name is used instead of null because a TreeMap with natural
                    // ordering rejects null keys.
                    iAktualnaPromocja.setNazwaSieci("");
                }
                if (soAktualnaPromocja.getProperty("To") != null) {
                    iAktualnaPromocja.setWazneDo(DataCzasTools.getDateFromString(soAktualnaPromocja.getPropertyAsString("To"), "yyyy-MM-dd'T'HH:mm:ss"));
                }

                // Promotions are grouped by network name, sorted by TreeMap; those without "Shop"
                // are grouped under an empty name.
                if (mapAktualnychPromocji.containsKey(iAktualnaPromocja.getNazwaSieci())) {
                    // Within a group, promotions keep their reply order. For example, children A
                    // (Shop X), B (no Shop) and C (Shop X) give "" mapped to [B] and "X" mapped to
                    // [A, C].
                    mapAktualnychPromocji.get(iAktualnaPromocja.getNazwaSieci()).add(iAktualnaPromocja);
                } else {
                    List<IAktualnaPromocja> listaAktualnychPromocji = new ArrayList<IAktualnaPromocja>();
                    listaAktualnychPromocji.add(iAktualnaPromocja);
                    mapAktualnychPromocji.put(iAktualnaPromocja.getNazwaSieci(), listaAktualnychPromocji);
                }
            }
        }

        return mapAktualnychPromocji;
    }

    @Override
    protected void onPostExecute(Map<String, List<IAktualnaPromocja>> odpowiedz) {
        iTaskAktualnePromocje.responseTask(odpowiedz);
    }
}
