/*
 * Runs a reverse lookup with GeoKoder off the UI thread. The two Double arguments go to
 * getFromLocation, and the resulting address list, or null after any exception, is passed to an
 * optional callback.
 */
package pl.beltavo.komunikacja.zadania;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import pl.beltavo.serwis.GeoKoder;

public class TaskGeoKodowanie extends AsyncTask<Double, Void, List<Address>> {

    private Context context = null;
    private ITaskResponse<List<Address>> iTaskResponse = null;

    public TaskGeoKodowanie(Context context, ITaskResponse<List<Address>> iTaskResponse) {
        this.context = context;
        this.iTaskResponse = iTaskResponse;
    }

    @Override
    protected List<Address> doInBackground(Double... params) {
        GeoKoder geokoder = new GeoKoder(context);
        List<Address> list = null;

        try {
            // Expects at least two arguments, which are passed through in their given order, along
            // with 1 as the third argument.
            list = geokoder.getFromLocation(params[0], params[1], 1);
        } catch (IOException e) {

        } catch (GeoKoder.LimitExceededException e) {

        } catch (Exception e) {

        }

        return list;
    }

    @Override
    protected void onPostExecute(List<Address> odpowiedz) {
        // The callback is optional; when none was given, the result is dropped.
        if(iTaskResponse != null)
            iTaskResponse.responseTask(odpowiedz);
    }
}
