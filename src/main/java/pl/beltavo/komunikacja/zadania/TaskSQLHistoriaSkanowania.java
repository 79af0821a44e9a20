/*
 * Loads one page of scan history from SQLite on a background thread through
 * SQLAdapterHistoriaSkanowania, starting at the offset passed to execute, and returns it to the
 * Context that created the task.
 */
package pl.beltavo.komunikacja.zadania;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;

public class TaskSQLHistoriaSkanowania extends AsyncTask<Integer, Void, List<DBHistoriaSkanowania>>{
    Context context;

    ITaskResponse<List<DBHistoriaSkanowania>> iTaskSQLHistoriaSkanowania;

    public TaskSQLHistoriaSkanowania(Context _context){
        this.context = _context;
        // The Context doubles as the callback, so it must implement ITaskResponse or construction
        // throws ClassCastException.
        iTaskSQLHistoriaSkanowania = (ITaskResponse<List<DBHistoriaSkanowania>>)_context;
    }

    @Override
    protected List<DBHistoriaSkanowania> doInBackground(Integer... startFrom) {
        List<DBHistoriaSkanowania> list = null;
        // Any exception, including a missing start argument, leaves list null, and the callback
        // then receives null.
        try{
            SQLAdapterHistoriaSkanowania sqlAdapterHistoriaSkanowania = new SQLAdapterHistoriaSkanowania(context);
            list = sqlAdapterHistoriaSkanowania.PobierzFragmentHistoriaSkanowania(startFrom[0]);
        }catch (Exception ex){

        }
        return list;
    }

    @Override
    protected void onPostExecute(List<DBHistoriaSkanowania> odpowiedz) {
        iTaskSQLHistoriaSkanowania.responseTask(odpowiedz);
    }
}
