/*
 * Downloads a Drawable through ObrazekKlient for a URL and an optional scale given as text, then
 * passes the image to the callback on the UI thread.
 */
package pl.beltavo.komunikacja.zadania;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import pl.beltavo.komunikacja.IObrazekKlient;
import pl.beltavo.komunikacja.ObrazekKlient;

public class TaskObrazek extends AsyncTask<String, Void, Drawable> {

    ITaskResponse<Drawable> iTaskObrazek = null;

    public TaskObrazek(ITaskResponse<Drawable> iTaskObrazek) {
        this.iTaskObrazek = iTaskObrazek;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        String url = params[0];
        // The scale defaults to 1. A second argument such as "4" gives 4, while unparsable text
        // such as "x" leaves it at 1.
        Integer skala = 1;
        if(params.length > 1){
            try {
                skala = Integer.parseInt(params[1]);
            } catch (Exception e){}
        }

        // Whatever PobierzObrazek returns, null included, goes straight to onPostExecute.
        return wczytajObrazekZSieci(url, skala);
    }

    private Drawable wczytajObrazekZSieci(String url, Integer skala) {
        IObrazekKlient obrazekKlient = new ObrazekKlient();
        return obrazekKlient.PobierzObrazek(url, skala);
    }

    @Override
    protected void onPostExecute(Drawable odpowiedz) {
        iTaskObrazek.responseTask(odpowiedz);
    }
}
