/*
 * Loads the pages of one leaflet. The leaflet id passed to execute is sent to the
 * GetPagesForLeaflet SOAP operation, and each child of the reply becomes an
 * AktualnaPromocjaStronaGazetki holding its image URL and page number. The resulting list keeps
 * the reply's order and is handed to the callback in onPostExecute, or null is passed when the
 * service gives no reply or no pages.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import pl.beltavo.dane.usluga.AktualnaPromocjaStronaGazetki;
import pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki;
import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;

public class TaskAktualnePromocjeGazetka extends AsyncTask<String, Void, List<IAktualnaPromocjaStronaGazetki>> {

    ITaskResponse<List<IAktualnaPromocjaStronaGazetki>> iTaskAktualnaPromocjaGazetka = null;

    public TaskAktualnePromocjeGazetka(ITaskResponse<List<IAktualnaPromocjaStronaGazetki>> iTaskAktualnaPromocjaGazetka) {
        this.iTaskAktualnaPromocjaGazetka = iTaskAktualnaPromocjaGazetka;
    }

    @Override
    protected List<IAktualnaPromocjaStronaGazetki> doInBackground(String... params) {
        List<IAktualnaPromocjaStronaGazetki> listaStron = null;
        SoapObject soapMessage = new SoapObject("http://tempuri.org/", "GetPagesForLeaflet");
        // Only the first argument is used, and it must be present; calling execute with no
        // arguments throws ArrayIndexOutOfBoundsException here.
        soapMessage.addProperty("id", params[0]);

        IUslugaKlient usluga = new UslugaKlient();
        SoapObject soapObject = usluga.zapytajSoap(soapMessage);
        if (soapObject != null && soapObject.getPropertyCount() > 0) {
            listaStron = new ArrayList<IAktualnaPromocjaStronaGazetki>();
            for (int i = 0; i < soapObject.getPropertyCount(); i++) {
                IAktualnaPromocjaStronaGazetki iAktualnaPromocjaStronaGazetki = new AktualnaPromocjaStronaGazetki();
                SoapObject soAktualnaStrona = (SoapObject) soapObject.getProperty(i);
                // Both fields are optional. The page number is kept as text exactly as the service
                // sends it.
                if(soAktualnaStrona.getProperty("Image") != null)
                    iAktualnaPromocjaStronaGazetki.setObrazekUrl(soAktualnaStrona.getPropertyAsString("Image"));
                if (soAktualnaStrona.getProperty("Page") != null)
                    iAktualnaPromocjaStronaGazetki.setNumerStrony(soAktualnaStrona.getPropertyAsString("Page"));
                // A page is added even when neither field was present, so the list length equals
                // the child count.
                listaStron.add(iAktualnaPromocjaStronaGazetki);
            }
        }

        return listaStron;
    }

    @Override
    protected void onPostExecute(List<IAktualnaPromocjaStronaGazetki> odpowiedz) {
        iTaskAktualnaPromocjaGazetka.responseTask(odpowiedz);
    }
}
