/*
 * Feeds a list with the user's scan history, one row per scanned product, grouped by day. getView
 * reuses recycled rows through a view holder stored in the row tag, then fills in the name, time
 * and image for the entry at that position. A day header is shown on a row only when its scan date
 * differs from the previous entry's, so the list must be in date order for each day to get a
 * single header. Images are loaded through one ImageLoader per adapter.
 */
package pl.beltavo.adaptery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.R;

import java.util.List;

import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.narzedzia.ImageLoader;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.ui.MyTextView;

public class AdapterHistoriaSkanowania extends BaseAdapter
{
    private Context context;
    private List<DBHistoriaSkanowania> data = null;
    public ImageLoader imageLoader;

    public AdapterHistoriaSkanowania(Context context, int ListViewResId, List<DBHistoriaSkanowania> objects)
    {
        this.context = context;
        this.data = objects;
        // inflater is static, so this call replaces the inflater used by every instance of this
        // adapter.
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(this.context);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public DBHistoriaSkanowania getItem(int position)
    {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) 
    {
        // The position is used as the id, so ids change when setItemList swaps in a different
        // list.
        return position;
    }
    
    public void setItemList(List<DBHistoriaSkanowania>itemList)
    {
    	// Only swaps the reference; the ListView redraws after the caller invokes
    	// notifyDataSetChanged.
    	this.data = itemList;
    }

    private static LayoutInflater inflater = null;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View krotka = convertView;
        HolderHistoriaSkanowania holder = null;

        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its child views are cached in a holder, letting later calls skip findViewById.
        if (krotka == null)
        {
            krotka = inflater.inflate(R.layout.pws_item_historia_skanowania_lista_produkt_item_v2 , null);
           

            holder = new HolderHistoriaSkanowania();
            holder.itemIncludeData = (LinearLayout) krotka.findViewById(R.id.incudeProduktHistoriaSkanowaniaData);
            holder.itemData = (MyTextView) krotka.findViewById(R.id.textViewHistoriaSkanowaniaListaData);
            holder.itemViewDataMarginTop = krotka.findViewById(R.id.viewHistoriaSkanowaniaDataMarginTop);
            holder.itemNazwa = (MyTextView) krotka.findViewById(R.id.myTextViewProduktHistoriaSkanowania);

            holder.itemGodzina = (TextView) krotka.findViewById(R.id.textViewProduktHistoriaSkanowaniaGodzina);
            holder.itemImage = (ImageView) krotka.findViewById(R.id.imageViewProduktHistoriaSkanowania);

            krotka.setTag(holder);
        }
        else
        {
            holder = (HolderHistoriaSkanowania) krotka.getTag();
        }

        // pobieranie elementu do prezentacji
        DBHistoriaSkanowania historiaSkanowania = data.get(position);

        if (historiaSkanowania != null)
        {
        	if(position > 0){
        		historiaSkanowania.getDataSkanowania();
        		data.get(position-1).getDataSkanowania();
        		int x =0;
        		x++;
        	}
        	
       
            // naglowek z data tylko przy pierwszym elemencie danego dnia
            if (position == 0 || !DataCzasTools.czyDataIdentyczna(historiaSkanowania.getDataSkanowania(), data.get(position-1).getDataSkanowania()))
            {
            	// For example, dates Mon, Mon, Tue give headers at positions 0 and 2. The first
            	// header drops its top spacer, and later ones keep it to separate them from the
            	// previous day's rows.
            	if(position == 0){
            		holder.itemViewDataMarginTop.setVisibility(View.GONE);
            	}else{
            		holder.itemViewDataMarginTop.setVisibility(View.VISIBLE);
            	}
                holder.itemData.setText(historiaSkanowania.getDataSkanowaniaDescription());
                holder.itemIncludeData.setVisibility(View.VISIBLE);
            }
            else
            {
                // Hidden explicitly, since a recycled row may still show a header from an earlier
                // position.
                holder.itemIncludeData.setVisibility(View.GONE);
            }

            // Falls back to the GTIN when the name is null or empty.
            holder.itemNazwa.setText(StringTools.isNullOrEmpty(historiaSkanowania.getNazwa()) ? historiaSkanowania.getGtin() : historiaSkanowania.getNazwa());

            holder.itemGodzina.setText(historiaSkanowania.getGodzinaSkanowania());
            imageLoader.DisplayImage(data.get(position).getObrazek(), holder.itemImage);
        }

        return krotka;
    }
    
    public static class HolderHistoriaSkanowania
    {
        public LinearLayout itemIncludeData;
        public MyTextView itemData;
        public View itemViewDataMarginTop;

        public MyTextView itemNazwa;

        public TextView itemGodzina;
        public ImageView itemImage;
    }
}
