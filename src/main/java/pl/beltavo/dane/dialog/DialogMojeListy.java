/*
 * Shows a cancelable, untitled dialog that lists the user's lists read from the database, and adds
 * the current product to the list that is tapped. PrzygotujDialoga must be called after
 * construction. It loads the lists, wraps each one as a Krotka carrying its MojeListyTyp, and
 * binds them through ItemsAdapter. A tap reads the KrotkaHolder from the row's tag and hands it,
 * with the IOdpowiedzPrzechowalnia, to AkcjaNaWybranym. That method builds a DBElementMojejListy,
 * saves the product picture shown by the host activity to a file, inserts the element unless the
 * product is already on the list, reports the outcome in a toast and dismisses the dialog.
 */
package pl.beltavo.dane.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrirel.R;

import java.util.List;

import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.db.DBMojeListy;
import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.narzedzia.PlikNarz;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.MojeListyTyp;

/**
 * Okno dialogowe zawierajace liste dostepnych list Mojch
 *
 */
public class DialogMojeListy extends Dialog {

	/**
	 * Used for resources, toasts and the cast to Activity in AkcjaNaWybranym, so it must be an
	 * Activity by the time an item can be tapped.
	 */
	Context context;
	ListView listViewDialog;

	public DialogMojeListy(Context context) {
		super(context, R.style.PWS_Dialog);
		this.context=context;

		// The no-title feature is requested before setContentView, because Android only accepts
		// window features before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pws_activity_dialog_lista);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/***
	 * Przypisanie adaptera do listy na oknie dialogowym
	 * 
	 */
	public void PrzygotujDialoga(final IOdpowiedzPrzechowalnia odpowiedz){

		SQLAdapterMojeListy adapter = new SQLAdapterMojeListy(context);
		List<DBMojeListy> ListaMojelistyTypy = adapter.PobierzMojeListy();
		// With no lists the dialog shows a long toast and cancels itself, and no adapter or click
		// listener is set.
		if (ListaMojelistyTypy.size()!=0){

			listViewDialog = (ListView) findViewById(R.id.listViewDialogLista);

			Krotka[] data = new Krotka[ListaMojelistyTypy.size()];
			for(int i=0; i<ListaMojelistyTypy.size(); i++){
				String nazwa=context.getResources().getString(ListaMojelistyTypy.get(i).getNazwa());
				// The subtitle is the count label, a space and the element count, so a list of
				// three elements gets the label followed by " 3".
				String iloscElementow=context.getResources().getString(R.string.pws_moje_listy_liczba_elementow_tytul)+" "+String.valueOf((ListaMojelistyTypy.get(i).getIloscElementow()));
				int nrObrazka=ListaMojelistyTypy.get(i).getObrazekListy();
				data[i]=new Krotka(nazwa,iloscElementow,nrObrazka, ListaMojelistyTypy.get(i).getTyp());
			}

			ItemsAdapter adapterLV = new ItemsAdapter(getContext(),R.layout.pws_item_dialog_lista_item, data);
			listViewDialog.setAdapter(adapterLV);
			listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The tag is the KrotkaHolder that ItemsAdapter stored on the row, so its
					// MyType holds the tapped list's MojeListyTyp.
					Object dane=view.getTag();
					if (dane instanceof KrotkaHolder){
						KrotkaHolder KrotkaH=(KrotkaHolder) dane;
						if (KrotkaH.MyType instanceof MojeListyTyp){
							AkcjaNaWybranym(KrotkaH,odpowiedz);
						}
						else{
							Toast.makeText(context, R.string.pws_toast_wiadomosc_moje_listy_blad_mapowanie_kolumny, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(context, R.string.pws_toast_wiadomosc_moje_listy_blad_mapowanie_krotki, Toast.LENGTH_SHORT).show();
					}

				}
			});


		}
		else
		{
			Toast.makeText(context, R.string.pws_toast_wiadomosc_moja_lista_brak_produktow, Toast.LENGTH_LONG).show();
			cancel();
		}

	}

	/**
	 * Wykonanie odpowiedniej akcji dla wybranego elementu
	 * @param KrotkaH
	 * @param odpowiedz
	 */
	private void AkcjaNaWybranym(KrotkaHolder KrotkaH, IOdpowiedzPrzechowalnia odpowiedz){
		MojeListyTyp wybranyTyp=(MojeListyTyp) KrotkaH.MyType;
		SQLAdapterMojeListy adapter = new SQLAdapterMojeListy(context);
		DBElementMojejListy elList = new DBElementMojejListy();
		// The element is keyed by the chosen list's numeric type, together with the product's GTIN
		// and name taken from odpowiedz.
		elList.setMl_mlt_id(wybranyTyp.getInt());
		elList.setMl_produkt_gtin(odpowiedz.getGtin());
		elList.setMl_produkt_nazwa(odpowiedz.getProduktNazwa());
		PlikNarz pomocPlik=new PlikNarz();
		// Looks the product image up in the host activity's layout; if the view or its drawable is
		// missing, the element's picture is left unset.
		ImageView imageViewSzczegolyProdukt= (ImageView) ((Activity) this.context).findViewById(R.id.imageViewSzczegolyProdukt);
		if(imageViewSzczegolyProdukt!=null){
			if (imageViewSzczegolyProdukt.getDrawable()!=null){
				Bitmap ZawartoscObrazka=((BitmapDrawable) imageViewSzczegolyProdukt.getDrawable()).getBitmap();
				// The picture field gets the file name only when the file write succeeds, and is
				// set to null when it fails.
				if (ZawartoscObrazka!=null)
					if (pomocPlik.ZapiszPlik(odpowiedz.getProduktObrazek(), ZawartoscObrazka))
						elList.setMl_produkt_obrazek(odpowiedz.getProduktObrazek());
					else
						elList.setMl_produkt_obrazek(null);
			}
		}

		// A product already on the list is not inserted again; the toast then names the chosen
		// list by the title read from the tapped row.
		if (!adapter.CzyProduktIstniejeNaLiscie(elList)){
			if(!adapter.DodajProduktDoMojejListy(elList))
				Toast.makeText(context, R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_ogolny, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context, R.string.pws_toast_wiadomosc_moja_lista_dodanie_ok, Toast.LENGTH_SHORT).show();
		}
		else
		{
			String wiadomoscWyjsciowa=new StringBuilder().append(context.getString(R.string.pws_toast_wiadomosc_moja_lista_dodanie_niepotrzebne)).append(" ").append(KrotkaH.txtTitle.getText()).toString();
			Toast.makeText(context, wiadomoscWyjsciowa, Toast.LENGTH_SHORT).show();
		}

		// Dismissed on every outcome, including a failed insert.
		this.dismiss();

	}
}
