/*
 * Builds a dialog that lists the partner sources for one topic, and when a row is tapped opens a
 * detail screen or a web page for that partner. PrzygotujDialoga turns each PartnerTyp in the
 * given list into a row with an icon, a title, a subtitle and optional details, using
 * wyszukajOdpowiedz to find that partner's response. ItemsAdapter draws the rows. A tap turns the
 * row's title back into a PartnerTyp, and AkcjaNaWybranym acts on it by topic and then closes the
 * dialog. PrzygotujDialoga must be called before any row can be tapped, because it stores the
 * responses that the lookups search and it installs the adapter and the click handler.
 */
package pl.beltavo.dane.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrirel.ActivityInformacjeRozszerzone;
import com.ralrirel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.TabTyp;

public class DialogListaPartnerow extends Dialog {
	
	ListView listViewDialog;
	/**
	 * Holds the partner type of the last tapped row, set by the click handler before
	 * AkcjaNaWybranym runs.
	 */
	PartnerTyp partnerWybor ;
	/**
	 * Responses searched by wyszukajOdpowiedz. This stays null until PrzygotujDialoga assigns it,
	 * so every lookup depends on that call happening first.
	 */
	List<IOdpowiedzPartner> iListOdpowiedzPartner;
	
	
	/**
	 * Applies the dialog style and removes the title bar. Android requires requestWindowFeature to
	 * run before setContentView, so these two calls must stay in this order. The back key or a
	 * touch outside the dialog closes it.
	 */
	public DialogListaPartnerow(Context context) {		
		super(context, R.style.PWS_Dialog);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pws_activity_dialog_lista);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
	}
	
	/**
	 * The order of lista sets the row order, and temat decides which rows appear and what some
	 * subtitles say. Only the first matching entry in iListOdpowiedzPartner supplies a partner's
	 * price and details.
	 */
	public void PrzygotujDialoga(final TabTyp temat, List<PartnerTyp> lista, List<IOdpowiedzPartner> iListOdpowiedzPartner)
	{
				
		this.iListOdpowiedzPartner = iListOdpowiedzPartner;
		   listViewDialog = (ListView) findViewById(R.id.listViewDialogLista);
		   // One slot per input partner; a slot stays null when its case does not fill it, such as
		   // AUK outside the AUKCJE topic or any PartnerTyp with no case here, and gets no row.
		   KrotkaPartner[] items = new KrotkaPartner[lista.size()];
		   for(int i=0;i<lista.size();i++)
		   {			   
			   final PartnerTyp partnerTyp = lista.get(i);			   
			    switch (partnerTyp)
			    {
				    case ALL:
				    {
				    	  String subTitle = "";
				    	  String szczegoly = null;
				    	  // When a response exists, the subtitle is "cena od: " followed by the
				    	  // first auction entry's minimum price, which already includes its
				    	  // currency. With no response the subtitle stays empty but not null, so
				    	  // the adapter keeps that line visible with no text.
				    	  IOdpowiedzPartner partner =  wyszukajOdpowiedz(partnerTyp);				    	  
				    	  if(partner != null)
				    	  {
				    		  subTitle = "cena od: "+partner.getiAukcjeInformacje().get().get(0).getCenaMinimalnaZWaluta();	
				    		  if(partner.getiParametryWyszukiwania() != null)
				    		  szczegoly = partner.getiParametryWyszukiwania().getOpisMetodyWyszukiwania(); 
				    	  }				    	  
						  items[i] = new KrotkaPartner(R.drawable.pws_ikona_allegro, partnerTyp.toString(),subTitle,szczegoly); 			    		  					    	  
				    	break;
				    }
				    case AUK:
				    {
				    	if(temat == TabTyp.AUKCJE)
				    	{
				    	  String subTitle = "";
				    	  String szczegoly = null;
				    	  IOdpowiedzPartner partner =  wyszukajOdpowiedz(partnerTyp);				    	  
				    	  if(partner != null)
				    	  {
				    		  subTitle = "cena od: "+partner.getiAukcjeInformacje().get().get(0).getCenaMinimalnaZWaluta();	
				    		  if(partner.getiParametryWyszukiwania() != null)
				    		  szczegoly = partner.getiParametryWyszukiwania().getOpisMetodyWyszukiwania(); 
				    	  }				    	  
						  items[i] = new KrotkaPartner(R.drawable.pws_ikona_amazon, partnerTyp.toString(),subTitle,szczegoly); 			    		  					    					    	  
				    	}
				    	break;
				    }
				    
				    case NOK:
				    {
				    	   String subTitle = "";
				    	   String szczegoly = null;
				    	   IOdpowiedzPartner partner =  wyszukajOdpowiedz(partnerTyp);				    	  
				    	   if(partner != null)
				    	   {
				    		   // NOK and SKA take the price from the first price-comparison entry,
				    		   // not from auctions. They append " zł" themselves because
				    		   // getCenaMinimalna carries no currency.
				    		   subTitle = "cena od: "+partner.getiPorownywarkiCenInformacje().get().get(0).getCenaMinimalna()+" zł";
				    		   if(partner.getiParametryWyszukiwania() != null)
				    		   szczegoly = partner.getiParametryWyszukiwania().getOpisMetodyWyszukiwania();
				    		   
				    	   }			    	
				    	  items[i] = new KrotkaPartner(R.drawable.pws_ikona_nokaut, partnerTyp.toString(),subTitle,szczegoly); 			    		  			    		  
				    	break;
				    }
				    case SKA:
				    {
				    	   String subTitle = "";
				    	   String szczegoly = null;
				    	   IOdpowiedzPartner partner =  wyszukajOdpowiedz(partnerTyp);				    	  
				    	   if(partner != null)
				    	   {
				    		   subTitle = "cena od: "+partner.getiPorownywarkiCenInformacje().get().get(0).getCenaMinimalna()+" zł";
				    		   if(partner.getiParametryWyszukiwania() != null)
				    		   szczegoly = partner.getiParametryWyszukiwania().getOpisMetodyWyszukiwania();
				    	   }			    	
				    	  items[i] = new KrotkaPartner(R.drawable.pws_ikona_skapiec, partnerTyp.toString(),subTitle,szczegoly); 			    		  			    		  
				    	break;
				    }
				    
				    // GS1 makes no response lookup; its subtitle is fixed text that changes only
				    // when the topic is OPIS_PRODUKTU.
				    case GS1:
				    {
				    	  String subTitle = "dane o podmiocie odpowiedzialnym w Polsce";
				    	  if(temat == TabTyp.OPIS_PRODUKTU)
				    		  subTitle = "produkt opisany przez Producenta/Podmiot Odpowiedzialny";
						  // The three-argument constructor leaves subtitle2 null, so the adapter
						  // hides the third text line for this row.
						  items[i] = new KrotkaPartner(R.drawable.pws_ikona_logogs1, partnerTyp.toString(),subTitle); 
				    	break;
				    }
				    case KBP:
				    {				    	 				    	  
						  items[i] = new KrotkaPartner(R.drawable.pws_ikona_kbpoz, partnerTyp.toString(),"dane o podmiocie odpowiedzialnym w Polsce"); 
				    	break;
				    }
				    
				    case OPP:
				    {				    	 				    	  
						  items[i] = new KrotkaPartner(R.drawable.pws_ikona_opisy_produktow, partnerTyp.toString(),"opis produktu"); 
				    	break;
				    }
				    
				    case SWI:
				    {				    	
				    	  String szczegoly = null;
				    	  String subTitle = "";
				    	  IOdpowiedzPartner partner =  wyszukajOdpowiedz(partnerTyp);				    	  
				    	  if(partner != null)
				    	  {
				    		  // SWI reads auction data like ALL, but it formats the price as NOK
				    		  // does, appending " zł" to getCenaMinimalna.
				    		  subTitle = "cena od: "+partner.getiAukcjeInformacje().get().get(0).getCenaMinimalna()+" zł";
				    		  if(partner.getiParametryWyszukiwania() != null)
				    		  szczegoly = partner.getiParametryWyszukiwania().getOpisMetodyWyszukiwania(); 
				    	  }
						  items[i] = new KrotkaPartner(R.drawable.pws_ikona_swistak, partnerTyp.toString(),subTitle, szczegoly);						 
				    	break;
				    }
				    
				    case EBA:
				    	
				    {
				    	   String subTitle = "";
				    	   IOdpowiedzPartner partner =  wyszukajOdpowiedz(partnerTyp);				    	  
				    	   if(partner != null)
				    	   {
				    		   // EBA never sets details, so its row shows at most a title and a
				    		   // price line.
				    		   subTitle = "cena od: "+partner.getiAukcjeInformacje().get().get(0).getCenaMinimalnaZWaluta();
				    	   }			    	
				    	  items[i] = new KrotkaPartner(R.drawable.pws_ikona_ebay, partnerTyp.toString(),subTitle); 			    		  			    		  
				    	break;
				    }
				    	
				    // GEP reuses the GS1 icon and needs no response.
				    case GEP:
				    {
				    	   String subTitle = "informacje o producencie/właścicielu kodu";
				    	  items[i] = new KrotkaPartner(R.drawable.pws_ikona_logogs1, partnerTyp.toString(),subTitle); 			    		  			    		  
				    	break;
				    }
			    }					   
		   }
		   
		   // Null slots are dropped here. For example, lista [AUK, NOK] with a topic other than
		   // AUKCJE gives items [null, NOK row] and one row at position 0. Adapter positions
		   // therefore need not match indexes in lista, which is why the click handler reads the
		   // row's title instead of using its position.
		   List<KrotkaPartner> wiersze = new ArrayList<KrotkaPartner>();
		   for(int i=0;i<items.length;i++)
			   if(items[i] != null)
				   wiersze.add(items[i]);
		   final ItemsAdapter adapter = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, wiersze.toArray(new KrotkaPartner[0]));		   
		   listViewDialog.setAdapter(adapter);	
		   listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
        {
        	
        	 // The title text was set from partnerTyp.toString(), and PartnerTyp.fromOpis maps
        	 // that text back to the type.
        	 TextView textView = (TextView) view.findViewById(R.id.textViewDialogListaElementTekst1);
        	 String wybor = textView.getText().toString();
        	 partnerWybor = PartnerTyp.fromOpis(wybor);
        	 AkcjaNaWybranym(temat, partnerWybor);
           
        }
       });
	}

	/**
	 * Chooses the action by topic rather than by partner, then closes the dialog at the end on
	 * every path. For the four topics listed first, nothing is opened and the dialog just closes.
	 */
	private void AkcjaNaWybranym(TabTyp temat, PartnerTyp partnerTyp) {
		
	    // Null when the list given to PrzygotujDialoga has no response of this type; then the
	    // dialog only closes.
	    IOdpowiedzPartner odpowiedzPartner = wyszukajOdpowiedz(partnerTyp);
		if (odpowiedzPartner != null)
		switch (temat)
		{
			case ALERT_AUTENTYCZNOSCI:
			case INFORMACJA_O_KODZIE:
			case STRONA_PRODUKTU:
			case WYSZUKAJ_W_GOOGLE:
				break;
		
			case PRODUCENT_WLASCICIEL:
			{
				// The topic number tells ActivityInformacjeRozszerzone which extra to read. The
				// response is sent whole under the producer key, so it must be Serializable at
				// runtime or the cast fails.
				Intent i = new Intent(getContext(),ActivityInformacjeRozszerzone.class);
				Bundle extra = new Bundle();
				extra.putInt(BundleKluczTyp.TEMAT.toString(), TabTyp.PRODUCENT_WLASCICIEL.getInt());
				extra.putSerializable(BundleKluczTyp.TEMAT_PRODUCENT_WLASCICIEL.toString(),(Serializable)odpowiedzPartner );
				i.putExtras(extra);
				getContext().startActivity(i);
				break;
			}
			case OPIS_PRODUKTU:
			{							
				// Inside OPIS_PRODUKTU, only a GS1 response opens the in-app screen. Every other
				// partner opens the link of its first product description in an external viewer.
				if(odpowiedzPartner.getPartnerTyp() == PartnerTyp.GS1)
				{
					Intent i = new Intent(getContext(),ActivityInformacjeRozszerzone.class);
					Bundle extra = new Bundle();
					extra.putInt(BundleKluczTyp.TEMAT.toString(), TabTyp.OPIS_PRODUKTU.getInt());
					extra.putSerializable(BundleKluczTyp.TEMAT_OPIS_PRODUKTU.toString(),(Serializable)odpowiedzPartner);
					i.putExtras(extra);
					getContext().startActivity(i);
				}
				else			
				{									
					Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(odpowiedzPartner.getiProduktOpisy().get().get(0).getLink()));					
					getContext().startActivity(openUrl);
				}
				break;
			}
			case STRONA_PRODUCENTA:
			{
					// Opens the producer's website, taken from the contact data inside the
					// producer information.
					Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(odpowiedzPartner.getiProducentInformacja().getiKontaktInformacja().getWww().toString()));					
					getContext().startActivity(openUrl);
					break;					  
			}
			case AUKCJE:
			{
				// Opens the page of the first auction entry; AUKCJE and POROWNYWARKI_CEN each use
				// only element 0 of their lists.
				Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(odpowiedzPartner.getiAukcjeInformacje().get().get(0).getWww()));					
				getContext().startActivity(openUrl);
				break;
				
			}
			case POROWNYWARKI_CEN:
			{
				Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(odpowiedzPartner.getiPorownywarkiCenInformacje().get().get(0).getWww()));					
				getContext().startActivity(openUrl);
				break;
				
			}
			default:
			{
				dismiss();
				break;
			}
		}
		dismiss();
	}

	
	/**
	 * Scans the list in order and returns the first response whose partner type matches, or null
	 * if none does. Later duplicates of the same type are never reached.
	 */
	private IOdpowiedzPartner  wyszukajOdpowiedz(PartnerTyp partnerTyp) {
		 IOdpowiedzPartner  odpowiedz = null;
		 for(int i=0;i<iListOdpowiedzPartner.size();i++)
		  {
			  if(iListOdpowiedzPartner.get(i).getPartnerTyp() == partnerTyp)
			  {
				  odpowiedz = iListOdpowiedzPartner.get(i);
						  break;
			  }
		  }
		return odpowiedz;
	}

	
	/**
	 * Data for one row. icon is a drawable id, where 0 from the empty constructor hides the icon.
	 * title is the partner type text the click handler maps back to a type. A null subtitle hides
	 * the second line, and a null or empty subtitle2 hides the third.
	 */
	public class KrotkaPartner {
	    public int icon;
	    public String title;
	    public String subtitle;
	    public String subtitle2;
	    
	    public KrotkaPartner(){
	        super();
	    }
	    
	    public KrotkaPartner(int icon, String title, String subtitle) {
	        super();
	        this.icon = icon;
	        this.title = title;
	        this.subtitle = subtitle;
	    }
	    
	    public KrotkaPartner(int icon, String title, String subtitle,String subtitle2) {
	        super();
	        this.icon = icon;
	        this.title = title;
	        this.subtitle = subtitle;
	        this.subtitle2 = subtitle2;
	    }
	}

	/**
	 * Keeps its own reference to the row array so that getView can index it by position.
	 */
	private class ItemsAdapter extends ArrayAdapter<KrotkaPartner> {
	    Context context;
	    int layoutResourceId;   
	    KrotkaPartner data[] = null;
	    
	    public ItemsAdapter(Context context, int layoutResourceId, KrotkaPartner[] data) {
	        super(context, layoutResourceId, data);
	        this.layoutResourceId = layoutResourceId;
	        this.context = context;
	        this.data = data;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Rows are recycled. Views are looked up once, when a row is inflated, and cached in a
	        // KrotkaPartnerHolder stored as the row's tag; reused rows take the holder from the
	        // tag.
	        View row = convertView;
	        KrotkaPartnerHolder holder = null;
	        
	        if(row == null)
	        {
	            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            row = inflater.inflate(layoutResourceId, null);
	            
	            holder = new KrotkaPartnerHolder();
	            holder.imgIcon = (ImageView)row.findViewById(R.id.imageViewDialogListaElement);
	            holder.txtTitle = (TextView)row.findViewById(R.id.textViewDialogListaElementTekst1);
	            holder.txtSubTitle = (TextView)row.findViewById(R.id.textViewDialogListaElementTekst2);
	            holder.txtSubTitle2 = (TextView)row.findViewById(R.id.textViewDialogListaElementTekst3);
	            
	 
	            row.setTag(holder);
	        }
	        else
	        {
	            holder = (KrotkaPartnerHolder)row.getTag();
	        }
	        
	        
	        KrotkaPartner krotka = data[position];
	        holder.txtTitle.setText(krotka.title);
	        if(krotka.subtitle == null){
	        	holder.txtSubTitle.setVisibility(View.GONE);
	        }else{
		        holder.txtSubTitle.setText(krotka.subtitle);
	        }
	        
	        // Visibility is set in both branches because a recycled row may come back with this
	        // line hidden by an earlier item.
	        if(StringTools.isNullOrEmpty(krotka.subtitle2)){
	        	holder.txtSubTitle2.setVisibility(View.GONE);
	        }else{
		        holder.txtSubTitle2.setText(krotka.subtitle2);
		        holder.txtSubTitle2.setVisibility(View.VISIBLE);
	        }
	        
	        // Valid resource ids are positive. INVISIBLE, unlike GONE, keeps the icon's space, so
	        // the text stays aligned with rows that do show an icon.
	        if(krotka.icon > 0){
	        	holder.imgIcon.setImageResource(krotka.icon);
	        	holder.imgIcon.setVisibility(View.VISIBLE);
	        }else{
	        	holder.imgIcon.setVisibility(View.INVISIBLE);
	        }
	        
	        return row;
	    }
	 
	    
	}
	
	/**
	 * Caches the four child views of one inflated row so that getView does not call findViewById
	 * again when the row is reused.
	 */
	static class KrotkaPartnerHolder
	{
	    ImageView imgIcon;
	    TextView txtTitle;
	    TextView txtSubTitle;
	    TextView txtSubTitle2;
	}
	
	
}
