/*
 * Cancellable, title-less dialog that lists leaflets in R.layout.pws_activity_dialog_lista.
 * PrzygotujDialoga turns each promotion into a DialogGazetka row and hands the array to
 * pokazGazetki. pokazGazetki binds the rows to the list view; a tap starts the given gallery
 * activity with that row's id and closes the dialog. Subclasses fill rows from other sources and
 * reuse pokazGazetki with their own gallery class.
 */
package pl.beltavo.dane.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrirel.ActivityAktualnePromocjeGaleria;
import com.ralrirel.R;

import java.util.List;

import pl.beltavo.dane.usluga.IAktualnaPromocja;
import pl.beltavo.narzedzia.DataCzasTools;

/**
 * Okno dialogowe z lista gazetek jednej sieci; wybrana gazetka otwiera sie w galerii.
 */
public class DialogAktualnePromocjeGrupa extends Dialog {

	/**
	 * Kept for building the adapter and the Intent, and for starting the gallery long after
	 * construction.
	 */
	Context context;
	ListView listViewDialog;

	public DialogAktualnePromocjeGrupa(Context context) {
		super(context, R.style.PWS_Dialog);
		this.context = context;
		// The no-title feature has to be requested before setContentView; the platform refuses it
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pws_activity_dialog_lista);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public void PrzygotujDialoga(List<IAktualnaPromocja> lista) {
		DialogGazetka[] data = new DialogGazetka[lista.size()];
		for (int i = 0; i < lista.size(); i++) {
			data[i] = new DialogGazetka();
			data[i].Id = lista.get(i).getIdGazetki();
			data[i].Tytul = lista.get(i).getNazwaSieci();
			data[i].WaznaOd = DataCzasTools.getStringFromDate(lista.get(i).getWazneOd(), DataCzasTools.WZORZEC_DATA);
			data[i].WaznaDo = DataCzasTools.getStringFromDate(lista.get(i).getWazneDo(), DataCzasTools.WZORZEC_DATA);
			data[i].ObrazekLink = lista.get(i).getObrazek();
		}
		pokazGazetki(data, ActivityAktualnePromocjeGaleria.class);
	}

	/**
	 * Wiersz gazetki otwiera podana galerie z identyfikatorem gazetki (ID_GAZETKI) i zamyka okno.
	 */
	protected void pokazGazetki(DialogGazetka[] data, final Class<?> galeria) {
		listViewDialog = (ListView) findViewById(R.id.listViewDialogLista);
		listViewDialog.setAdapter(new GazetkiDialogAdapter(context, R.layout.pws_item_dialog_gazetka_lista_item, data));
		listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Reads strId from the DialogGazetkaHolder kept in the tapped row's tag; a row
				// whose tag holds anything else fails this cast.
				bundle.putString("ID_GAZETKI", ((DialogGazetkaHolder) view.getTag()).strId);
				Intent intent = new Intent(context, galeria);
				intent.putExtras(bundle);
				context.startActivity(intent);
				dismiss();
			}
		});
	}
}
