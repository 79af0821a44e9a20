/*
 * Binds DialogGazetka items to the rows of a dialog list of leaflets, each showing a title,
 * valid-from and valid-to text, an optional picture and an optional location link. A row is
 * inflated once and its views are cached in a DialogGazetkaHolder set as the row tag. Every call,
 * for a new or a reused row, rebinds all the fields from data[position]. A picture link starts a
 * background fetch into the image view, and a non-empty shop list makes the location area open
 * MultiKamisLokalizacja with the shops passed as a serializable extra.
 */
package pl.beltavo.dane.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrirel.MultiKamisLokalizacja;
import com.ralrirel.R;

import java.io.Serializable;
import java.util.List;

import pl.beltavo.dane.usluga.Sklep;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;

/***
 * Adapter dla gazetek
 *
 */
public class GazetkiDialogAdapter extends ArrayAdapter<DialogGazetka>
{

	Context context;
	int layoutResourceId;
	/**
	 * This is the same array given to the superclass; getView indexes it directly, so a position
	 * must be below its length.
	 */
	DialogGazetka[] data = null;

	public GazetkiDialogAdapter(Context context, int layoutResourceId, DialogGazetka[] data)
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId=layoutResourceId;
		this.context=context;
		this.data=data;
	}


	@Override
	public View getView(final int position, View row, ViewGroup parent){

		if(row==null){
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row=inflater.inflate(layoutResourceId, null);

			final DialogGazetkaHolder  holder = new DialogGazetkaHolder();
			holder.txtTytul=(TextView)row.findViewById(R.id.textViewDialogGazetkaListaElementTekst1);
			holder.imgObrazek=(ImageView)row.findViewById(R.id.imageViewDialogGazetkaListaElement);
			holder.txtWaznaOd=(TextView)row.findViewById(R.id.textViewDialogGazetkaListaElementWaznaOdWartosc);
			holder.txtWaznaDo=(TextView)row.findViewById(R.id.textViewDialogGazetkaListaElementWaznaDoWartosc);
			holder.llLokalizacja=(LinearLayout)row.findViewById(R.id.linearLayoutDialogAktualnaPromocjaItemLokalizacja);

			row.setTag(holder);
		}
		// A reused row is bound again, to the item at this position.
		DialogGazetkaHolder holder=(DialogGazetkaHolder)row.getTag();
		DialogGazetka pozycja=data[position];
		holder.txtTytul.setText(pozycja.Tytul);

		holder.txtWaznaOd.setText(pozycja.WaznaOd);
		holder.txtWaznaDo.setText(pozycja.WaznaDo);
		holder.strId=pozycja.Id;
		//przypisanie obrazka do elementu i uruchomienie na watku
		if (!StringTools.isNullOrEmpty(pozycja.ObrazekLink)){
			// The image view is tagged with this item's id before the fetch, and a new
			// DrawableManager is created for each bind.
			holder.imgObrazek.setTag(pozycja.Id);
			holder.imgObrazek.setVisibility(ImageView.VISIBLE);
			DrawableManager drawableManager = new DrawableManager(2);
			drawableManager.fetchDrawableOnThread(pozycja.ObrazekLink, holder.imgObrazek);
		}
		else
			holder.imgObrazek.setVisibility(ImageView.INVISIBLE);
		// Both hidden branches use INVISIBLE, so the view keeps its space; on reuse they also
		// reset visibility left over from the previous item.
		if (pozycja.ListaSklepy!=null && pozycja.ListaSklepy.size()>0){
			final List<Sklep> sklepy=pozycja.ListaSklepy;
			holder.llLokalizacja.setVisibility(ImageView.VISIBLE);
			holder.llLokalizacja.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					Intent intencja=new Intent(context, MultiKamisLokalizacja.class);
					Bundle bundel=new Bundle();
					// The list is cast to Serializable, so it must be a serializable List
					// implementation such as ArrayList, or the cast throws.
					bundel.putSerializable(BundleKluczTyp.SKLEPY_DO_MAPY.toString(), (Serializable) sklepy);
					intencja.putExtras(bundel);
					context.startActivity(intencja);
				}
				
			});
		}
		else
			holder.llLokalizacja.setVisibility(ImageView.INVISIBLE);

		return row;
	}

}
