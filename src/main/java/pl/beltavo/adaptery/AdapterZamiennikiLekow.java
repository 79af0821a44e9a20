/*
 * Lists drug substitutes, each row showing the drug's name and, when known, its producer.
 * ArrayAdapter holds and counts the list, and getView recycles rows through a holder in the view
 * tag and fills both text views.
 */
package pl.beltavo.adaptery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralrirel.R;

import java.util.List;

import pl.beltavo.dane.usluga.IInnyLek;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.ui.MyTextView;

/**
 * Adapter danych dla listy zamienników leków
 * 
 */
public class AdapterZamiennikiLekow extends ArrayAdapter<IInnyLek>
{
	Context context;
	List<IInnyLek> data = null;

	public AdapterZamiennikiLekow(Context context, int ListViewResId, List<IInnyLek> objects)
	{
		super(context, ListViewResId, objects);
		this.context = context;
		this.data = objects;

		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Its null initializer runs before the constructor body, so the inflater assigned there is the
	 * one getView uses.
	 */
	LayoutInflater inflater = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View krotka = convertView;
		HolderZamienikLeku holder = null;

		if (krotka == null)
		{
			krotka = inflater.inflate(R.layout.pws_item_kbpoz_zamienniki_leku_lista_produkt_item_v2 , null);

			holder = new HolderZamienikLeku();
			holder.itemNazwaLeku = (MyTextView) krotka.findViewById(R.id.myTextViewProduktKbpozZamiennikNazwaLeku);
			holder.itemNazwaProducenta = (MyTextView) krotka.findViewById(R.id.myTextViewProduktKbpozZamiennikNazwaProducenta);

			krotka.setTag(holder);
		}
		else
		{
			holder = (HolderZamienikLeku) krotka.getTag();
		}

		IInnyLek iInnyLek = data.get(position);

		if (iInnyLek != null)
		{
			// When the name is null or empty, the GTIN is shown instead.
			holder.itemNazwaLeku.setText(StringTools.isNullOrEmpty(iInnyLek.getNazwa()) ? iInnyLek.getGtin() : iInnyLek.getNazwa());

			// The producer line is set VISIBLE again when present because a recycled row may have
			// had it hidden; without a producer it is set GONE so it takes no space.
			if (!StringTools.isNullOrEmpty(iInnyLek.getNazwaProducenta()))
			{
				holder.itemNazwaProducenta.setText(iInnyLek.getNazwaProducenta());
				holder.itemNazwaProducenta.setVisibility(View.VISIBLE);
			}
			else
				holder.itemNazwaProducenta.setVisibility(View.GONE);
		}

		return krotka;
	}

	public static class HolderZamienikLeku
	{
		public MyTextView itemNazwaLeku;
		public MyTextView itemNazwaProducenta;
	}

}
