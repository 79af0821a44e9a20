/*
 * Fetches the current promotional leaflets from the SOAP service in the background and hands the
 * parsed result to a callback on the UI thread. The constructor captures the city from
 * ActivityUstawienia, while the coordinates are read from the same settings only when
 * doInBackground runs. The reply is walked in three nested levels (shop networks, their leaflets,
 * and each leaflet's shop addresses), which builds AktualnaOfertaSieci, AktualnaGazetka and Sklep
 * objects. A null reply, or one without a Leaflets element, yields null, and onPostExecute passes
 * that to the callback unchanged.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import com.ralrirel.ActivityUstawienia;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import pl.beltavo.dane.usluga.AktualnaGazetka;
import pl.beltavo.dane.usluga.AktualnaOfertaSieci;
import pl.beltavo.dane.usluga.AktualneOfertyPromocyjne;
import pl.beltavo.dane.usluga.Sklep;
import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.typy.StatusGazetkiTyp;

public class TaskAktualneOfertyPromocyjne extends AsyncTask<Void, Void, AktualneOfertyPromocyjne> {

    /**
     * Receives the parsed offers, or null, in onPostExecute, where it is called without a null
     * check, so it must be supplied.
     */
    ITaskResponse<AktualneOfertyPromocyjne> iTaskAktualnePromocje = null;
    /**
     * Filled from the settings at construction. Because it is public, a caller can replace it
     * before the background work starts, since only doInBackground reads it.
     */
    public String City = "";

    public TaskAktualneOfertyPromocyjne(ITaskResponse<AktualneOfertyPromocyjne> iTaskAktualnePromocje) {
        this.iTaskAktualnePromocje = iTaskAktualnePromocje;
        City = ActivityUstawienia.ADRES_MIEJSCOWOSC;
    }

    @Override
    protected AktualneOfertyPromocyjne doInBackground(Void... params) {
        // Stays null unless the service answers, and is set back to null further down when the
        // Leaflets element is absent.
        AktualneOfertyPromocyjne promocyjne = null;
        SoapObject soapMessage = new SoapObject("http://tempuri.org/", "GetActualPromotions");
        // The city is the value captured at construction, whereas latitude and longitude are the
        // settings' values at the moment the background thread runs.
        soapMessage.addProperty("city", City);
        soapMessage.addProperty("myLatitude", ActivityUstawienia.LATITUDE);
        soapMessage.addProperty("myLongitude", ActivityUstawienia.LONGITUDE);

        IUslugaKlient usluga = new UslugaKlient();
        // A null reply is the only failure signal here; the method then returns null without
        // building anything.
        SoapObject soapObject = usluga.zapytajSoap(soapMessage);
        if (soapObject != null) {
            promocyjne = new AktualneOfertyPromocyjne();
            // SearchMethod is optional; when it is absent, MetodaWyszukiwania keeps whatever value
            // the AktualneOfertyPromocyjne constructor gives it.
            if (soapObject.hasProperty("SearchMethod"))
                promocyjne.MetodaWyszukiwania = soapObject.getPropertyAsString("SearchMethod");
            if (soapObject.hasProperty("Leaflets")) {
                List<AktualnaOfertaSieci> aktualneOferty = new ArrayList<AktualnaOfertaSieci>();
                // Every child of Leaflets is cast to SoapObject, so the reply is expected to hold
                // only complex elements at this level.
                SoapObject soOferty = (SoapObject) soapObject.getProperty("Leaflets");
                for (int i = 0; i < soOferty.getPropertyCount(); i++) {
                    AktualnaOfertaSieci aktualnaOfertaSieci = new AktualnaOfertaSieci();
                    SoapObject soAktualnaOfertaSieci = (SoapObject) soOferty.getProperty(i);
                    // An entry without ShopName is still added below, but with no name and no
                    // Gazetki list, so consumers can meet a network whose Gazetki is null.
                    if (soAktualnaOfertaSieci.getProperty("ShopName") != null) {
                        aktualnaOfertaSieci.NazwaSieci = soAktualnaOfertaSieci.getPropertyAsString("ShopName");
                        // Gazetki is created only when LeafletsInformations exists. A present but
                        // empty element gives an empty list rather than null.
                        if (soAktualnaOfertaSieci.getProperty("LeafletsInformations") != null) {
                            SoapObject soGazetki = (SoapObject) soAktualnaOfertaSieci.getProperty("LeafletsInformations");
                            aktualnaOfertaSieci.Gazetki = new ArrayList<AktualnaGazetka>();
                            for (int j = 0; j < soGazetki.getPropertyCount(); j++) {
                                SoapObject soGazetka = (SoapObject) soGazetki.getProperty(j);
                                AktualnaGazetka aktualnaGazetka = new AktualnaGazetka();
                                if (soGazetka.getProperty("From") != null) {
                                    // Both dates use a fixed pattern with a literal T and no zone
                                    // or fraction; the conversion itself is done by DataCzasTools.
                                    aktualnaGazetka.WazneOd = DataCzasTools.getDateFromString(soGazetka.getPropertyAsString("From"), "yyyy-MM-dd'T'HH:mm:ss");
                                }
                                if (soGazetka.getProperty("FromStatus") != null) {
                                    // The status text is mapped through
                                    // StatusGazetkiTyp.fromString. Each field missing from the
                                    // reply leaves the AktualnaGazetka default untouched.
                                    aktualnaGazetka.Status = StatusGazetkiTyp.fromString(soGazetka.getPropertyAsString("FromStatus"));
                                }
                                if (soGazetka.getProperty("Image") != null) {
                                    aktualnaGazetka.Obrazek = soGazetka.getPropertyAsString("Image");
                                }
                                if (soGazetka.getProperty("LeafletId") != null) {
                                    aktualnaGazetka.IdGazetki = soGazetka.getPropertyAsString("LeafletId");
                                }
                                if (soGazetka.getProperty("To") != null) {
                                    aktualnaGazetka.WazneDo = DataCzasTools.getDateFromString(soGazetka.getPropertyAsString("To"), "yyyy-MM-dd'T'HH:mm:ss");
                                }
                                // Sklepy becomes an empty list whenever ShopsAddress is present,
                                // even if its value is null or has no children; without the
                                // element, Sklepy keeps its default.
                                if (soGazetka.hasProperty("ShopsAddress")) {
                                    SoapObject soSklepy = (SoapObject) soGazetka.getProperty("ShopsAddress");
                                    aktualnaGazetka.Sklepy = new ArrayList<Sklep>();
                                    if (soSklepy != null && soSklepy.getPropertyCount() > 0) {
                                        for (int z = 0; z < soSklepy.getPropertyCount(); z++) {
                                            SoapObject soSklep = (SoapObject) soSklepy.getProperty(z);
                                            Sklep sklep = new Sklep();
                                            if (soSklep.getProperty("AdminArea") != null) {
                                                sklep.Wojewodztwo = soSklep.getPropertyAsString("AdminArea");
                                            }
                                            if (soSklep.getProperty("City") != null) {
                                                sklep.Miejscowosc = soSklep.getPropertyAsString("City");
                                            }
                                            if (soSklep.getProperty("Latitude") != null) {
                                                sklep.SzerokoscGeo = soSklep.getPropertyAsString("Latitude");
                                            }
                                            if (soSklep.getProperty("Longitude") != null) {
                                                sklep.DlugoscGeo = soSklep.getPropertyAsString("Longitude");
                                            }
                                            if (soSklep.getProperty("PostCode") != null) {
                                                sklep.KodPocztowy = soSklep.getPropertyAsString("PostCode");
                                            }
                                            if (soSklep.getProperty("Street") != null) {
                                                sklep.Ulica = soSklep.getPropertyAsString("Street");
                                            }
                                            // Each address is appended even when all six fields
                                            // are missing, so the list length matches the number
                                            // of children.
                                            aktualnaGazetka.Sklepy.add(sklep);
                                        }
                                    }
                                }
                                aktualnaOfertaSieci.Gazetki.add(aktualnaGazetka);
                            }
                        }
                    }
                    // Networks are added in reply order, one per child of Leaflets, whether or not
                    // their ShopName was present.
                    aktualneOferty.add(aktualnaOfertaSieci);
                }
                promocyjne.AktualneOferty = aktualneOferty;
            } else {
                // Without a leaflet list the response counts as empty
                promocyjne = null;
            }
        }

        return promocyjne;
    }

    @Override
    protected void onPostExecute(AktualneOfertyPromocyjne odpowiedz) {
        // Runs on the UI thread with the value returned above, null included.
        iTaskAktualnePromocje.responseTask(odpowiedz);
    }
}
