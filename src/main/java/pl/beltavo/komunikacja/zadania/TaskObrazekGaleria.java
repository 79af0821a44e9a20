/*
 * Downloads one gallery image with ObrazekKlient and returns it in a DTOObrazekGaleria together
 * with the two indices the caller assigned, so a shared callback can tell which slot the image
 * belongs to. The inputs are public fields rather than execute arguments, so url, skala, index and
 * orgIndex must be set before the task starts.
 */
package pl.beltavo.komunikacja.zadania;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import pl.beltavo.komunikacja.IObrazekKlient;
import pl.beltavo.komunikacja.ObrazekKlient;

public class TaskObrazekGaleria extends AsyncTask<Void, Void, DTOObrazekGaleria> {

    ITaskObrazekGaleria iTaskObrazek = null;
    /**
     * Created afresh on each download rather than in the constructor.
     */
    IObrazekKlient obrazekKlient = null;
    public String url = "";
    public int index = -1;
    public int skala = 1;
    public int orgIndex = -1;

    public TaskObrazekGaleria(ITaskObrazekGaleria iTaskObrazek) {
        this.iTaskObrazek = iTaskObrazek;
    }

    @Override
    protected DTOObrazekGaleria doInBackground(Void... params) {
        DTOObrazekGaleria response = new DTOObrazekGaleria();
        // Both indices are copied back unchanged, so the -1 defaults come through when the caller
        // never set them.
        response.Index = index;
        response.OrgIndex = orgIndex;
        // Only the Drawable is filled; bObrazek is left unset.
        response.Obrazek = wczytajObrazekZSieci(url, skala);

        return response;
    }

    private Drawable wczytajObrazekZSieci(String url, Integer skala) {
        obrazekKlient = new ObrazekKlient();
        return obrazekKlient.PobierzObrazek(url, skala);
    }

    @Override
    protected void onPostExecute(DTOObrazekGaleria odpowiedz) {
        iTaskObrazek.responseTask(odpowiedz);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
