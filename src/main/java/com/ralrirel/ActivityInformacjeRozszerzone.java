/*
 * Shows one detail screen for a scanned product. Which screen it shows depends on an integer topic
 * in the launching intent's extras: code information, authenticity alert, product description or
 * manufacturer/owner data. onCreate reads the topic, sets the title bar text, makes the matching
 * section of the layout visible and fills it from a response object taken from the same extras,
 * removing rows whose data is empty. PobierzInformacjeOKodzie maps the code type and number to a
 * description string resource for the code section. Click listeners created in onCreate open a
 * mail composer, a map app through PokazNaMapie, or a browser through uruchomPrzegladarke.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

import pl.beltavo.dane.usluga.IAdresInformacja;
import pl.beltavo.dane.usluga.IKontaktInformacja;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.KodKreskowyTyp;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.TabTyp;

/**
 * Klasa zawierajaca wszystkie rozszerzone informacje jakie mozemy uzyskac o produkcie.
 */
public class ActivityInformacjeRozszerzone extends Activity {
	/**
	 * Builds the whole screen in one pass. Sections keep their layout state unless the branch for
	 * the current topic reveals and fills them. The extras must carry the response object for that
	 * topic, because each branch calls methods on it directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_informacje_o_produkcie);

		// The two header buttons of the shared layout are removed on this screen.
		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		
		Bundle extras = getIntent().getExtras();

		// Without extras there is no topic to show, so the activity closes. Because finish() does
		// not return, the else branch is what keeps the rest of onCreate from running.
		if (extras == null) {
			finish();
		}
		else {
			// Bundle.getInt yields 0 for an absent key. A topic matching none of the four TabTyp
			// values leaves the title and every section untouched.
			int temat = extras.getInt(BundleKluczTyp.TEMAT.toString());
			if (temat == TabTyp.INFORMACJA_O_KODZIE.getInt()) {			
				((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_informacje_rozszerzone_tytul_informacja_o_kodzie);
				
				// The code response and the scanned number arrive as separate extras. The number
				// is shown as it stands and also drives the prefix checks in
				// PobierzInformacjeOKodzie.
				IOdpowiedzPrzechowalnia infoOKodzie = (IOdpowiedzPrzechowalnia)extras.get(BundleKluczTyp.TEMAT_INFOMACJA_O_KODZIE_WARTOSC_MOJEGS1.toString());
				String strCode = (String)extras.get(BundleKluczTyp.NUMER_GTIN.toString());
				
				((LinearLayout) findViewById(R.id.linearLayoutInformacjaOKodzie)).setVisibility(View.VISIBLE);
				KodKreskowyTyp typKodu = infoOKodzie.getiInformacjeONumerze().getTypKodu();
				((TextView) findViewById(R.id.textViewInformacjaOKodzieKodEan)).setText(strCode);
				
				// Country of number origin and issuing organisation are filled only for GTIN
				// numbers. For every other code type both rows are removed rather than left empty.
				if(typKodu == KodKreskowyTyp.GTIN){
					((TextView) findViewById(R.id.textViewKrajPochodzeniaNumeruWartosc)).setText(infoOKodzie.getiInformacjeONumerze().getKrajNazwa());
					((TextView) findViewById(R.id.textViewOrganizacjaGS1Wartosc)).setText(infoOKodzie.getiInformacjeONumerze().getOrganizacja());
					((TextView) findViewById(R.id.textViewOrganizacjaGS1WwwWartosc)).setText(infoOKodzie.getiInformacjeONumerze().getAdresWWW());
				}
				else{
					findViewById(R.id.linearLayoutKrajPochodzenia).setVisibility(View.GONE);
					findViewById(R.id.linearLayoutOrganizacjaGS1).setVisibility(View.GONE);
				}
				
				
				// A result of -1 means no description matched, so the description block is hidden
				// instead of staying blank.
				int idOpisKodu = PobierzInformacjeOKodzie(typKodu, strCode);
				
				if (idOpisKodu != -1){
					((TextView) findViewById(R.id.textViewInformacjaOKodzieOpis)).setText(idOpisKodu);
				}
				else{
					((LinearLayout) findViewById(R.id.linearLayoutInformacjaOKodzieOpis)).setVisibility(View.GONE);
				}
			}
			else if (temat == TabTyp.ALERT_AUTENTYCZNOSCI.getInt()) {
				((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_informacje_rozszerzone_tytul_alert_autentycznosci);
				
				IOdpowiedzPartner odpowiedzAlertAutentycznosci = (IOdpowiedzPartner)extras.get(BundleKluczTyp.TEMAT_ALERT_AUTENTYCZNOSCI.toString());
				// GtinNumer and NazwaProduktu are final so the anonymous click listeners below can
				// read them when the report link is tapped.
				final String GtinNumer = (String)extras.get(BundleKluczTyp.NUMER_GTIN.toString());
				final String NazwaProduktu = (String)extras.get(BundleKluczTyp.NAZWA_PRODUKTU.toString());
				((LinearLayout) findViewById(R.id.linearLayoutAlertAutentycznosci)).setVisibility(View.VISIBLE);
				
				// With exactly one alert, that alert is used directly whatever its source. With
				// any other count, the alert whose getZrodlo equals the ZRODLO_PARTNERA extra is
				// picked. For example, alerts from sources A, B, C with extra B select index 1. If
				// no source matches, or the list is empty, the alert section stays without
				// content.
				if (odpowiedzAlertAutentycznosci.getiAlerty().get().size() != 1){
					String zrodlo = extras.get(BundleKluczTyp.ZRODLO_PARTNERA.toString()).toString();
					
					for (int i = 0; i < odpowiedzAlertAutentycznosci.getiAlerty().get().size(); i++) {
						String zrodloAlertu = odpowiedzAlertAutentycznosci.getiAlerty().get().get(i).getZrodlo();
						if (zrodloAlertu.equals(zrodlo))
						{
							// GS1 and GEP partners get a fixed template text instead of the
							// alert's own information. GS1 also gets an underlined report link,
							// while GEP gets only its template text.
							if (odpowiedzAlertAutentycznosci.getPartnerTyp() == PartnerTyp.GS1 || odpowiedzAlertAutentycznosci.getPartnerTyp() == PartnerTyp.GEP){
							((LinearLayout) findViewById(R.id.linearLayoutAlertAutentycznosciMojeGs1Gepir)).setVisibility(View.VISIBLE);

								// Any Error thrown by this call is swallowed, so the screen is
								// still built, only without selectable text.
								try {
									((EditText)findViewById(R.id.textView4)).setTextIsSelectable(true);
								} catch (Error e) {
								}
								
								if (odpowiedzAlertAutentycznosci.getPartnerTyp() == PartnerTyp.GS1){
									((RelativeLayout) findViewById(R.id.relativeLayoutZglosOnlineOstrzezenie)).setVisibility(View.VISIBLE);
									((TextView)findViewById(R.id.textView3)).setText(R.string.pws_ostrzezenia_tekst_mojegs1_1);		
									((TextView)findViewById(R.id.textView6)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);										
									((TextView)findViewById(R.id.textView6)).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// The message/rfc822 type narrows the chooser to apps
											// that handle mail. The recipient is fixed, the
											// subject carries the GTIN, and the body holds the
											// GTIN and the product name on two lines.
											Intent i = new Intent(Intent.ACTION_SEND);								
											i.setType("message/rfc822");
											i.putExtra(Intent.EXTRA_EMAIL, new String[] { "zgloszenia@raport.example" });
											
											i.putExtra(Intent.EXTRA_SUBJECT, "Nielegalny kod " + GtinNumer);
											i.putExtra(Intent.EXTRA_TEXT, "GTIN:" + GtinNumer + "\n" + "Nazwa produktu:" + NazwaProduktu);									
											try {
											    // The chooser lets the user pick a mail app. If no
											    // activity can take the intent, a short toast
											    // reports it instead of the app crashing.
											    startActivity(Intent.createChooser(i, "Wysy\u0142anie wiadomo\u015bci..."));
											} catch (android.content.ActivityNotFoundException ex) {
											    Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_blad_tworzenie_email, Toast.LENGTH_SHORT).show();
											}									
										}
									});										
								}
								else{
									((TextView)findViewById(R.id.textView3)).setText(R.string.pws_ostrzezenia_tekst_gepir_1);}
							}
							else{
								((LinearLayout) findViewById(R.id.linearLayoutAlertAutentycznosciDefault)).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.textViewAlertAutentycznosci)).setText(odpowiedzAlertAutentycznosci.getiAlerty().get().get(i).getInformacja());	
							}
							// Only the first alert with a matching source is shown; later alerts
							// with the same source are ignored.
							break;
						}					
					}
				}
				else{
					// This single-alert path matches the matched-alert path above for GS1 and GEP.
					// For other partners it differs: the information is rendered as HTML and a
					// source link may be added.
					if (odpowiedzAlertAutentycznosci.getPartnerTyp() == PartnerTyp.GS1 || odpowiedzAlertAutentycznosci.getPartnerTyp() == PartnerTyp.GEP){
						((LinearLayout) findViewById(R.id.linearLayoutAlertAutentycznosciMojeGs1Gepir)).setVisibility(View.VISIBLE);

						try {
							((EditText)findViewById(R.id.textView4)).setTextIsSelectable(true);
						} catch (Error e) {
						}
						
						// This is the same report link as in the multi-alert path: GS1 gets
						// underlined, tappable text that composes a report mail.
						if (odpowiedzAlertAutentycznosci.getPartnerTyp() == PartnerTyp.GS1){
							((RelativeLayout) findViewById(R.id.relativeLayoutZglosOnlineOstrzezenie)).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.textView3)).setText(R.string.pws_ostrzezenia_tekst_mojegs1_1);	
							((TextView)findViewById(R.id.textView6)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);										
							((TextView)findViewById(R.id.textView6)).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(Intent.ACTION_SEND);								
									i.setType("message/rfc822");
									i.putExtra(Intent.EXTRA_EMAIL, new String[] { "zgloszenia@raport.example" });
									
									i.putExtra(Intent.EXTRA_SUBJECT, "Nielegalny kod " + GtinNumer);
									i.putExtra(Intent.EXTRA_TEXT, "GTIN:" + GtinNumer + "\n" + "Nazwa produktu:" + NazwaProduktu);									
									try {
									    startActivity(Intent.createChooser(i, "Wysy\u0142anie wiadomo\u015bci..."));
									} catch (android.content.ActivityNotFoundException ex) {
									    Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_blad_tworzenie_email, Toast.LENGTH_SHORT).show();
									}									
								}
							});										
						}
						else{
							((TextView)findViewById(R.id.textView3)).setText(R.string.pws_ostrzezenia_tekst_gepir_1);
						}
					}
					else{
						((LinearLayout) findViewById(R.id.linearLayoutAlertAutentycznosciDefault)).setVisibility(View.VISIBLE);
						
						((TextView) findViewById(R.id.textViewAlertAutentycznosci)).setText((Html.fromHtml(odpowiedzAlertAutentycznosci.getiAlerty().get().get(0).getInformacja().replaceAll("\\n", "<BR />"))));
						
						// Html.fromHtml drops raw newlines, so the text above first has each
						// newline replaced with <BR />, and a\nb renders on two lines. When the
						// alert has a link, it becomes the href of an anchor labelled with the
						// details string, and LinkMovementMethod makes that anchor tappable.
						if(!StringTools.isNullOrEmpty(odpowiedzAlertAutentycznosci.getiAlerty().get().get(0).getLink())){
							((TextView) findViewById(R.id.textViewAlertAutentycznosciLinkDoZrodlaTekst)).setText(Html.fromHtml("<a href=\""+ odpowiedzAlertAutentycznosci.getiAlerty().get().get(0).getLink() + "\">" +getString(R.string.pws_informacje_rozszerzone_alert_autentycznosci_zobacz_szczegoly)+"</a>"));
							((TextView) findViewById(R.id.textViewAlertAutentycznosciLinkDoZrodlaTekst)).setMovementMethod(LinkMovementMethod.getInstance());
						}
						else
						{
							// With no link, the whole source-link row is removed instead of
							// showing an empty label.
							findViewById(R.id.linearLayoutAlertAutentycznosciLinkDoZrodla).setVisibility(View.GONE);
						}
					}
				}
				
				
			}
			else if (temat == TabTyp.OPIS_PRODUKTU.getInt()) {
				((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_informacje_rozszerzone_tytul_opis_produktu);

				// Only the first description in the list is shown, and it is parsed as HTML.
				IOdpowiedzPartner infoOOpiscieProduktu = (IOdpowiedzPartner)extras.get(BundleKluczTyp.TEMAT_OPIS_PRODUKTU.toString());
				
				((LinearLayout) findViewById(R.id.linearLayoutInformacjaOProdukcie)).setVisibility(View.VISIBLE);
				
				((TextView) findViewById(R.id.textViewOpisProduktu)).setText(Html.fromHtml(infoOOpiscieProduktu.getiProduktOpisy().get().get(0).getOpis()));
			}				
			else if (temat == TabTyp.PRODUCENT_WLASCICIEL.getInt()) {
				// The title depends on whether the company is flagged as the responsible entity;
				// otherwise the manufacturer/owner title is used.
				IOdpowiedzPartner infoOProducentWlascicielu = (IOdpowiedzPartner)extras.get(BundleKluczTyp.TEMAT_PRODUCENT_WLASCICIEL.toString());
				
				if (infoOProducentWlascicielu.getiProducentInformacja().czyPodmiotOdpowiedzialny()){
					((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_informacje_rozszerzone_tytul_podmiot_odpowiedzialny);
				}
				else{
					((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_informacje_rozszerzone_tytul_producent_wlasciciel);
				}
				((LinearLayout) findViewById(R.id.linearLayoutInformacjaOProducencie)).setVisibility(View.VISIBLE);

				((TextView) findViewById(R.id.myTextViewProducentNazwa)).setText(infoOProducentWlascicielu.getiProducentInformacja().getNazwa());
				
				// The Polish-name row is made visible only when that value exists.
				if (!StringTools.isNullOrEmpty(infoOProducentWlascicielu.getiProducentInformacja().getNazwaPolska())){
					((TextView) findViewById(R.id.textViewProducentNazwaPolskaWartosc)).setText(infoOProducentWlascicielu.getiProducentInformacja().getNazwaPolska());
					((LinearLayout) findViewById(R.id.linearLayoutProducentNazwaPolska)).setVisibility(View.VISIBLE);
				}
				
				// When at least one of NIP and REGON is present, the missing one has its title and
				// value removed. When both are missing, neither row is touched here and both keep
				// their layout state.
				if ((!StringTools.isNullOrEmpty(infoOProducentWlascicielu.getiProducentInformacja().getNIP()) || (!StringTools.isNullOrEmpty(infoOProducentWlascicielu.getiProducentInformacja().getREGON())))){
					if (!StringTools.isNullOrEmpty(infoOProducentWlascicielu.getiProducentInformacja().getNIP())){
						((TextView) findViewById(R.id.textViewProducentNIPWartosc)).setText(infoOProducentWlascicielu.getiProducentInformacja().getNIP());
					}
					else{
						((TextView) findViewById(R.id.textViewProducentNIPTytul)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.textViewProducentNIPWartosc)).setVisibility(View.GONE);
					}
					
					if (!StringTools.isNullOrEmpty(infoOProducentWlascicielu.getiProducentInformacja().getREGON())){
						((TextView) findViewById(R.id.textViewProducentREGONWartosc)).setText(infoOProducentWlascicielu.getiProducentInformacja().getREGON());
					}
					else{
						((TextView) findViewById(R.id.textViewProducentREGONTytul)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.textViewProducentREGONWartosc)).setVisibility(View.GONE);
					}
				}
				
				// The address block appears only when an address object exists, and each empty
				// part then removes its own line.
				if (infoOProducentWlascicielu.getiProducentInformacja().getiAdresInformacja() != null){
					final IAdresInformacja iAdresInformacja = infoOProducentWlascicielu.getiProducentInformacja().getiAdresInformacja();
					
					LinearLayout llAdresProducenta =  (LinearLayout) findViewById(R.id.linearLayoutAdresProducenta);
					llAdresProducenta.setVisibility(View.VISIBLE);
					
					TextView adr_miasto_prod_wartosc  = (TextView) findViewById(R.id.tab1_text_producent_mojegs1_adres_miasto_wartosc);
					TextView adr_ulica_prod_wartosc  = (TextView) findViewById(R.id.tab1_text_producent_mojegs1_adres_ulica_wartosc);
					TextView adr_poczta_kod_miasto_prod_wartosc  = (TextView) findViewById(R.id.tab1_text_producent_mojegs1_adres_poczta_kod_miasto_wartosc);
					TextView adr_kraj_prod_wartosc  = (TextView) findViewById(R.id.tab1_text_producent_mojegs1_adres_kraj_wartosc);
					
					if(!StringTools.isNullOrEmpty(iAdresInformacja.getMiasto())){
						adr_miasto_prod_wartosc.setText(iAdresInformacja.getMiasto());
					}
					else{
						adr_miasto_prod_wartosc.setVisibility(View.GONE);
					}
					
					if (!StringTools.isNullOrEmpty(iAdresInformacja.getUlicaINumer())){
						adr_ulica_prod_wartosc.setText(iAdresInformacja.getUlicaINumer());
					}
					else{
						adr_ulica_prod_wartosc.setVisibility(View.GONE);
					}
					
					// The postal line is removed only when both the postal code and the post
					// office are empty.
					if (StringTools.isNullOrEmpty(iAdresInformacja.getKodPocztowy()) && StringTools.isNullOrEmpty(iAdresInformacja.getPoczta())){
						adr_poczta_kod_miasto_prod_wartosc.setVisibility(View.GONE);
					}
					else{
						if (!StringTools.isNullOrEmpty(iAdresInformacja.getPoczta())){
							// A null postal code becomes an empty string and trim drops the
							// leading space, so a post office alone shows without padding. Code
							// 12-345 with post office X shows 12-345 X.
							adr_poczta_kod_miasto_prod_wartosc.setText((Objects.toString(iAdresInformacja.getKodPocztowy(), "") + " " + infoOProducentWlascicielu.getiProducentInformacja().getiAdresInformacja().getPoczta()).trim());
						}
						else{
							// Without a post office, the line falls back to the postal code
							// followed by the city.
							adr_poczta_kod_miasto_prod_wartosc.setText(iAdresInformacja.getKodPocztowy() + " " + iAdresInformacja.getMiasto());
						}
					}
					
					if (!StringTools.isNullOrEmpty(iAdresInformacja.getKraj())){
						adr_kraj_prod_wartosc.setText(iAdresInformacja.getKraj());
					}
					else{
						adr_kraj_prod_wartosc.setVisibility(View.GONE);
					}
				
					// The map link is offered only when a city is known, since the search text is
					// built around it.
					if (!StringTools.isNullOrEmpty(iAdresInformacja.getMiasto())){
						LinearLayout llZobaczNaMapie =(LinearLayout) findViewById(R.id.linearLayoutAdresProducentaZobaczNaMapie);
						llZobaczNaMapie.setVisibility(View.VISIBLE);
						
						llZobaczNaMapie.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Street, postal code and post office fall back to empty
									// strings when null, and the getters are called at tap time.
									// With no street, the search text passed on begins with a
									// comma.
									PokazNaMapie(Objects.toString(iAdresInformacja.getUlicaINumer(), ""), iAdresInformacja.getMiasto(), (Objects.toString(iAdresInformacja.getKodPocztowy(), "")+" "+Objects.toString(iAdresInformacja.getPoczta(), "")).trim());
								}
						});
					}
				}
				
				// Each contact field that is present sets widocznoscKontaktu to VISIBLE. If none
				// is present, the whole contact container is hidden at the end.
				if (infoOProducentWlascicielu.getiProducentInformacja().getiKontaktInformacja() != null){
					final IKontaktInformacja iKontaktInformacja = infoOProducentWlascicielu.getiProducentInformacja().getiKontaktInformacja();
					int widocznoscKontaktu = View.GONE;
					
					((LinearLayout) findViewById(R.id.linearLayoutKontaktProducenta)).setVisibility(View.VISIBLE);
					
					TextView kontakt_osoba_wartosc  = (TextView) findViewById(R.id.textViewKontaktProducentaOsobaKontaktowa);
					RelativeLayout relativeLayout_telefon = (RelativeLayout)findViewById(R.id.relativeLayoutKontaktProducentaTelefon);
					
					EditText kontakt_telefon_wartosc  = (EditText)findViewById(R.id.textViewKontaktProducentaTelefon);
										
					// As above, an Error from this call is ignored so the contact block is still
					// built.
					try {
						kontakt_telefon_wartosc.setTextIsSelectable(true);
					} catch (Error e) {
					}
										
					RelativeLayout relativeLayout_fax = (RelativeLayout)findViewById(R.id.relativeLayoutKontaktProducentaFax);
					TextView kontakt_fax_wartosc  = (TextView) findViewById(R.id.textViewKontaktProducentaFax);
					
					RelativeLayout relativeLayout_email = (RelativeLayout) findViewById(R.id.relativeLayoutKontaktProducentaEmail);
					TextView kontakt_email_wartosc  = (TextView) findViewById(R.id.textViewKontaktProducentaEmail);
										
					RelativeLayout relativeLayout_www = (RelativeLayout)findViewById(R.id.relativeLayoutKontaktProducentaWww);
					TextView kontakt_www_wartosc  = (TextView) findViewById(R.id.textViewKontaktProducentaWww);
					
					if (!StringTools.isNullOrEmpty(iKontaktInformacja.getImie())|| !StringTools.isNullOrEmpty(iKontaktInformacja.getNazwisko())){
						// A missing name part counts as empty, and trim removes the joining space
						// when only one of the two is present.
						kontakt_osoba_wartosc.setText((Objects.toString(iKontaktInformacja.getImie(), "") + " " + Objects.toString(iKontaktInformacja.getNazwisko(), "")).trim());
						widocznoscKontaktu = View.VISIBLE;
					}
					else{
						kontakt_osoba_wartosc.setVisibility(View.GONE);
					}
					
					if (!StringTools.isNullOrEmpty(iKontaktInformacja.getTelefon())){
						// Phone and fax values are shown with a tel. or fax prefix. Each missing
						// value removes its whole row, label included.
						kontakt_telefon_wartosc.setText("tel. " + iKontaktInformacja.getTelefon());
						widocznoscKontaktu = View.VISIBLE;
					}
					else{
						relativeLayout_telefon.setVisibility(View.GONE);
					}
					
					if (!StringTools.isNullOrEmpty(iKontaktInformacja.getFax())){
						kontakt_fax_wartosc.setText("fax " + iKontaktInformacja.getFax());
						widocznoscKontaktu = View.VISIBLE;
					}
					else{
						relativeLayout_fax.setVisibility(View.GONE);
					}
					
					if (!StringTools.isNullOrEmpty(iKontaktInformacja.getEmail())){
						kontakt_email_wartosc.setText(iKontaktInformacja.getEmail());
						// Tapping the address opens a mail composer addressed to it, read at tap
						// time, with the same chooser and toast fallback as the report link.
						kontakt_email_wartosc.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(Intent.ACTION_SEND);								
								i.setType("message/rfc822");
								i.putExtra(Intent.EXTRA_EMAIL, new String[] { iKontaktInformacja.getEmail() });
								try {
								    startActivity(Intent.createChooser(i, "Wysy\u0142anie wiadomo\u015bci..."));
								} catch (android.content.ActivityNotFoundException ex) {
								    Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_blad_tworzenie_email, Toast.LENGTH_SHORT).show();
								}									
							}
						});
						widocznoscKontaktu = View.VISIBLE;
					}
					else{
						relativeLayout_email.setVisibility(View.GONE);
					}
					
					if (!StringTools.isNullOrEmpty(iKontaktInformacja.getWww())){
						kontakt_www_wartosc.setText(iKontaktInformacja.getWww());								
						kontakt_www_wartosc.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The site value goes to uruchomPrzegladarke as it stands, with no
								// scheme added.
								uruchomPrzegladarke(iKontaktInformacja.getWww());
							}
						});
						widocznoscKontaktu = View.VISIBLE;
					}
					else{
						relativeLayout_www.setVisibility(View.GONE);
					}
					
					if (widocznoscKontaktu != View.VISIBLE){
						((LinearLayout) findViewById(R.id.linearLayoutKontaktProducenta)).setVisibility(widocznoscKontaktu);
					}
				}
			}
		}
	}

	/**
	 * Metoda zwracajaca tresc w zaleznosci od tego jaki mamy kod.
	 * @param numerTyp Enumerator typu kodu 
	 * @param strCode Numer GTIN.
	 * @return zwraca ID danego stringa, ktory ma wyswietlic pod stringiem kodu, albo -1 gdy brak opisu.
	 */
	private int PobierzInformacjeOKodzie(KodKreskowyTyp numerTyp, String strCode) {
		// Code types are checked before the number, so a recognised special type wins over any
		// prefix. The prefix checks run in a fixed order. First comes a number starting with six
		// zeros whose characters 5 to 8 read 0590, such as 0000005901234. Then the longer prefix
		// 0590999 is checked before plain 0590, so 0590999123456 selects the kbpoz text while
		// 0590123456789 selects polskags1. Each substring call needs strCode at least as long as
		// its end index: 6, 9, 7 or 4 characters.
		int idStringa = -1;
		if (numerTyp == KodKreskowyTyp.NIEROZPOZNANY) {
			idStringa = R.string.pws_opis_kodu_rcl;
		} else if (numerTyp == KodKreskowyTyp.ISBN) {
			idStringa = R.string.pws_opis_kodu_isbn;
		} else if (numerTyp == KodKreskowyTyp.ISSN) {
			idStringa = R.string.pws_opis_kodu_issn;
		} else if (numerTyp == KodKreskowyTyp.KUPON) {
			idStringa = R.string.pws_opis_kodu_coupon;
		} else if (numerTyp == KodKreskowyTyp.GLOBAL_OFFICE) {
			idStringa = R.string.pws_opis_kodu_officegs1;			
		} else if (strCode.substring(0, 6).equals("000000")
				&& strCode.substring(5, 9).equals("0590")) {
				idStringa = R.string.pws_opis_kodu_polskags1;
		} else if (strCode.substring(0, 7).equals("0590999")) {
			idStringa = R.string.pws_opis_kodu_kbpoz;
		} else if (strCode.substring(0, 4).equals("0590")) {
			idStringa = R.string.pws_opis_kodu_polskags1;
		}

		// A number matching no rule keeps -1, which the caller treats as no description.
		return idStringa;
	}
	
	/**
	 * Opens the producer address in a map app. The three parts come from the map-link listener in
	 * onCreate.
	 */
	private void PokazNaMapie(String ulica, String miasto, String poczta) {
		// The geo:0,0?q= form asks the map app to search for the address text rather than open
		// fixed coordinates. The parts are joined with commas and the text is encoded.
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="+Uri.encode(ulica+","+miasto+","+poczta)));
		// On a device without a map app the tap does nothing instead of crashing.
		try {
			startActivity(myIntent);
		} catch (android.content.ActivityNotFoundException ex) {
		}
	}
	
	/**
	 * Opens a web address in whatever app handles ACTION_VIEW for its scheme; the string goes to
	 * Uri.parse unchanged.
	 */
	private void uruchomPrzegladarke(String uri){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		startActivity(intent);
	}
}
