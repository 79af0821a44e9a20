/*
 * Generic AsyncTask base whose baseExecute uses the shared thread pool from Honeycomb on, so tasks
 * run concurrently, and falls back to plain execute on older systems.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;
import android.os.Build;

public class BaseTask<P, T, R> extends AsyncTask<P, T, R> {
    @Override
    protected R doInBackground(P... params) {
        return null;
    }

    public final void baseExecute(P... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            execute(params);
    }
}
