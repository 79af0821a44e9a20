/*
 * Same leaflet dialog, filled from AktualnaGazetka fields instead of IAktualnaPromocja. Each row
 * also carries its leaflet's shop list, and a tap opens the _v2 gallery through the inherited
 * pokazGazetki.
 */
package pl.beltavo.dane.dialog;

import android.content.Context;

import com.ralrirel.ActivityAktualnePromocjeGaleria_v2;

import java.util.List;

import pl.beltavo.dane.usluga.AktualnaGazetka;
import pl.beltavo.narzedzia.DataCzasTools;

/**
 * Okno dialogowe z gazetkami jednej sieci wraz z ich sklepami; gazetka otwiera sie w galerii _v2.
 */
public class DialogAktualnePromocjeGrupa_v2 extends DialogAktualnePromocjeGrupa {

	public DialogAktualnePromocjeGrupa_v2(Context context) {
		super(context);
	}

	public void PrzygotujDialoga(String NazwaSieci, List<AktualnaGazetka> lista) {
		DialogGazetka[] data = new DialogGazetka[lista.size()];
		for (int i = 0; i < lista.size(); i++) {
			data[i] = new DialogGazetka();
			data[i].Id = lista.get(i).IdGazetki;
			// Every row takes the single NazwaSieci argument as its title, whereas the base class
			// reads a name from each item.
			data[i].Tytul = NazwaSieci;
			data[i].WaznaOd = DataCzasTools.getStringFromDate(lista.get(i).WazneOd, DataCzasTools.WZORZEC_DATA);
			data[i].WaznaDo = DataCzasTools.getStringFromDate(lista.get(i).WazneDo, DataCzasTools.WZORZEC_DATA);
			data[i].ObrazekLink = lista.get(i).Obrazek;
			// Only this variant sets ListaSklepy; rows built by the base class leave it null.
			data[i].ListaSklepy = lista.get(i).Sklepy;
		}
		pokazGazetki(data, ActivityAktualnePromocjeGaleria_v2.class);
	}
}
