/*
 * Fetches the promoted products from the SOAP service in the background and delivers them to an
 * ITaskResponse callback on the UI thread. doInBackground sends a GetPromotedProducts request with
 * no parameters through UslugaKlient and maps each child of the reply to a ProduktInformacja
 * holding GTIN, name and image. onPostExecute then forwards the list.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import pl.beltavo.dane.usluga.IProduktInformacja;
import pl.beltavo.dane.usluga.ProduktInformacja;
import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;

public class TaskProduktyPromowane extends AsyncTask<Void, Void, List<IProduktInformacja>> {
    ITaskResponse<List<IProduktInformacja>> iTaskProduktyPromowane = null;

    public TaskProduktyPromowane(ITaskResponse<List<IProduktInformacja>> iTaskProduktyPromowane) {
        this.iTaskProduktyPromowane = iTaskProduktyPromowane;
    }

    @Override
    protected List<IProduktInformacja> doInBackground(Void... parametry) {
        List<IProduktInformacja> listaPromowanych = null;
        SoapObject zapytanieSoap, odpowiedzSoap;

        zapytanieSoap = new SoapObject("http://tempuri.org/", "GetPromotedProducts");

        IUslugaKlient usluga = new UslugaKlient();
        odpowiedzSoap = usluga.zapytajSoap(zapytanieSoap);

        // A null reply or one with no children leaves the result null rather than an empty list,
        // so the callback must handle null.
        if (odpowiedzSoap!= null) {
            if (odpowiedzSoap.getPropertyCount() > 0) {
                SoapObject soProduktPromowany;
                IProduktInformacja iProduktInformacja;

                listaPromowanych = new ArrayList<IProduktInformacja>();
                for (int i = 0; i < odpowiedzSoap.getPropertyCount(); i++) {
                    iProduktInformacja = new ProduktInformacja();

                    // Each child is cast to SoapObject. GTIN is read for every child, while Name
                    // and Image are set only when present, so a missing field keeps the
                    // ProduktInformacja default.
                    soProduktPromowany = (SoapObject) odpowiedzSoap.getProperty(i);

                    iProduktInformacja.setGtin(soProduktPromowany.getPropertyAsString("GTIN"));

                    if (soProduktPromowany.getProperty("Name") != null) {
                        iProduktInformacja.setNazwa(soProduktPromowany.getPropertyAsString("Name"));
                    }
                    if (soProduktPromowany.getProperty("Image") != null) {
                        iProduktInformacja.setObrazek(soProduktPromowany.getPropertyAsString("Image"));
                    }
                    listaPromowanych.add(iProduktInformacja);
                }
            }
        }
        return listaPromowanych;
    }

    @Override
    protected void onPostExecute(List<IProduktInformacja> odpowiedz) {
        iTaskProduktyPromowane.responseTask(odpowiedz);
    }
}
