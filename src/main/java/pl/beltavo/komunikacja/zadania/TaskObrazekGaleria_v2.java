/*
 * Loads one gallery image on a background thread. The caller sets url, skala, index and orgIndex
 * before execute. doInBackground packs both indices and the bitmap fetched by BitmapaKlient into a
 * DTOObrazekGaleria, and onPostExecute passes that DTO to the callback on the UI thread.
 */
package pl.beltavo.komunikacja.zadania;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import pl.beltavo.komunikacja.BitmapaKlient;
import pl.beltavo.komunikacja.IBitmapaKlient;

public class TaskObrazekGaleria_v2 extends AsyncTask<Void, Void, DTOObrazekGaleria> {
    ITaskObrazekGaleria_v2 iTaskObrazek_v2 = null;
    /**
     * These fields are read only in doInBackground, so set them before execute; otherwise the DTO
     * carries -1 for both indices and is fetched at scale 1.
     */
    public String url = "";
    public int index = -1;
    public int skala = 1;
    public int orgIndex = -1;

    public TaskObrazekGaleria_v2(ITaskObrazekGaleria_v2 iTaskObrazek_v2){
        this.iTaskObrazek_v2 = iTaskObrazek_v2;
    }
    protected DTOObrazekGaleria doInBackground(Void... params) {
        DTOObrazekGaleria response = new DTOObrazekGaleria();
        response.Index = index;
        response.OrgIndex = orgIndex;
        response.bObrazek = wczytajObrazekZSieci(url, skala);
        return response;
    }

    private Bitmap wczytajObrazekZSieci(String url, final Integer skala) {
        IBitmapaKlient iObrazekKlient = new BitmapaKlient();
        return iObrazekKlient.PobierzObrazek(url, skala);
    }

    protected void onPostExecute(DTOObrazekGaleria odpowiedz) {
        iTaskObrazek_v2.responseTask(odpowiedz);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
