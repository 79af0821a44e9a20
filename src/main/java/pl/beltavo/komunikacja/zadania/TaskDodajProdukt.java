/*
 * Sends a product's GTIN and new name to the ChangeProductName SOAP operation, then reports the
 * service's boolean answer together with the name that was sent.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;

public class TaskDodajProdukt extends AsyncTask<String, Void, Boolean> {

    String nowaNazwa;
    ITaskDodajProdukt iTaskDodajProdukt = null;

    public TaskDodajProdukt(ITaskDodajProdukt iTaskDodajProdukt) {
        this.iTaskDodajProdukt = iTaskDodajProdukt;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean odpowiedz = null;

        SoapObject soapMessage = new SoapObject("http://tempuri.org/", "ChangeProductName");
        soapMessage.addProperty("gtin", params[0]);
        // The name is kept in a field because onPostExecute receives only the Boolean; AsyncTask
        // makes writes done in doInBackground visible to onPostExecute.
        nowaNazwa = params[1];
        soapMessage.addProperty("name", params[1]);

        IUslugaKlient usluga = new UslugaKlient();
        SoapPrimitive odpowiedzSoap = usluga.zapytajSoapPrimitive(soapMessage);
        if (odpowiedzSoap != null) {
            // Boolean.valueOf(String) is true only for "true", ignoring case; any other text, such
            // as "1", gives false.
            odpowiedz = Boolean.valueOf(odpowiedzSoap.toString());
        } else
            odpowiedz = Boolean.valueOf(false);

        return odpowiedz;
    }

    @Override
    protected void onPostExecute(Boolean odpowiedz) {
        iTaskDodajProdukt.responseTask(odpowiedz, nowaNazwa);
    }
}
