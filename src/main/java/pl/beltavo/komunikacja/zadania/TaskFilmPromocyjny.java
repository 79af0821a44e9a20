/*
 * Resolves a promotional video link in the background by passing the given URL string to the HTTP
 * client, then delivers the returned text to the callback.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URISyntaxException;

import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;

public class TaskFilmPromocyjny extends AsyncTask<String, Void, String> {

    ITaskResponse<String> iTaskResponse;

    public TaskFilmPromocyjny(ITaskResponse<String> iTaskResponse) {
        this.iTaskResponse = iTaskResponse;
    }

    @Override
    protected String doInBackground(String... params) {
        IUslugaKlient iUslugaKlient = new UslugaKlient();
        String linkDoFilmu = null;

        // IOException and URISyntaxException are absorbed here, so either failure reaches the
        // callback as null.
        try {
            linkDoFilmu = iUslugaKlient.zapytajHttp(params[0]);
        } catch (IOException e) {
        } catch (URISyntaxException e) {
        }

        return linkDoFilmu;
    }

    @Override
    protected void onPostExecute(String odpowiedz) {
        iTaskResponse.responseTask(odpowiedz);
    }
}
