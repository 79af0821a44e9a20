/*
 * Supplies the promoted-products list with rows that show each product's name and picture. The
 * list is handed to ArrayAdapter, which provides the count and item lookup, while getView reads
 * the same list through data. Rows are recycled with a holder kept in the view tag, and pictures
 * load through the adapter's ImageLoader.
 */
package pl.beltavo.adaptery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralrirel.R;

import java.util.List;

import pl.beltavo.dane.usluga.IProduktInformacja;
import pl.beltavo.narzedzia.ImageLoader;
import pl.beltavo.ui.MyTextView;

public class AdapterProduktyPromowane extends ArrayAdapter<IProduktInformacja>
{
	Context context;
	List<IProduktInformacja> data = null;

	public AdapterProduktyPromowane(Context context, int ListViewResId, List<IProduktInformacja> objects)
	{
		super(context, ListViewResId, objects);
		this.context = context;
		this.data = objects;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader(this.context);
	}

	/**
	 * Field initializers run before the constructor body, so this null is set first and then
	 * replaced by the constructor.
	 */
	LayoutInflater inflater = null;
	ImageLoader imageLoader;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View krotka = convertView;
		HolderProduktPromowany holder = null;

		// Inflates the row and caches its two child views only when no recycled row is given.
		if (krotka == null)
		{
			krotka = inflater.inflate(R.layout.pws_lista_item_produkt_promowany , null);

			holder = new HolderProduktPromowany();
			holder.itemObrazek = (ImageView) krotka.findViewById(R.id.IVProduktPromowanyObrazek);
			holder.itemNazwa = (MyTextView) krotka.findViewById(R.id.MTVProduktPromowanyNazwa);

			krotka.setTag(holder);
		}
		else
		{
			holder = (HolderProduktPromowany)krotka.getTag();
		}

		IProduktInformacja iProductInformacja = data.get(position);

		if (iProductInformacja != null)
		{
			holder.itemNazwa.setText(iProductInformacja.getNazwa());

			imageLoader.DisplayImage(iProductInformacja.getObrazek(), holder.itemObrazek);
		}

		return krotka;
	}

	public static class HolderProduktPromowany
	{
		public ImageView itemObrazek;

		public MyTextView itemNazwa;
	}

}
