/*
 * Collects, for one product topic, the entries that several partner responses supply and shows
 * them as a list, one row per source or shop, with a second line and sometimes a logo.
 * PrzygotujDialoga gathers the entries into a per-topic list field, builds the rows, and sets a
 * click listener. The listener finds the tapped entry by the name shown in the row. It passes that
 * entry's URL, or for alerts the name itself, to AkcjaNaWybranym. AkcjaNaWybranym opens the system
 * browser, the in-app web or video activity, or the extended-information activity, and then closes
 * the dialog. The caller sets Gtin and ProduktNazwa, which are read only when an alert row is
 * tapped.
 */
package pl.beltavo.dane.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrirel.ActivityInformacjeRozszerzone;
import com.ralrirel.ActivityWideo;
import com.ralrirel.ActivityWww;
import com.ralrirel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.beltavo.dane.usluga.IAlertInformacja;
import pl.beltavo.dane.usluga.IOcenyIOpinie;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.dane.usluga.ISkladProduktu;
import pl.beltavo.dane.usluga.ISklepOnline;
import pl.beltavo.dane.usluga.IWartosciOdzywcze;
import pl.beltavo.dane.usluga.MediaElement;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.TabTyp;

/**
 * The list fields are filled by PrzygotujDialoga and read again later, at tap time, by the
 * listeners it installs. So they must stay fields rather than locals.
 */
public class DialogListaZrodel extends Dialog {

    /**
     * Filled only for ALERT_AUTENTYCZNOSCI, with the alerts of every partner that has at least
     * one, in partner order. It is used only to build the rows.
     */
    List<IAlertInformacja> listaAlertow;
    /**
     * Shared by MULTIMEDIA, SPIS_UTWOROW, PRZEPISY and RECENZJA. Each of those cases replaces it
     * with a new list, so it holds the entries of the media topic prepared last.
     */
    List<MediaElement> listaMediow;
    List<ISkladProduktu> listaSkladikow;
    List<IWartosciOdzywcze> listaWartosciOdzywczych;
    /**
     * Holds the non-AUK shops first, in partner order, then the AUK shops. Both the row array and
     * the click lookup are built from this same order.
     */
    List<ISklepOnline> listaSklepow;
    List<IOcenyIOpinie> listaOcenyiOpinie;
    /**
     * Set only in the alert case, to the partners whose alert list is non-empty. AkcjaNaWybranym
     * scans it to find which partner has an alert from the chosen source. Inside PrzygotujDialoga
     * the parameter of the same name hides this field, hence the this. prefix there.
     */
    List<IOdpowiedzPartner> iListOdpowiedzPartner;
    ListView listViewDialog;
    PartnerTyp partnerWybor;
    /**
     * Gtin and ProduktNazwa are read only in the alert branch of AkcjaNaWybranym, where they go
     * into the bundle. If the caller never set them, null is passed.
     */
    public String Gtin;
    public String ProduktNazwa;

    public DialogListaZrodel (Context context) {
        super(context, R.style.PWS_Dialog);
        // Window features must be requested before content is added. Android throws if
        // requestWindowFeature comes after setContentView, so these two lines must keep this
        // order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pws_activity_dialog_lista);
        // Back and a touch outside both close the dialog without calling AkcjaNaWybranym.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    public void PrzygotujDialoga(TabTyp temat, List<IOdpowiedzPartner> iListOdpowiedzPartner) {

        // The view is found because the constructor already set the layout. The same ListView
        // serves every topic, and a later call replaces its adapter and listener.
        listViewDialog = (ListView) findViewById(R.id.listViewDialogLista);

        int i;
        // The cases that only break, and enum values not listed here, leave the ListView without a
        // new adapter or listener.
        switch (temat) {
            case ALERT_AUTENTYCZNOSCI:
                // A partner is kept only when getiAlerty() is non-null and its list is non-empty.
                // That lets AkcjaNaWybranym call getiAlerty().get() on every kept partner without
                // a null check. Example: with three partners where only the second has no alerts,
                // the field holds the first and third, and listaAlertow holds their alerts
                // concatenated.
                listaAlertow = new ArrayList<IAlertInformacja>();
                this.iListOdpowiedzPartner = new ArrayList<IOdpowiedzPartner>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiAlerty() != null
                            && iListOdpowiedzPartner.get(i).getiAlerty().get().size() > 0) {
                        this.iListOdpowiedzPartner.add(iListOdpowiedzPartner.get(i));
                        listaAlertow.addAll(iListOdpowiedzPartner.get(i).getiAlerty().get());
                    }
                }
                // One row per alert: the source name on the first line, an empty second line, and
                // -1 in the slot where other topics pass a drawable id from DajLogoSklepu.
                Krotka[] iteems = new Krotka[listaAlertow.size()];
                for (i = 0; i < listaAlertow.size(); i++) {
                    iteems[i] = new Krotka(listaAlertow.get(i).getZrodlo(), "", -1);
                }
                final ItemsAdapter adapter = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems);
                listViewDialog.setAdapter(adapter);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here the tapped name itself is passed as the third argument, and the URL
                        // argument is null. AkcjaNaWybranym then resolves the name to a partner
                        // instead of a link.
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        AkcjaNaWybranym(temat, null, wybor);
                    }
                });
                break;
            case PRODUCENT_WLASCICIEL:
                break;
            case SKLAD_PRODUKTU:
                // Every partner with non-null composition media adds all of its entries. If no
                // partner has any, the array below has length zero and the list shows no rows.
                listaSkladikow = new ArrayList<ISkladProduktu>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaSkladProduktu() != null) {
                        listaSkladikow.addAll(iListOdpowiedzPartner.get(i).getiMediaSkladProduktu().get());
                    }
                }
                Krotka[] iteems2 = new Krotka[listaSkladikow.size()];
                for (i = 0; i < listaSkladikow.size(); i++) {
                    // The logo is chosen from the source name. A composition source named like one
                    // of the known shops gets that shop's logo, and any other gets the cart icon.
                    int logoSklepu = DajLogoSklepu(listaSkladikow.get(i).getZrodloNazwa());
                    iteems2[i] = new Krotka(listaSkladikow.get(i).getZrodloNazwa(), "link do informacji o składzie produktów", logoSklepu);
                }
                final ItemsAdapter adapter2 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems2);
                listViewDialog.setAdapter(adapter2);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The entry is found by its visible name, not by position. If two entries
                        // share a name, the first one's URL is used. If none matches, url stays
                        // null, and the SKLAD_PRODUKTU branch of AkcjaNaWybranym does nothing with
                        // it.
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaSkladikow.size(); i++) {
                            if (listaSkladikow.get(i).getZrodloNazwa().equals(wybor)) {
                                url = listaSkladikow.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case WARTOSCI_ODZYWCZE:
                // Gathered the same way as the composition entries, but from the nutrition-value
                // media of each partner.
                listaWartosciOdzywczych = new ArrayList<IWartosciOdzywcze>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaWartosciOdzywcze() != null) {
                        listaWartosciOdzywczych.addAll(iListOdpowiedzPartner.get(i).getiMediaWartosciOdzywcze().get());
                    }
                }
                Krotka[] iteems3 = new Krotka[listaWartosciOdzywczych.size()];
                for (i = 0; i < listaWartosciOdzywczych.size(); i++) {
                    int logoSklepu = DajLogoSklepu(listaWartosciOdzywczych.get(i).getZrodloNazwa());
                    iteems3[i] = new Krotka(listaWartosciOdzywczych.get(i).getZrodloNazwa(), "link do informacji o wartościach odżywczych", logoSklepu);
                }
                final ItemsAdapter adapter3 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems3);
                listViewDialog.setAdapter(adapter3);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same name lookup as for composition. A null url reaches
                        // UruchomPrzegladarke, which returns without opening anything.
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaWartosciOdzywczych.size(); i++) {
                            if (listaWartosciOdzywczych.get(i).getZrodloNazwa().equals(wybor)) {
                                url = listaWartosciOdzywczych.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case SKLEPY_ONLINE:
                listaSklepow = new ArrayList<ISklepOnline>();
                // Stays null until a partner of type AUK with a non-null shop list is met.
                List<ISklepOnline> sklepyAUK = null;
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaSklepyOnline() != null) {
                        // Shops from the AUK partner are held back and appended after all other
                        // partners' shops, so they always appear at the end of the list. sklepyAUK is
                        // overwritten on each match, so if more than one AUK partner is present
                        // only the last one's shops are shown.
                        if (iListOdpowiedzPartner.get(i).getPartnerTyp() == PartnerTyp.AUK) {
                            // Holds the description of the partner's search method, or null when
                            // getiParametryWyszukiwania() returns null. In that case the AUK shops
                            // are tagged with null.
                            String sposobWyszukania = null;
                            if (iListOdpowiedzPartner.get(i).getiParametryWyszukiwania() != null) {
                                sposobWyszukania = iListOdpowiedzPartner.get(i).getiParametryWyszukiwania().getOpisMetodyWyszukiwania();
                            }
                            // Each AUK shop gets the description as its tag. The row builder below
                            // passes the tag to Krotka as its third value.
                            for (int c = 0; c < iListOdpowiedzPartner.get(i).getiMediaSklepyOnline().get().size(); c++) {
                                iListOdpowiedzPartner.get(i).getiMediaSklepyOnline().get().get(c).setTag(sposobWyszukania);
                            }
                            sklepyAUK = iListOdpowiedzPartner.get(i).getiMediaSklepyOnline().get();
                        } else {
                            // Non-AUK shops go in directly and keep whatever tag they already
                            // carry.
                            listaSklepow.addAll(iListOdpowiedzPartner.get(i).getiMediaSklepyOnline().get());
                        }
                    }
                }
                // sklepyAUK stays null when no AUK partner has shops, and nothing is appended then.
                if (sklepyAUK != null) {
                    listaSklepow.addAll(sklepyAUK);
                }
                Krotka[] iteems4 = new Krotka[listaSklepow.size()];
                for (i = 0; i < listaSklepow.size(); i++) {
                    // The second line reads "cena: " followed by the price with currency only when
                    // getCenaOd is non-empty. Example: a shop with an empty cenaOd shows its name
                    // and tag and an empty price line.
                    String cenaWar = "";
                    if (!StringTools.isNullOrEmpty(listaSklepow.get(i).getCenaOd())) {
                        cenaWar = "cena: " + listaSklepow.get(i).getCenaOdZWaluta();
                    }
                    int logoSklepu = DajLogoSklepu(listaSklepow.get(i).getNazwaSklepu());
                    // This is the four-value Krotka form: name, price line, tag, logo. It is used
                    // only for shops.
                    iteems4[i] = new Krotka(listaSklepow.get(i).getNazwaSklepu(), cenaWar, listaSklepow.get(i).getTag(), logoSklepu);
                }
                final ItemsAdapter adapter4 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems4);
                listViewDialog.setAdapter(adapter4);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Matches on getNazwaSklepu, and the first match in listaSklepow wins.
                        // When a non-AUK shop and an AUK shop share a name, the non-AUK one is
                        // found, because AUK shops come last.
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaSklepow.size(); i++) {
                            if (listaSklepow.get(i).getNazwaSklepu().equals(wybor)) {
                                url = listaSklepow.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case OPIS_PRODUKTU:
                break;
            case STRONA_PRODUKTU:
                break;
            case STRONA_PRODUCENTA:
                break;
            case OCENY_I_OPINIE:
                // Gathered like the other topics, from each partner's ratings-and-opinions media.
                listaOcenyiOpinie = new ArrayList<IOcenyIOpinie>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaOcenyIOpinie() != null) {
                        listaOcenyiOpinie.addAll(iListOdpowiedzPartner.get(i).getiMediaOcenyIOpinie().get());
                    }
                }
                Krotka[] iteems5 = new Krotka[listaOcenyiOpinie.size()];
                for (i = 0; i < listaOcenyiOpinie.size(); i++) {
                    // The second line joins the rating and the comment count. Example: a rating of
                    // 4.5 with 12 comments reads "ocena: 4.5, komentarze: 12".
                    iteems5[i] = new Krotka(listaOcenyiOpinie.get(i).getNazwaZrodlo(), "ocena: " + listaOcenyiOpinie.get(i).getOcena() + ", komentarze: " + listaOcenyiOpinie.get(i).getLiczbaKomentarzy(), -1);
                }
                final ItemsAdapter adapter5 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems5);
                listViewDialog.setAdapter(adapter5);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaOcenyiOpinie.size(); i++) {
                            if (listaOcenyiOpinie.get(i).getNazwaZrodlo().equals(wybor)) {
                                // For this topic the link taken is the comments page,
                                // getWwwKomentarze.
                                url = listaOcenyiOpinie.get(i).getWwwKomentarze();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case WYSZUKAJ_W_GOOGLE:
                break;
            case WARTO_WIEDZIEC:
                break;
            case MULTIMEDIA:
                // The four media topics read getMediaElementy() instead of get(). Each one
                // replaces any list left in listaMediow by an earlier call.
                listaMediow = new ArrayList<MediaElement>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaMultimedia() != null) {
                        listaMediow.addAll(iListOdpowiedzPartner.get(i).getiMediaMultimedia().getMediaElementy());
                    }
                }
                Krotka[] iteems6 = new Krotka[listaMediow.size()];
                for (i = 0; i < listaMediow.size(); i++) {
                    // Media rows get -1 instead of a shop logo, with a fixed second line per
                    // topic.
                    iteems6[i] = new Krotka(listaMediow.get(i).getZrodloNazwa(), "link do multimediów", -1);
                }
                final ItemsAdapter adapter6 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems6);
                listViewDialog.setAdapter(adapter6);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The lookup reads listaMediow at tap time. The entry found is therefore
                        // the one from the list built by the latest media-topic call.
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaMediow.size(); i++) {
                            if (listaMediow.get(i).getZrodloNazwa().equals(wybor)) {
                                url = listaMediow.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case SPIS_UTWOROW:
                // The track-list topic fills listaMediow the same way, from
                // getiMediaSpisUtworow().
                listaMediow = new ArrayList<MediaElement>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaSpisUtworow() != null) {
                        listaMediow.addAll(iListOdpowiedzPartner.get(i).getiMediaSpisUtworow().getMediaElementy());
                    }
                }
                Krotka[] iteems7 = new Krotka[listaMediow.size()];
                for (i = 0; i < listaMediow.size(); i++) {
                    iteems7[i] = new Krotka(listaMediow.get(i).getZrodloNazwa(), "link do spisu utworów", -1);
                }
                final ItemsAdapter adapter7 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems7);
                listViewDialog.setAdapter(adapter7);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaMediow.size(); i++) {
                            if (listaMediow.get(i).getZrodloNazwa().equals(wybor)) {
                                url = listaMediow.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case PRZEPISY:
                // The recipe topic fills listaMediow from getiMediaPrzepisy(). AkcjaNaWybranym
                // routes some of these URLs to the in-app web activity.
                listaMediow = new ArrayList<MediaElement>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaPrzepisy() != null) {
                        listaMediow.addAll(iListOdpowiedzPartner.get(i).getiMediaPrzepisy().getMediaElementy());
                    }
                }
                Krotka[] iteems8 = new Krotka[listaMediow.size()];
                for (i = 0; i < listaMediow.size(); i++) {
                    iteems8[i] = new Krotka(listaMediow.get(i).getZrodloNazwa(), "link do przepisów", -1);
                }
                final ItemsAdapter adapter8 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems8);
                listViewDialog.setAdapter(adapter8);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaMediow.size(); i++) {
                            if (listaMediow.get(i).getZrodloNazwa().equals(wybor)) {
                                url = listaMediow.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
            case RECENZJA:
                // The review topic fills listaMediow from getiMediaRecenzje(). Its URLs always go
                // to the browser.
                listaMediow = new ArrayList<MediaElement>();
                for (i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    if (iListOdpowiedzPartner.get(i).getiMediaRecenzje() != null) {
                        listaMediow.addAll(iListOdpowiedzPartner.get(i).getiMediaRecenzje().getMediaElementy());
                    }
                }
                Krotka[] iteems9 = new Krotka[listaMediow.size()];
                for (i = 0; i < listaMediow.size(); i++) {
                    iteems9[i] = new Krotka(listaMediow.get(i).getZrodloNazwa(), "link do recenzji produktu", -1);
                }
                final ItemsAdapter adapter9 = new ItemsAdapter(getContext(), R.layout.pws_item_dialog_lista_item, iteems9);
                listViewDialog.setAdapter(adapter9);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String wybor = ((TextView) view.findViewById(R.id.textViewDialogListaElementTekst1)).getText().toString();
                        String url = null;
                        for (int i = 0; i < listaMediow.size(); i++) {
                            if (listaMediow.get(i).getZrodloNazwa().equals(wybor)) {
                                url = listaMediow.get(i).getWww();
                                break;
                            }
                        }
                        AkcjaNaWybranym(temat, url, null);
                    }
                });
                break;
        }
    }

    /**
     * The topic picks how the tapped row is handled. uri is used by every branch except the alert
     * one, and Zrodlo only by the alert one. Whatever branch runs, the dismiss at the end closes
     * the dialog, including for topics that open nothing.
     */
    private void AkcjaNaWybranym(TabTyp temat, String uri, String Zrodlo) {

        switch (temat) {
            case ALERT_AUTENTYCZNOSCI:
                // szukam obiektu IOdpowiedzPartner, którego alert pochodzi z wybranego źródła,
                // i przekazuję go do ActivityInformacjeRozszerzone
                IOdpowiedzPartner iOdpowiedzPartner = null;
                // Every alert of every kept partner is compared with the chosen source name.
                // Partners without alerts were left out of this list, so getiAlerty() is non-null
                // for each one here.
                for (int i = 0; i < iListOdpowiedzPartner.size(); i++) {
                    for (int j = 0; j < iListOdpowiedzPartner.get(i).getiAlerty().get().size(); j++) {
                        if (iListOdpowiedzPartner.get(i).getiAlerty().get().get(j).getZrodlo().equals(Zrodlo)) {
                            iOdpowiedzPartner = iListOdpowiedzPartner.get(i);
                            break;
                        }
                    }
                }
                // If no partner matched, nothing is opened, but the dialog still closes below.
                if(iOdpowiedzPartner != null) {
                    Intent intent = new Intent(getContext(), ActivityInformacjeRozszerzone.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(BundleKluczTyp.TEMAT.toString(), TabTyp.ALERT_AUTENTYCZNOSCI.getInt());
                    bundle.putString(BundleKluczTyp.ZRODLO_PARTNERA.toString(), Zrodlo);
                    // The partner response is stored through a cast to Serializable. The bundle
                    // also carries the topic number, the source name, the GTIN and the product
                    // name.
                    bundle.putSerializable(BundleKluczTyp.TEMAT_ALERT_AUTENTYCZNOSCI.toString(), (Serializable) iOdpowiedzPartner);
                    bundle.putSerializable(BundleKluczTyp.NUMER_GTIN.toString(), Gtin);
                    bundle.putSerializable(BundleKluczTyp.NAZWA_PRODUKTU.toString(), ProduktNazwa);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
                break;
            case MULTIMEDIA:
                // A URL containing this fixed path opens in ActivityWideo. Any other URL,
                // including null, goes to UruchomPrzegladarke, which ignores null.
                if (uri != null && uri.contains("ralrirel/pws/daj_link_filmu.php")) {
                    UruchomAktywnoscWideo(uri);
                } else {
                    UruchomPrzegladarke(uri);
                }
                break;
            case OCENY_I_OPINIE:
                UruchomPrzegladarke(uri);
                break;
            case PRZEPISY:
                // Links under ralrirel/kamis/ open in the in-app web activity. The exception is
                // link_redirect.php, which goes to the browser like all links outside that path.
                if (uri != null && uri.contains("ralrirel/kamis/")) {
                    if (uri.contains("ralrirel/kamis/link_redirect.php")) {
                        UruchomPrzegladarke(uri);
                    } else {
                        UruchomAktywnoscWww(uri);
                    }
                } else {
                    UruchomPrzegladarke(uri);
                }
                break;
            case INFORMACJA_O_KODZIE:
                break;
            case PRODUCENT_WLASCICIEL:
                break;
            case SKLAD_PRODUKTU:
                // A null or empty URL is skipped here; the other topics leave a null one to
                // UruchomPrzegladarke.
                if (!StringTools.isNullOrEmpty(uri)) {
                    if (uri.contains("ralrirel/pws/")) {
                        UruchomAktywnoscWww(uri);
                    } else {
                        UruchomPrzegladarke(uri);
                    }
                }
                break;
            case SKLEPY_ONLINE:
                UruchomPrzegladarke(uri);
                break;
            case OPIS_PRODUKTU:
                break;
            case STRONA_PRODUKTU:
                break;
            case STRONA_PRODUCENTA:
                break;
            case WARTOSCI_ODZYWCZE:
                UruchomPrzegladarke(uri);
                break;
            case SPIS_UTWOROW:
                UruchomPrzegladarke(uri);
                break;
            case WARTO_WIEDZIEC:
                break;
            case WYSZUKAJ_W_GOOGLE:
                break;
            case RECENZJA:
                UruchomPrzegladarke(uri);
                break;
            default: // Zamykanie okna dialogowego
                this.dismiss();
                break;
        }
        // Runs after every case, so each tap on a row closes the dialog. In the default case
        // dismiss is reached twice.
        this.dismiss();
    }

    /**
     * A null URL, or one that no installed app can open, opens nothing.
     */
    private void UruchomPrzegladarke(String uri) {
        // A null URL comes from a failed name lookup or a missing link. Returning here also keeps
        // it away from Uri.parse, which rejects null.
        if (uri == null)
            return;
        // ACTION_VIEW lets the system pick an app for the URL. When none can handle it,
        // ActivityNotFoundException is caught and ignored, so the caller still goes on to dismiss.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }
    /**
     * Opens the URL in ActivityWww under the WWW key. The topic key is always SKLAD_PRODUKTU, also
     * when reached from PRZEPISY. There is no null check or catch here. Both callers pass a
     * non-null URL: the SKLAD_PRODUKTU branch checks it is non-empty, and the PRZEPISY branch
     * checks it contains a path.
     */
    private void UruchomAktywnoscWww(String uri) {
        Intent intent = new Intent(getContext(), ActivityWww.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BundleKluczTyp.TEMAT.toString(), TabTyp.SKLAD_PRODUKTU.getInt());
        bundle.putString(BundleKluczTyp.WWW.toString(), uri);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Only the URL is passed to ActivityWideo. The single caller has already checked that the URL
     * is non-null and contains the video-link path.
     */
    private void UruchomAktywnoscWideo(String uri) {
        Intent intent = new Intent(getContext(), ActivityWideo.class);
        Bundle bundle = new Bundle();
        bundle.putString(BundleKluczTyp.WWW.toString(), uri);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }


    // Dobiera logo sklepu na podstawie jego nazwy; dla nieznanych nazw zwraca ikonę koszyka.
    private int DajLogoSklepu(String nazwaSklepu) {
        int idLogo;

        // The upper-cased name is compared with ten upper-case names, so a name that differs only
        // in letter case gets the same drawable. A name matching none of them, such as
        // "shop.example", falls through to cart_icon64. nazwaSklepu must not be null, since
        // toUpperCase is called on it first.
        if (nazwaSklepu.toUpperCase().equals("ALMA24.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_alma;
        } else if (nazwaSklepu.toUpperCase().equals("EZAKUPY.TESCO.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_tesco;
        } else if (nazwaSklepu.toUpperCase().equals("AMAZON.COM")) {
            idLogo = R.drawable.pws_ikona_amazon;
        } else if (nazwaSklepu.toUpperCase().equals("E-PIOTRIPAWEL.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_piotr_i_pawel;
        } else if (nazwaSklepu.toUpperCase().equals("WOLEWYGODNIEJ.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_wolewygodniej;
        } else if (nazwaSklepu.toUpperCase().equals("LECLERCDRIVE.LUBLIN.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_leclerc;
        } else if (nazwaSklepu.toUpperCase().equals("FRISCO.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_frisco;
        } else if (nazwaSklepu.toUpperCase().equals("FREGA24.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_frega;
        } else if (nazwaSklepu.toUpperCase().equals("SPOLEM.BIELSKO.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_spolem;
        } else if (nazwaSklepu.toUpperCase().equals("DODOMKU.PL")) {
            idLogo = R.drawable.pws_ikona_sklep_do_domku;
        } else {
            idLogo = R.drawable.cart_icon64;
        }
        // The result is a drawable resource id. The row builders pass it to Krotka as the logo
        // value.
        return idLogo;
    }
}
