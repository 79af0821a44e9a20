package pl.beltavo.dane.dialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Widoki wiersza gazetki, trzymane w tagu wiersza przez GazetkiDialogAdapter.
 */
public class DialogGazetkaHolder {

	public TextView txtTytul;
	public ImageView imgObrazek;
	public TextView txtWaznaOd;
	public TextView txtWaznaDo;
	public LinearLayout llLokalizacja;
	/**
	 * A tap sends this value as ID_GAZETKI, so it must be filled for every bound row, reused rows
	 * included.
	 */
	public String strId;
}
