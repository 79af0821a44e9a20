/*
 * Shows a product's nutrition facts as rows of a name and its value. As a BaseAdapter, it
 * implements count, item and id lookup itself over data, and getView recycles rows through a
 * holder stored in the view tag.
 */
package pl.beltavo.adaptery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrirel.R;

import java.util.List;

import pl.beltavo.dane.usluga.IWartosciOdzywczeElementyDane;
import pl.beltavo.narzedzia.StringTools;

/**
 * Adapter danych dla listy wartości odżywczych produktu
 * 
 */
public class AdapterWartosciOdzywcze extends BaseAdapter
{
	Context context;
	List<IWartosciOdzywczeElementyDane> data = null;

	public AdapterWartosciOdzywcze(Context context, int ListViewResId, List<IWartosciOdzywczeElementyDane> objects)
	{
		this.context = context;
		this.data = objects;

		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	LayoutInflater inflater = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View krotka = convertView;
		HolderWartoscOdzywcza holder = null;

		// Only a fresh row is inflated and has its two text views looked up; recycled rows reuse
		// the cached holder.
		if (krotka == null)
		{
			krotka = inflater.inflate(R.layout.fragment_collection_object_3_v2, null);

			holder = new HolderWartoscOdzywcza();
			holder.itemNazwa = (TextView) krotka.findViewById(R.id.textViewWartoscOdzywczaNazwa);
			holder.itemWartosc = (TextView) krotka.findViewById(R.id.textViewWartoscOdzywczaWartosc);

			krotka.setTag(holder);
		}
		else
		{
			holder = (HolderWartoscOdzywcza) krotka.getTag();
		}

		// Entries must be non-null, since getNazwa and getWartosc are called on them directly.
		String nazwaWartoscOdzywcza = data.get(position).getNazwa();
		String wartoscWartoscOdzywcza = data.get(position).getWartosc();

		// Null or empty text is written as "", which also clears text left over from a recycled
		// row.
		holder.itemNazwa.setText(StringTools.isNullOrEmpty(nazwaWartoscOdzywcza) ? "" : nazwaWartoscOdzywcza);
		holder.itemWartosc.setText(StringTools.isNullOrEmpty(wartoscWartoscOdzywcza) ? "" : wartoscWartoscOdzywcza);

		return krotka;
	}

	public static class HolderWartoscOdzywcza
	{
		public TextView itemNazwa;
		public TextView itemWartosc;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id.
		return position;
	}
}
