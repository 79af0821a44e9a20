/*
 * Turns a product's list of ingredient names into list rows, one name per row. ArrayAdapter holds
 * and counts the list, and getView recycles rows through a holder in the view tag and writes each
 * name.
 */
package pl.beltavo.adaptery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralrirel.R;

import java.util.List;

import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.ui.MyTextView;

public class AdapterSkladProduktu extends ArrayAdapter<String>
{
	Context context;
	List<String> data = null;

	public AdapterSkladProduktu(Context context, int ListViewResId, List<String> objects)
	{
		super(context, ListViewResId, objects);
		this.context = context;
		this.data = objects;

		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Its null initializer runs before the constructor body, so the inflater set there is kept.
	 */
	LayoutInflater inflater = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View krotka = convertView;
		HolderSkladProduktu holder = null;

		if (krotka == null)
		{
			krotka = inflater.inflate(R.layout.pws_item_sklad_produktu_lista_produkt_item, null);

			holder = new HolderSkladProduktu();
			holder.itemNazwa = (MyTextView) krotka.findViewById(R.id.myTextViewProduktSkladProduktuElementNazwa);

			krotka.setTag(holder);
		}
		else
		{
			holder = (HolderSkladProduktu) krotka.getTag();
		}

		String skladProduktuNazwa = data.get(position);

		// An entry that isNullOrEmpty flags is shown as "---" rather than as a blank row.
		holder.itemNazwa.setText(StringTools.isNullOrEmpty(skladProduktuNazwa) ? "---" : skladProduktuNazwa);

		return krotka;
	}

	public static class HolderSkladProduktu
	{
		public MyTextView itemNazwa;
	}

}
