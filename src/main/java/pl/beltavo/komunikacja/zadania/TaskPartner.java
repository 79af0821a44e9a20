/*
 * Looks up partner data for one product code. It builds a SOAP request, sends it through
 * UslugaKlient and turns the reply tree into an IOdpowiedzPartner made of the
 * pl.beltavo.dane.usluga data objects. doInBackground does all the network and parsing work. It
 * returns null when no SOAP reply arrived; otherwise it returns a response object whose
 * correctness flag tells whether the sections were read. onPostExecute hands that value, null
 * included, to the ITaskResponsePartner given to the constructor. Each section under the Response
 * node is read on its own, and a section that comes back null leaves the matching setter uncalled.
 */
package pl.beltavo.komunikacja.zadania;

import com.ralrirel.ActivityUstawienia;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import pl.beltavo.dane.usluga.AbstractMedia;
import pl.beltavo.dane.usluga.AdresInformacja;
import pl.beltavo.dane.usluga.AlertInformacja;
import pl.beltavo.dane.usluga.AukcjaInformacje;
import pl.beltavo.dane.usluga.Facebook;
import pl.beltavo.dane.usluga.GazetkaPromocyjnaInformacja;
import pl.beltavo.dane.usluga.IAbstractMedia;
import pl.beltavo.dane.usluga.IAdresInformacja;
import pl.beltavo.dane.usluga.IAlertInformacja;
import pl.beltavo.dane.usluga.IAukcjaInformacje;
import pl.beltavo.dane.usluga.IFacebook;
import pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja;
import pl.beltavo.dane.usluga.IInnyLek;
import pl.beltavo.dane.usluga.ILekInformacja;
import pl.beltavo.dane.usluga.IMedia;
import pl.beltavo.dane.usluga.INumerInformacja;
import pl.beltavo.dane.usluga.IOcenyIOpinie;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.dane.usluga.IParametryWyszukiwania;
import pl.beltavo.dane.usluga.IPorownywarkaCenInformacja;
import pl.beltavo.dane.usluga.IProducentInformacja;
import pl.beltavo.dane.usluga.IProduktInformacja;
import pl.beltavo.dane.usluga.IProduktOpis;
import pl.beltavo.dane.usluga.ISkladProduktu;
import pl.beltavo.dane.usluga.ISklepOnline;
import pl.beltavo.dane.usluga.IWartosciOdzywcze;
import pl.beltavo.dane.usluga.IWartosciOdzywczeElementy;
import pl.beltavo.dane.usluga.IWartosciOdzywczeElementyDane;
import pl.beltavo.dane.usluga.IYouTube;
import pl.beltavo.dane.usluga.InnyLek;
import pl.beltavo.dane.usluga.KontaktInformacja;
import pl.beltavo.dane.usluga.LekInformacja;
import pl.beltavo.dane.usluga.MediaMultimedia;
import pl.beltavo.dane.usluga.MediaPrzepisy;
import pl.beltavo.dane.usluga.MediaRecenzja;
import pl.beltavo.dane.usluga.MediaWartoWiedziec;
import pl.beltavo.dane.usluga.NumerInformacja;
import pl.beltavo.dane.usluga.OcenyIOpinie;
import pl.beltavo.dane.usluga.OdpowiedzPartner;
import pl.beltavo.dane.usluga.ParametryWyszukiwania;
import pl.beltavo.dane.usluga.PorownywarkaCenInformacja;
import pl.beltavo.dane.usluga.ProducentInformacja;
import pl.beltavo.dane.usluga.ProduktInformacja;
import pl.beltavo.dane.usluga.ProduktOpis;
import pl.beltavo.dane.usluga.SkladProduktu;
import pl.beltavo.dane.usluga.SklepOnline;
import pl.beltavo.dane.usluga.WartosciOdzywcze;
import pl.beltavo.dane.usluga.WartosciOdzywczeElementy;
import pl.beltavo.dane.usluga.WartosciOdzywczeElementyDane;
import pl.beltavo.dane.usluga.YouTube;
import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.StatusLekuTyp;
import pl.beltavo.typy.WalutaTyp;

/**
 * The first and last type arguments match what the task works with: doInBackground takes String
 * varargs and returns an IOdpowiedzPartner, and onPostExecute receives an IOdpowiedzPartner; the
 * middle Void means no progress values are produced.
 */
public class TaskPartner extends BaseTask<String, Void, IOdpowiedzPartner> {

  // nazwy węzłów odpowiedzi
  final String WEZEL_GLOWNY_CZY_OK = "IsOK";
  /**
   * These are the top-level reply nodes. IsOK carries the success flag as text, FromPartner
   * carries the partner identifier passed to PartnerTyp.fromString, and Response is the container
   * under which every WEZEL_PARTNER_ section is looked up.
   */
  final String WEZEL_GLOWNY_PARTNER = "FromPartner";
  final String WEZEL_GLOWNY_ODPOWIEDZ = "Response";
  /**
   * These are names of sections read directly from the Response node; each is fetched once and
   * parsed only when the returned node is non-null.
   */
  final String WEZEL_PARTNER_INFORMACJA_O_KODZIE = "CodeInfo";
  final String WEZEL_PARTNER_ALERT = "Alert";
  final String WEZEL_PARTNER_PRODUCENT = "Owner";
  /**
   * Address and Contact are looked up inside the Owner section, not under Response, and end up
   * nested in the same ProducentInformacja.
   */
  final String WEZEL_PARTNER_PRODUCENT_ADRES = "Address";
  final String WEZEL_PARTNER_PRODUCENT_KONTAKT = "Contact";
  final String WEZEL_PARTNER_PRODUKT = "Product";
  /**
   * DrugInformation is parsed as a single object, while the synonym and equivalent sections are
   * lists whose items are read with the same three fields into InnyLek objects.
   */
  final String WEZEL_PARTNER_LEK = "DrugInformation";
  final String WEZEL_PARTNER_LEKI_SYNONIM = "DrugPharmaceuticalSynonyms";
  final String WEZEL_PARTNER_LEKI_PODOBNE = "DrugEquivalents";
  final String WEZEL_PARTNER_AUKCJE = "Auctions";
  final String WEZEL_PARTNER_POROWNYWARKI_CEN = "PriceComparers";
  final String WEZEL_PARTNER_GAZETKI_PROMOCYJNE = "Leaflets";
  final String WEZEL_PARTNER_OPISY_PRODUKTU = "Descriptions";
  final String WEZEL_PARTNER_FACEBOOK = "Facebook";
  final String WEZEL_PARTNER_YOUTUBE = "YouTube";
  final String WEZEL_PARTNER_WARTO_WIEDZIEC = "GoodToKnow";
  final String WEZEL_PARTNER_SKLAD_PRODUKTU = "Ingredients";
  final String WEZEL_PARTNER_MULTIMEDIA = "Multimedia";
  final String WEZEL_PARTNER_WARTOSCI_ODZYWCZE = "NutritionValues";
  final String WEZEL_PARTNER_SKLEPY_ONLINE = "OnlineShops";
  final String WEZEL_PARTNER_OCENY_I_OPINIE = "Ratings";
  final String WEZEL_PARTNER_PRZEPISY = "Recipes";
  final String WEZEL_PARTNER_RECENZJE = "Reviews";
  final String WEZEL_PARTNER_PARAMETRY_WYSZUKIWANIA = "SearchProperties";
  /**
   * This default is written when an optional string child is null, so those fields hold an empty
   * string rather than null; several sections below instead use null or leave the setter uncalled,
   * so consumers cannot assume one convention.
   */
  final String PUSTA_WARTOSC = "";
  
  /**
   * Only an exact, case-sensitive match of the first task parameter with this value selects the
   * AskPartner operation; any other partner type selects AskPartnerWithRevalidate.
   */
  final String PARTNER_PIOP = "PIOP";
  final String PARTNER_NPIOP = "NPIOP";
  
  // Task
  ITaskResponsePartner iTaskPartner = null;

  /**
   * The callback is stored for onPostExecute, which calls it without a null check, so a usable
   * instance must be passed here.
   */
  public TaskPartner(ITaskResponsePartner iTaskPartner) {
    super();
    this.iTaskPartner = iTaskPartner;
  }

  /**
   * Expects at least three parameters: partner type, partner code, and the product code sent as
   * gtin. Indexes 0 to 2 are read directly, so fewer values end in an
   * ArrayIndexOutOfBoundsException, and a null partner type or partner code throws
   * NullPointerException at its equals call.
   */
  @Override
  protected IOdpowiedzPartner doInBackground(String... parametry) {
    String TypPartnera = parametry[0];
    String Metoda;
    if (TypPartnera.equals(PARTNER_PIOP))
    	Metoda = "AskPartner";
    else
    	Metoda = "AskPartnerWithRevalidate";
    
    // The namespace and operation name form the request element. partnerCode is added before gtin,
    // so the request lists them in that order.
    SoapObject zapytanieSoap = new SoapObject ("http://tempuri.org/", Metoda);
    zapytanieSoap.addProperty("partnerCode", parametry[1]);
    // dla partnera ABR - dodanie współrzędnych gps
    if (parametry[1].equals("ABR")) {
        // This rewrites the caller's array element in place, and it must happen before gtin is
        // added. The request then carries the product code followed by the two ActivityUstawienia
        // coordinates, each preceded by a pipe: code|LATITUDE|LONGITUDE. Done later, the bare code
        // would be sent, because addProperty already holds the earlier String.
        parametry[2] = parametry[2] + "|" + ActivityUstawienia.LATITUDE + "|" + ActivityUstawienia.LONGITUDE; 
    }
    // gtin is either the plain product code or, for the ABR partner code, the code with the two
    // coordinates appended.
    zapytanieSoap.addProperty("gtin", parametry[2]);

    // A new client is created for every run. zapytajSoap returns the reply object directly, and a
    // null result is treated as no reply at all.
    IUslugaKlient usluga = new UslugaKlient();
    SoapObject odpowiedzSoap = usluga.zapytajSoap(zapytanieSoap);

    // This stays null when the service returned nothing, so the callback then receives null rather
    // than an object with the correctness flag cleared.
    IOdpowiedzPartner partner = null;
    // jeżeli przyszła odpowiedź z usługi internetowej
    if (odpowiedzSoap != null) {
      // From here on a non-null object is returned, even if the reply is later judged incorrect.
      partner = new OdpowiedzPartner();
      // jeżeli mamy informację o statusie odpowiedzi
      if (odpowiedzSoap.hasProperty(WEZEL_GLOWNY_CZY_OK)) {
        // Boolean.parseBoolean yields true only for the text true in any letter case, so values
        // such as 1 or yes mark the reply incorrect. A null or empty value skips the setter and
        // leaves the flag at the default of a new OdpowiedzPartner.
        String soiCzyPoprawny = odpowiedzSoap.getPropertyAsString(WEZEL_GLOWNY_CZY_OK);
        // jeżeli informacja nie jest pusta
        if(soiCzyPoprawny != null && !soiCzyPoprawny.equals(""))
          partner.setOdpowiedzPoprawna(Boolean.parseBoolean(soiCzyPoprawny));
      }
      // brak informacji o statusie - odpowiedź niepoprawna
      else
        partner.setOdpowiedzPoprawna(false);
      
      // jeżeli odpowiedź wskazuje na poprawność to możemy schodzić w dół
      if (partner.czyOdpowiedzPoprawna()) {
        // jeżeli mamy informację o partnerze
        if(odpowiedzSoap.getProperty(WEZEL_GLOWNY_PARTNER) != null)
          partner.setPartnerTyp(PartnerTyp.fromString(odpowiedzSoap.getPropertyAsString(WEZEL_GLOWNY_PARTNER)));
        // jeżeli dostaliśmy jakąkolwiek odpowiedź
        SoapObject soiOdpowiedz = (SoapObject) odpowiedzSoap.getProperty(WEZEL_GLOWNY_ODPOWIEDZ);
        // When the Response container is null, the whole reply is marked incorrect in the else
        // branch at the end. The partner type set just above is kept on the object.
        if(soiOdpowiedz != null) {    
          // uzyskanie informaji alertowych
          SoapObject soiAlerty = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_ALERT);
          // The alert list is built only when the node has children. Each child is cast to
          // SoapObject and every alert is kept, with each of its five text fields defaulting to an
          // empty string; BarcodeStatus is stored as text, not parsed to a boolean.
          if(soiAlerty != null && soiAlerty.getPropertyCount() > 0) {
            IAbstractMedia<IAlertInformacja> iAlertyLista = new AbstractMedia<IAlertInformacja>();
            // iteracja po alertach
            for (int i=0; i<soiAlerty.getPropertyCount(); i++) {
              IAlertInformacja iAlertInformacja = new AlertInformacja();
              SoapObject soiElement = (SoapObject) soiAlerty.getProperty(i);
              
	            // informacja o statusie odnalezienia kodu kreskowego. Jako string a nie boolean.
	            if(soiElement.getProperty("BarcodeStatus") != null)
	            	iAlertInformacja.setKodKreskowyStatus(soiElement.getPropertyAsString("BarcodeStatus"));
	            else
	            	iAlertInformacja.setKodKreskowyStatus(PUSTA_WARTOSC);
            
	            // jeżeli ma kod błędu
	            if(soiElement.getProperty("ErrorCode") != null)
		              	iAlertInformacja.setErrorkod(soiElement.getPropertyAsString("ErrorCode"));
		            else
		              	iAlertInformacja.setErrorkod(PUSTA_WARTOSC);
	          	
	            // informacja o błędzie
	            if(soiElement.getProperty("Message") != null)
	              	iAlertInformacja.setInformacja(soiElement.getPropertyAsString("Message"));
	            else
	              	iAlertInformacja.setInformacja(PUSTA_WARTOSC);
	            
	            // źródło informacji
	            if(soiElement.getProperty("Source") != null)
	              	iAlertInformacja.setZrodlo(soiElement.getPropertyAsString("Source"));
	            else
	              	iAlertInformacja.setZrodlo(PUSTA_WARTOSC);
	            
	            // URL
	            if(soiElement.getProperty("Link") != null)
	              	iAlertInformacja.setLink(soiElement.getPropertyAsString("Link"));
	            else
	              	iAlertInformacja.setLink(PUSTA_WARTOSC);
	            
	            // dodanie do listy  
	            iAlertyLista.add(iAlertInformacja);                      
            }
            // dodanie do odpowiedzi
            partner.setiAlerty(iAlertyLista);
          }
          
          // uzyskanie informaji o aukcjach
          SoapObject soiAukcje = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_AUKCJE);
          // This is built only for a node with children, but the list is assigned even when the
          // filter below rejects every auction. In that case the response holds an empty list
          // rather than null.
          if(soiAukcje != null && soiAukcje.getPropertyCount() > 0) {
            IAbstractMedia<IAukcjaInformacje> iAukcjeInformacjeLista = new AbstractMedia<IAukcjaInformacje>();
            // iteracja po aukcjach
            for (int i=0; i<soiAukcje.getPropertyCount(); i++) {
              // Fields are read in this order because the price-with-currency text needs MinPrice
              // and the currency already set. PLN gives price, space, code, e.g. 12.50 PLN; other
              // currencies put the currency's toString directly before the price with no space. A
              // null CurrencyCode falls back to PLN.
              IAukcjaInformacje iAukcjeInformacje = new AukcjaInformacje();
              SoapObject soiElement = (SoapObject) soiAukcje.getProperty(i);
              
              // liczba aukcji
              if(soiElement.getProperty("AuctionsCount") != null)
              {
              	// The count stays a string and is only set when the node is non-null; the filter
              	// at the end of the loop reads it to decide whether this auction is kept.
              	iAukcjeInformacje.setLiczbaAukcji(soiElement.getPropertyAsString("AuctionsCount"));
              }
              
              // liczba aukcji kup teraz
              if(soiElement.getProperty("BuyNowCount") != null)
                iAukcjeInformacje.setLiczbaAukcjiKupTeraz(soiElement.getPropertyAsString("BuyNowCount"));
              
              // liczba aukcji promowanych
              if(soiElement.getProperty("FeaturedCount") != null)
                iAukcjeInformacje.setLiczbaAukcjiPromowanych(soiElement.getPropertyAsString("FeaturedCount"));
              
              // minimalna cena
              if(soiElement.getProperty("MinPrice") != null)
                iAukcjeInformacje.setCenaMinimalna(soiElement.getPropertyAsString("MinPrice"));
              
              // url
              if(soiElement.getProperty("Url") != null)
              	iAukcjeInformacje.setWww(DajPoprawnyAdresWww(soiElement.getPropertyAsString("Url")));
              
              // waluta
              if(soiElement.getProperty("CurrencyCode") != null)
                iAukcjeInformacje.setWaluta(WalutaTyp.fromString(soiElement.getPropertyAsString("CurrencyCode")));
              else
                iAukcjeInformacje.setWaluta(WalutaTyp.PLN);
              
              // cena minimalna z dopiskiem waluty
              if(iAukcjeInformacje.getWaluta() == WalutaTyp.PLN)
                iAukcjeInformacje.setCenaMinimalnaZWaluta(iAukcjeInformacje.getCenaMinimalna() + " " + iAukcjeInformacje.getWaluta().toString());
              else
                iAukcjeInformacje.setCenaMinimalnaZWaluta(iAukcjeInformacje.getWaluta().toString() + iAukcjeInformacje.getCenaMinimalna());
              
	            // Keeps only auctions whose count is non-empty and not exactly the text 0. A count
	            // of 3 is kept, while 0, an empty count or a null AuctionsCount drops the entry; a
	            // text such as 00 is not equal to 0 and is kept.
	            if (!StringTools.isNullOrEmpty(iAukcjeInformacje.getLiczbaAukcji()) && !iAukcjeInformacje.getLiczbaAukcji().equals("0")) {
		              // dodanie do listy
		              iAukcjeInformacjeLista.add(iAukcjeInformacje);
	            }
            }
            // dodanie do odpowiedzi
            partner.setiAukcjeInformacje(iAukcjeInformacjeLista);
          }
          
          // uzyskanie informaji o numerze
          SoapObject soiInformacjeOKodzie = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_INFORMACJA_O_KODZIE);
          // Pool defaults to an empty string, but Status is set only when its node is non-null, so
          // it may keep the NumerInformacja default.
          if(soiInformacjeOKodzie != null) {
            // przypisanie informacji o numerze
          	INumerInformacja iInformacjeONumerze = new NumerInformacja();
            if(soiInformacjeOKodzie.getProperty("Pool") != null)
              iInformacjeONumerze.setPulaNumerow(soiInformacjeOKodzie.getPropertyAsString("Pool"));
            else
              iInformacjeONumerze.setPulaNumerow(PUSTA_WARTOSC);
            if(soiInformacjeOKodzie.getProperty("Status") != null)
              iInformacjeONumerze.setStatusNumeru(soiInformacjeOKodzie.getPropertyAsString("Status"));
            // dodanie do odpowiedzi
            partner.setiInformacjaONumerze(iInformacjeONumerze);
          }
          
          // uzyskanie informaji o producencie
          SoapObject soiProducent = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_PRODUCENT);
          // Owner becomes one ProducentInformacja that aggregates a nested address, a nested
          // contact, and its own name, tax and registry fields and responsible-entity flag. Each
          // nested object is attached only when its node is non-null.
          if (soiProducent != null) {
            // przypisanie informacji o producencie
            IProducentInformacja iProducentInformacja = new ProducentInformacja();
            
            // uzyskanie informacji o adresie producenta
            SoapObject soiAdres = (SoapObject) soiProducent.getProperty(WEZEL_PARTNER_PRODUCENT_ADRES);
            // Address fields have no defaults: a null child leaves that setter uncalled. Present
            // values have the literal anyType{} text removed, so an empty element becomes an empty
            // string.
            if (soiAdres != null) {
              IAdresInformacja iAdresInformacja = new AdresInformacja();
              // przypisanie miasta
              if(soiAdres.getProperty("City") != null)
                iAdresInformacja.setMiasto(soiAdres.getPropertyAsString("City").replace("anyType{}", ""));
              // przypisanie ullicy i numeru
              if(soiAdres.getProperty("StreetAndNumber") != null)
                iAdresInformacja.setUlicaINumer(soiAdres.getPropertyAsString("StreetAndNumber").replace("anyType{}", ""));
              // przypisanie kodu pocztowego
              if(soiAdres.getProperty("PostCode") != null)
                iAdresInformacja.setKodPocztowy(soiAdres.getPropertyAsString("PostCode").replace("anyType{}", ""));
              // przypisanie poczty
              if(soiAdres.getProperty("PostCity") != null)
                iAdresInformacja.setPoczta(soiAdres.getPropertyAsString("PostCity").replace("anyType{}", ""));
              // przypisanie kraju
              if(soiAdres.getProperty("Country") != null)
                iAdresInformacja.setKraj(soiAdres.getPropertyAsString("Country").replace("anyType{}", ""));
              
              // dodanie do producenta
              iProducentInformacja.setiAdresInformacja(iAdresInformacja);
            }
            // uzyskanie informacji kontaktowej producenta
            SoapObject soiKontakt = (SoapObject) soiProducent.getProperty(WEZEL_PARTNER_PRODUCENT_KONTAKT);
            // Name and Surname default to empty strings, while Phone, Fax and Email stay unset
            // when null. Www is passed through DajPoprawnyAdresWww, so a value of four characters
            // or fewer after cleanup is stored as null.
            if(soiKontakt != null) {
              KontaktInformacja iKontaktInformacja = new KontaktInformacja();
              // przypisanie imienia
              if(soiKontakt.getProperty("Name") != null)
                iKontaktInformacja.setImie(soiKontakt.getPropertyAsString("Name").replace("anyType{}", ""));
              else
                iKontaktInformacja.setImie(PUSTA_WARTOSC);
              
              // przypisanie nazwiska
              if(soiKontakt.getProperty("Surname") != null)
                iKontaktInformacja.setNazwisko(soiKontakt.getPropertyAsString("Surname").replace("anyType{}", ""));
              else
                iKontaktInformacja.setNazwisko(PUSTA_WARTOSC);
              
              // przypisanie telefonu
              if(soiKontakt.getProperty("Phone") != null)
                iKontaktInformacja.setTelefon(soiKontakt.getPropertyAsString("Phone").replace("anyType{}", ""));
              
              // przypisanie faksu
              if(soiKontakt.getProperty("Fax") != null)
                iKontaktInformacja.setFax(soiKontakt.getPropertyAsString("Fax").replace("anyType{}", ""));
              
              // przypisanie maila
              if(soiKontakt.getProperty("Email") != null)
                iKontaktInformacja.setEmail(soiKontakt.getPropertyAsString("Email").replace("anyType{}", ""));
              
              // przypisanie URL
              if(soiKontakt.getProperty("Www") != null)
                iKontaktInformacja.setWww(DajPoprawnyAdresWww(soiKontakt.getPropertyAsString("Www")));
              
              // przypisanie do informacji
              iProducentInformacja.setiKontaktInformacja(iKontaktInformacja);
            }
            // Boolean.valueOf treats only the text true, ignoring case, as true. Any other text
            // and a null node both give false, so this flag is always set.
            if(soiProducent.getProperty("IsResponsibleEntity") != null)
              iProducentInformacja.setPodmiotOdpowiedzialny(Boolean.valueOf(soiProducent.getPropertyAsString("IsResponsibleEntity")));
            else
              iProducentInformacja.setPodmiotOdpowiedzialny(false);
            // przypisanie nazwy producenta
            if(soiProducent.getProperty("Name") != null)
              iProducentInformacja.setNazwa(soiProducent.getPropertyAsString("Name").replace("anyType{}", ""));
            // przypisanie nazwy w Polsce
            if(soiProducent.getProperty("NameInPoland") != null)
              iProducentInformacja.setNazwaPolska(soiProducent.getPropertyAsString("NameInPoland").replace("anyType{}", ""));
            // przypisanie NIP
            if (soiProducent.getProperty("NIP") != null)
              iProducentInformacja.setNIP(soiProducent.getPropertyAsString("NIP"));
            // przypisanie REGONu
            if (soiProducent.getProperty("REGON") != null)
              iProducentInformacja.setREGON(soiProducent.getPropertyAsString("REGON"));
            
            // dodanie do odpowiedzi partnera
            partner.setiProducentInformacja(iProducentInformacja);
          }
          
          // uzyskanie informaji o produkcie
          SoapObject soiProdukt = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_PRODUKT);
          if(soiProdukt != null) {
          	// utworzenie instancji produktu
            IProduktInformacja iProduktInformacja = new ProduktInformacja();
            // przypisanie nazwy
            if(soiProdukt.getProperty("Name") != null)
              iProduktInformacja.setNazwa(soiProdukt.getPropertyAsString("Name"));
            else
              iProduktInformacja.setNazwa(PUSTA_WARTOSC);
            // przypisanie obrazka
            if(soiProdukt.getProperty("Image") != null)
              iProduktInformacja.setObrazek(soiProdukt.getPropertyAsString("Image"));
            // przypisanie dużego obrazka
            if(soiProdukt.getProperty("BigImage") != null)
              iProduktInformacja.setObrazekDuzy(soiProdukt.getPropertyAsString("BigImage"));
            // przypisanie URL
            if(soiProdukt.getProperty("Www") != null)
              iProduktInformacja.setWww(DajPoprawnyAdresWww(soiProdukt.getPropertyAsString("Www")));
            // dodanie do odpowiedzi parnera
            partner.setiProduktInformacja(iProduktInformacja);
          }
                     
          // uzyskanie informacji o opisie produktu
          SoapObject soiOpisyProduktu = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_OPISY_PRODUKTU);
          // Each description is kept only when its text or its link is non-empty after anyType{}
          // is stripped from the text, so an entry carrying just a Source is dropped. The list is
          // assigned even if every entry was dropped.
          if(soiOpisyProduktu != null && soiOpisyProduktu.getPropertyCount() > 0) {
            		// utworzenie parametru
            		IAbstractMedia<IProduktOpis> iProduktOpisLista = new AbstractMedia<IProduktOpis>();
            		// iteracja po elementach

            		for (int i=0; i<soiOpisyProduktu.getPropertyCount(); i++) {
	            		IProduktOpis iProduktOpis = new ProduktOpis();
	            		SoapObject soiElement = (SoapObject) soiOpisyProduktu.getProperty(i);
	              	// opis
	              	if(soiElement.getProperty("Description") != null)
	              		iProduktOpis.setOpis(soiElement.getPropertyAsString("Description").replace("anyType{}", ""));
	              	else
	              		iProduktOpis.setOpis(PUSTA_WARTOSC);
			        
	              	// link
	              	if(soiElement.getProperty("Link") != null)
	              		iProduktOpis.setLink(soiElement.getPropertyAsString("Link"));
	              	else
	              		iProduktOpis.setLink(PUSTA_WARTOSC);
			              
	              	// źródło
	              	if(soiElement.getProperty("Source") != null)
	              		iProduktOpis.setZrodlo(soiElement.getPropertyAsString("Source"));
	              	else
	              		iProduktOpis.setZrodlo(PUSTA_WARTOSC);

	              	// dodaj do listy tylko jak ma dane
	          			if (!StringTools.isNullOrEmpty(iProduktOpis.getOpis()) || !StringTools.isNullOrEmpty(iProduktOpis.getLink())) {
	            			iProduktOpisLista.add(iProduktOpis);
	          			}
            		}
            		partner.setiProduktOpisy(iProduktOpisLista);
          }
                             
          // uzyskanie informacji o leku
          SoapObject soiLek = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_LEK);
          // Every text field has anyType{} removed and defaults to an empty string, and the status
          // is always set. A LekInformacja built here therefore has none of these fields left at
          // null.
          if(soiLek != null) {
            ILekInformacja iLekInformacja = new LekInformacja();
              
            // jeżeli mamy klasyfikację atc who
            if(soiLek.getProperty("AtcWhoClassification") != null)
              iLekInformacja.setKlasyfikacjaATCWHO(soiLek.getPropertyAsString("AtcWhoClassification").replace("anyType{}", ""));
            else
              iLekInformacja.setKlasyfikacjaATCWHO(PUSTA_WARTOSC);
            // jeżeli mamy kod bazyl
            if(soiLek.getProperty("BazylCode") != null)
              iLekInformacja.setKodBAZYL(soiLek.getPropertyAsString("BazylCode").replace("anyType{}", ""));
            else
              iLekInformacja.setKodBAZYL(PUSTA_WARTOSC);
            // jeżeli mamy cenę detaliczną
            if(soiLek.getProperty("DetalPrice") != null)
              iLekInformacja.setCenaDetaliczna(soiLek.getPropertyAsString("DetalPrice").replace("anyType{}", ""));
            else
              iLekInformacja.setCenaDetaliczna(PUSTA_WARTOSC);
            // jeżeli mamy Dawkę
            if(soiLek.getProperty("Dose") != null)
              iLekInformacja.setDawkowanie(soiLek.getPropertyAsString("Dose").replace("anyType{}", ""));
            else
              iLekInformacja.setDawkowanie(PUSTA_WARTOSC);
            // jeżeli mamy Synonim farmaceutyczny
            if(soiLek.getProperty("FarmaceuticSynonym") != null)
              iLekInformacja.setSynonimFarmaceutyczny(soiLek.getPropertyAsString("FarmaceuticSynonym").replace("anyType{}", ""));
            else
              iLekInformacja.setSynonimFarmaceutyczny(PUSTA_WARTOSC);
            // jeżeli mamy nazwę odpowiedników
            if(soiLek.getProperty("EquivalentDrug") != null)
              iLekInformacja.setNazwaZbioruOdpowiednikowPZ(soiLek.getPropertyAsString("EquivalentDrug").replace("anyType{}", ""));
            else
              iLekInformacja.setNazwaZbioruOdpowiednikowPZ(PUSTA_WARTOSC);
            // jeżeli mamy postać
            if(soiLek.getProperty("Form") != null)
              iLekInformacja.setPostac(soiLek.getPropertyAsString("Form").replace("anyType{}", ""));
            else
              iLekInformacja.setPostac(PUSTA_WARTOSC);
            // jeżeli mamy nazwę międzynarodową
            if(soiLek.getProperty("InternationalName") != null)
              iLekInformacja.setNazwaMiedzynarodowa(soiLek.getPropertyAsString("InternationalName").replace("anyType{}", ""));
            else
              iLekInformacja.setNazwaMiedzynarodowa(PUSTA_WARTOSC);
            // jeżeli mamy limit cenowy
            if(soiLek.getProperty("LimitPrice") != null)
              iLekInformacja.setLimitCenowy(soiLek.getPropertyAsString("LimitPrice").replace("anyType{}", ""));
            else
              iLekInformacja.setLimitCenowy(PUSTA_WARTOSC);
            // jeżeli mamy nazwę
            if(soiLek.getProperty("Name") != null)
              iLekInformacja.setNazwa(soiLek.getPropertyAsString("Name").replace("anyType{}", ""));
            else
              iLekInformacja.setNazwa(PUSTA_WARTOSC);
            // jeżeli mamy opakowanie
            if(soiLek.getProperty("Package") != null)
              iLekInformacja.setOpakowanie(soiLek.getPropertyAsString("Package").replace("anyType{}", ""));
            else
              iLekInformacja.setOpakowanie(PUSTA_WARTOSC);
            // dodatkowo status
            if(soiLek.getProperty("Status") != null) {
            	// Status is a nested object whose DrugStatus text is mapped by
            	// StatusLekuTyp.fromString. When either the Status node or its DrugStatus child is
            	// null, the status falls back to NOT_REGISTERED_INACTIVE.
            	SoapObject  soiLekStatus = (SoapObject) soiLek.getProperty("Status");
              if(soiLekStatus.getProperty("DrugStatus") != null)
                iLekInformacja.setStatusLeku(StatusLekuTyp.fromString(soiLekStatus.getPropertyAsString("DrugStatus")));
              else
                iLekInformacja.setStatusLeku(StatusLekuTyp.NOT_REGISTERED_INACTIVE);
            }
            else
              iLekInformacja.setStatusLeku(StatusLekuTyp.NOT_REGISTERED_INACTIVE);
                          
            // dodanie do odpowiedzi partnera
            partner.setiLekInformacja(iLekInformacja);
          }
            
          // uzyskanie listy zamienników o leku
          SoapObject soiLekiPodobne = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_LEKI_PODOBNE);
          // Equivalents go into a plain ArrayList, not an AbstractMedia, and every child is kept.
          // Gtin, Name and OwnerName default to empty strings and are stored without anyType{}
          // removal.
          if(soiLekiPodobne != null && soiLekiPodobne.getPropertyCount() > 0) {
            // utworzenie parametru
            List<IInnyLek> listaInnyLek = new ArrayList<IInnyLek>();
            // iteracja po elementach
            for (int i=0; i<soiLekiPodobne.getPropertyCount(); i++) {
              IInnyLek iInnyLek = new InnyLek();
              SoapObject soiElement = (SoapObject) soiLekiPodobne.getProperty(i);
                // przypisanie parametru GTIN
                if(soiElement.getProperty("Gtin") != null)
                  iInnyLek.setGtin(soiElement.getPropertyAsString("Gtin"));
                else
                  iInnyLek.setGtin(PUSTA_WARTOSC);
                // przypisanie parametru nazwy
                if(soiElement.getProperty("Name") != null)
                  iInnyLek.setNazwa(soiElement.getPropertyAsString("Name"));
                else
                  iInnyLek.setNazwa(PUSTA_WARTOSC);
                // przypisanie parametru nazwy producenta
                if(soiElement.getProperty("OwnerName") != null)
                  iInnyLek.setNazwaProducenta(soiElement.getPropertyAsString("OwnerName"));
                else
                  iInnyLek.setNazwaProducenta(PUSTA_WARTOSC);
                // dodanie do listy
                listaInnyLek.add(iInnyLek);
            }
            // przypisanie do odpowiedzi
            partner.setZamiennikiLeku(listaInnyLek);
          }
            
          // uzyskanie listy synonimów o leku
          SoapObject soiLekiSynonim = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_LEKI_SYNONIM);
          // This is parsed the same way as the equivalents block but stored through
          // setSynonimyLeku, so a change to the item format has to be made in both loops.
          if(soiLekiSynonim != null && soiLekiSynonim.getPropertyCount() > 0) {
            // utworzenie parametru
            List<IInnyLek> listaSynonimLek = new ArrayList<IInnyLek>();
            // iteracja po elementach
            for (int i=0; i<soiLekiSynonim.getPropertyCount(); i++) {
              IInnyLek iInnyLek = new InnyLek();
              SoapObject soiElement = (SoapObject) soiLekiSynonim.getProperty(i);
                // przypisanie parametru GTIN
                if(soiElement.getProperty("Gtin") != null)
                  iInnyLek.setGtin(soiElement.getPropertyAsString("Gtin"));
                else
                  iInnyLek.setGtin(PUSTA_WARTOSC);
                // przypisanie parametru nazwy
                if(soiElement.getProperty("Name") != null)
                  iInnyLek.setNazwa(soiElement.getPropertyAsString("Name"));
                else
                  iInnyLek.setNazwa(PUSTA_WARTOSC);
                // przypisanie parametru nazwy producenta
                if(soiElement.getProperty("OwnerName") != null)
                  iInnyLek.setNazwaProducenta(soiElement.getPropertyAsString("OwnerName"));
                else
                  iInnyLek.setNazwaProducenta(PUSTA_WARTOSC);
                // dodanie do listy
                listaSynonimLek.add(iInnyLek);
            }
            // przypisanie do odpowiedzi
            partner.setSynonimyLeku(listaSynonimLek);
          }
          
          // uzyskanie w porównywarek cen
          SoapObject soiPorownywarkiCen = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_POROWNYWARKI_CEN);
          // Every comparer is kept and all nine fields default to empty strings. Url is stored as
          // received, without the DajPoprawnyAdresWww step used for auction links.
          if(soiPorownywarkiCen != null && soiPorownywarkiCen.getPropertyCount() > 0) {
            // utworzenie parametru
            IAbstractMedia<IPorownywarkaCenInformacja> iPorownywarkaCenInformacjaLista = new AbstractMedia<IPorownywarkaCenInformacja>();
            // iteracja po elementach
            for (int i=0; i<soiPorownywarkiCen.getPropertyCount(); i++) {
              IPorownywarkaCenInformacja iPorownywarkaCenInformacja = new PorownywarkaCenInformacja();
              SoapObject soiElement = (SoapObject) soiPorownywarkiCen.getProperty(i);
            	// przypisanie nazwy
            	if(soiElement.getProperty("Name") != null)
              		iPorownywarkaCenInformacja.setNazwa(soiElement.getPropertyAsString("Name"));
            	else
              		iPorownywarkaCenInformacja.setNazwa(PUSTA_WARTOSC);
              // liczba sklepów
              if(soiElement.getProperty("ShopsCount") != null)
                iPorownywarkaCenInformacja.setLiczbaSklepow(soiElement.getPropertyAsString("ShopsCount"));
              else
                iPorownywarkaCenInformacja.setLiczbaSklepow(PUSTA_WARTOSC);
              // liczba ofert
              if(soiElement.getProperty("OffersCount") != null)
                iPorownywarkaCenInformacja.setLiczbaOfert(soiElement.getPropertyAsString("OffersCount"));
               else
                iPorownywarkaCenInformacja.setLiczbaOfert(PUSTA_WARTOSC);
              // minimalna cena
              if(soiElement.getProperty("PriceMin") != null)
                iPorownywarkaCenInformacja.setCenaMinimalna(soiElement.getPropertyAsString("PriceMin"));
              else
                iPorownywarkaCenInformacja.setCenaMinimalna(PUSTA_WARTOSC);
              // maksymalna cena
              if(soiElement.getProperty("PriceMax") != null)
                iPorownywarkaCenInformacja.setCenaMaksymalna(soiElement.getPropertyAsString("PriceMax"));
              else
                iPorownywarkaCenInformacja.setCenaMaksymalna(PUSTA_WARTOSC);
              // url
              if(soiElement.getProperty("Url") != null)
                iPorownywarkaCenInformacja.setWww(soiElement.getPropertyAsString("Url"));
              else
                iPorownywarkaCenInformacja.setWww(PUSTA_WARTOSC);
              // średnia cena
              if(soiElement.getProperty("PriceAvg") != null)
                iPorownywarkaCenInformacja.setCenaSrednia(soiElement.getPropertyAsString("PriceAvg"));
              else
                iPorownywarkaCenInformacja.setCenaSrednia(PUSTA_WARTOSC);
              // miniautra
              if(soiElement.getProperty("Thumbnail") != null)
                iPorownywarkaCenInformacja.setObrazekMiniatura(soiElement.getPropertyAsString("Thumbnail"));
              else
                iPorownywarkaCenInformacja.setObrazekMiniatura(PUSTA_WARTOSC);
              // obrazek
              if(soiElement.getProperty("Image") != null)
                iPorownywarkaCenInformacja.setObrazek(soiElement.getPropertyAsString("Image"));
              else
                iPorownywarkaCenInformacja.setObrazek(PUSTA_WARTOSC);
              // dodanie do listy
              iPorownywarkaCenInformacjaLista.add(iPorownywarkaCenInformacja);
            }
            // przypisanie do odpowiedzi
            partner.setiPorownywarkiCenInformacje(iPorownywarkaCenInformacjaLista);
          }
              
          // uzyskanie w gazetek promocyjnych
          SoapObject soiGazetkiPromocyjne = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_GAZETKI_PROMOCYJNE);
          // Each leaflet entry is kept, with its ten text fields defaulting to empty strings; only
          // the two dates get extra processing.
          if(soiGazetkiPromocyjne != null && soiGazetkiPromocyjne.getPropertyCount() > 0) {
            // utworzenie parametru
            IAbstractMedia<IGazetkaPromocyjnaInformacja> iGazetkaPromocyjnaInformacjaLista = new AbstractMedia<IGazetkaPromocyjnaInformacja>();
            // iteracja po elementach
            for (int i=0; i<soiGazetkiPromocyjne.getPropertyCount(); i++) {
              IGazetkaPromocyjnaInformacja iGazetkaPromocyjnaInformacja = new GazetkaPromocyjnaInformacja();
              SoapObject soiElement = (SoapObject) soiGazetkiPromocyjne.getProperty(i);
              // nazwa produktu
              if(soiElement.getProperty("ProductName") != null)
                iGazetkaPromocyjnaInformacja.setProductName(soiElement.getPropertyAsString("ProductName"));
              else
                iGazetkaPromocyjnaInformacja.setProductName(PUSTA_WARTOSC);
              // sieć sklepów
              if(soiElement.getProperty("ShopsNetwork") != null)
                iGazetkaPromocyjnaInformacja.setShopsNetwork(soiElement.getPropertyAsString("ShopsNetwork"));
              else
                iGazetkaPromocyjnaInformacja.setShopsNetwork(PUSTA_WARTOSC);
              // cena
              if(soiElement.getProperty("Price") != null)
                iGazetkaPromocyjnaInformacja.setPrice(soiElement.getPropertyAsString("Price"));
              else
                iGazetkaPromocyjnaInformacja.setPrice(PUSTA_WARTOSC);
              // data rozpoczęcia (tylko część przed "T")
              if(soiElement.getProperty("StartDate") != null) {
              	// Removes anyType{} first, then keeps the text before the first T. A value with T
              	// at index 10 keeps its first 10 characters, and a value without any T is stored
              	// whole.
              	String data = soiElement.getPropertyAsString("StartDate").replace("anyType{}", "");
                int li = data.indexOf("T");
                if (li >= 0)
                  data = data.substring(0, li);
                iGazetkaPromocyjnaInformacja.setStartDate(data);
              }
              else
                iGazetkaPromocyjnaInformacja.setStartDate(PUSTA_WARTOSC);
              // data zakończenia (tylko część przed "T")
              if(soiElement.getProperty("EndDate") != null) {
              	// This cuts EndDate before the first T exactly as the start date is cut.
              	String data = soiElement.getPropertyAsString("EndDate").replace("anyType{}", "");
                int li = data.indexOf("T");
                if (li >= 0)
                  data = data.substring(0, li);
                iGazetkaPromocyjnaInformacja.setEndDate(data);
              }
              else
                iGazetkaPromocyjnaInformacja.setEndDate(PUSTA_WARTOSC);
              // link do obrazka produktu
              if(soiElement.getProperty("ProductImageLink") != null)
                iGazetkaPromocyjnaInformacja.setProductImageLink(soiElement.getPropertyAsString("ProductImageLink"));
              else
                iGazetkaPromocyjnaInformacja.setProductImageLink(PUSTA_WARTOSC);
              // link do małego obrazka produktu
              if(soiElement.getProperty("ProductImageSmallLink") != null)
                iGazetkaPromocyjnaInformacja.setProductImageSmallLink(soiElement.getPropertyAsString("ProductImageSmallLink"));
              else
                iGazetkaPromocyjnaInformacja.setProductImageSmallLink(PUSTA_WARTOSC);
              // link do obrazka gazetki
              if(soiElement.getProperty("LeafletImageLink") != null)
                iGazetkaPromocyjnaInformacja.setLeafletImageLink(soiElement.getPropertyAsString("LeafletImageLink"));
              else
                iGazetkaPromocyjnaInformacja.setLeafletImageLink(PUSTA_WARTOSC);
              // link do małego obrazka gazetki
              if(soiElement.getProperty("LeafletImageSmallLink") != null)
                iGazetkaPromocyjnaInformacja.setLeafletImageSmallLink(soiElement.getPropertyAsString("LeafletImageSmallLink"));
              else
                iGazetkaPromocyjnaInformacja.setLeafletImageSmallLink(PUSTA_WARTOSC);
              // identyfikator gazetki
              if(soiElement.getProperty("LeafletId") != null)
                iGazetkaPromocyjnaInformacja.setLeafletId(soiElement.getPropertyAsString("LeafletId"));
              else
                iGazetkaPromocyjnaInformacja.setLeafletId(PUSTA_WARTOSC);
              // dodanie do listy
              iGazetkaPromocyjnaInformacjaLista.add(iGazetkaPromocyjnaInformacja);
            }
            // przypisanie do odpowiedzi
            partner.setiGazetkaPromocyjnaInformacje(iGazetkaPromocyjnaInformacjaLista);
          }
            
          // uzyskanie elementu iMedia fb
          SoapObject soiFacebook = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_FACEBOOK);
          // Facebook is read as one node rather than a list, so the list gets at most one entry.
          // It is still assigned, empty, when Link is null.
          if (soiFacebook != null) {
            // utworzenie parametru
            IAbstractMedia<IFacebook> iMediaFacebook = new AbstractMedia<IFacebook>();
            // jeżeli mamy link
            if (soiFacebook.getProperty("Link") != null ) {
              IFacebook iFacebook = new Facebook();
              iFacebook.setLink(soiFacebook.getPropertyAsString("Link"));
              // doadanie do listy
              iMediaFacebook.add(iFacebook);
            }
            // przypisanie do odpowiedzi
            partner.setiMediaFacebook(iMediaFacebook);
          }
            
          // uzyskanie elementu iMedia yt
          SoapObject soiYouTube = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_YOUTUBE);
          // Unlike Facebook, each child of the YouTube node is a separate entry. Children with a
          // null Link are skipped, and the list is assigned even when nothing was added.
          if (soiYouTube != null) {
            // utworzenie parametru
            IAbstractMedia<IYouTube> iMediaYouTube = new AbstractMedia<IYouTube>();
            // iteracja po elementach yt
            for (int i=0; i<soiYouTube.getPropertyCount(); i++) {
              SoapObject soiElement = (SoapObject) soiYouTube.getProperty(i);
              // jeżeli mamy link
              if (soiElement.getProperty("Link") != null ) {
                IYouTube iYouTube = new YouTube();
                // Single quotes are removed from the link text; this link does not go through
                // DajPoprawnyAdresWww.
                iYouTube.setLink(soiElement.getPropertyAsString("Link").replace("'", ""));
                // The type is read with getPropertySafelyAsString only after the node was found
                // non-null, and it stays unset otherwise.
                if (soiElement.getProperty("MultimediaType") != null)
                	iYouTube.setMediaTyp(soiElement.getPropertySafelyAsString("MultimediaType"));
                // doadanie do listy
                iMediaYouTube.add(iYouTube);
              }
            }
            // przypisanie do odpowiedzi
            partner.setiMediaYouTube(iMediaYouTube);
          }
            
          // uzyskanie informaji warto wiedzieć
          SoapObject soiWartoWiedziec = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_WARTO_WIEDZIEC);
          // Reads Link from the GoodToKnow node itself, not from its children; the child count
          // only decides whether the section is built. Exactly one element is added, even when the
          // link is null, with null source and null media type.
          if (soiWartoWiedziec != null && soiWartoWiedziec.getPropertyCount() > 0) {
            IMedia iMedia = new MediaWartoWiedziec();
            String www = null;
            if (soiWartoWiedziec.getProperty("Link") != null)
              www = soiWartoWiedziec.getPropertyAsString("Link");
            String zrodlo = null;
            iMedia.addNewMediaElement(www, zrodlo, null);
            partner.setiMediaWartoWiedziec(iMedia);
          }
            
          // uzyskanie elementu iMedia sklad produktu
          SoapObject soiSkladProduktu = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_SKLAD_PRODUKTU);
          // Each ingredient entry defaults its type, link and source to null, not to empty
          // strings. It is kept only if it has a non-empty link or at least one element string.
          if (soiSkladProduktu != null && soiSkladProduktu.getPropertyCount() > 0) {
            // utworzenie parametru
            IAbstractMedia<ISkladProduktu> iMediaSkladProduktu = new AbstractMedia<ISkladProduktu>();
            // iteracja po elementach
            for (int i=0; i<soiSkladProduktu.getPropertyCount(); i++) {
              SoapObject soiElement = (SoapObject) soiSkladProduktu.getProperty(i);
              ISkladProduktu iSkladProduktu = new SkladProduktu();
              if (soiElement.getProperty("IngredientType") != null )
                iSkladProduktu.setMultimediaTyp(soiElement.getPropertyAsString("IngredientType"));
              else
              	iSkladProduktu.setMultimediaTyp(null);
              
              if (soiElement.getProperty("Link") != null )
                iSkladProduktu.setWww(soiElement.getPropertyAsString("Link"));
              else
              	iSkladProduktu.setWww(null);
              
              if (soiElement.getProperty("Source") != null )
                iSkladProduktu.setZrodloNazwa(soiElement.getPropertyAsString("Source"));
              else
                iSkladProduktu.setZrodloNazwa(null);
              
              // Elements holds plain string children read by index, and the list is set only when
              // there is at least one child. An entry without this list depends entirely on its
              // link to be kept.
              SoapObject soiElementy = (SoapObject) soiElement.getProperty("Elements");
              if (soiElementy != null && soiElementy.getPropertyCount() > 0) {
                  List<String> elementy = new ArrayList<String>();
                  // iteracja po składnikach
                  for (int j=0; j < soiElementy.getPropertyCount(); j++) {
                    elementy.add(soiElementy.getPropertyAsString(j));
                  }
                // przypisanie składników
                iSkladProduktu.setElementy(elementy);
              }
              
              // jeżeli jest mediaURL lub elementy to dodaj
              if (!StringTools.isNullOrEmpty(iSkladProduktu.getWww()) || (iSkladProduktu.getElementy() != null && iSkladProduktu.getElementy().size() > 0))
              	iMediaSkladProduktu.add(iSkladProduktu);
            }
            // przypisanie do odpowiedzi
            partner.setiMediaSkladProduktu(iMediaSkladProduktu);
          }
            
          // uzyskanie elementu iMedia skl. onl.
          SoapObject soiSklepyOnline = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_SKLEPY_ONLINE);
          // There is no child-count check here, so an OnlineShops node with no children yields an
          // empty list that is still assigned. Every shop is kept whatever fields it has.
          if (soiSklepyOnline != null ) {
            // utworzenie parametru
            IAbstractMedia<ISklepOnline> iMediaSklepyOpnline = new AbstractMedia<ISklepOnline>();
            // iteracja po elementach
            for (int i=0; i<soiSklepyOnline.getPropertyCount(); i++) {
              ISklepOnline iSklepOnline = new SklepOnline();
              SoapObject soiElement = (SoapObject) soiSklepyOnline.getProperty(i);
              if (soiElement.getProperty("Link") != null )
                iSklepOnline.setWww(soiElement.getPropertyAsString("Link"));
              if (soiElement.getProperty("Source") != null )
                iSklepOnline.setNazwaSklepu(soiElement.getPropertyAsString("Source"));
              if (soiElement.getProperty("Name") != null )
                iSklepOnline.setNazwaProduktu(soiElement.getPropertyAsString("Name"));
              if (soiElement.getProperty("PriceFrom") != null )
                iSklepOnline.setCenaOd(soiElement.getPropertyAsString("PriceFrom"));
              // The currency code is trimmed before mapping, and a null node falls back to PLN.
              // The formatted price below is built only when PriceFrom is non-empty: PLN gives
              // price, space, code, and other currencies put the currency's toString directly
              // before the price.
              if (soiElement.getProperty("CurrencyCode") != null)
                iSklepOnline.setWaluta(WalutaTyp.fromString(soiElement.getPropertyAsString("CurrencyCode").trim()));
              else
                iSklepOnline.setWaluta(WalutaTyp.PLN);
              // jeżeli jest cena
              if (!StringTools.isNullOrEmpty(iSklepOnline.getCenaOd())) {
                // odpowiednio sformatuj
                if (iSklepOnline.getWaluta() == WalutaTyp.PLN)
                  iSklepOnline.setCenaOdZWaluta(iSklepOnline.getCenaOd() + " " + iSklepOnline.getWaluta().toString());
                else
                  iSklepOnline.setCenaOdZWaluta(iSklepOnline.getWaluta().toString() + iSklepOnline.getCenaOd());
              }
              // dodanie do listy
              iMediaSklepyOpnline.add(iSklepOnline);
            }
            // przypisanie do odpowiedzi
            partner.setiMediaSklepyOnline(iMediaSklepyOpnline);
          }
          
          // uzyskanie elementu oceny i opinie
          SoapObject soiOcenyIOpinie = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_OCENY_I_OPINIE);
          // A rating is kept only when both Rate and CommentsLink are non-empty; the comment count
          // and source are optional. The list is assigned even if no rating passed the filter.
          if (soiOcenyIOpinie != null) {
            // utworzenie parametru
            IAbstractMedia<IOcenyIOpinie> iMediaOcenyIOpinie = new AbstractMedia<IOcenyIOpinie>();
            // iteracja po elementach
            for (int i=0; i<soiOcenyIOpinie.getPropertyCount(); i++) {
              IOcenyIOpinie iOcenyIOpinie = new OcenyIOpinie();
              SoapObject soiElement = (SoapObject) soiOcenyIOpinie.getProperty(i);
              // przypisanie liczby komentarzy
               if (soiElement.getProperty("CommentsCount") != null )
                 iOcenyIOpinie.setLiczbaKomentarzy(soiElement.getPropertyAsString("CommentsCount"));
              // przypisanie linku do komentarzy
              if (soiElement.getProperty("CommentsLink") != null )
                iOcenyIOpinie.setWwwKomentarze(soiElement.getPropertyAsString("CommentsLink"));
              // przypisanie oceny
              if (soiElement.getProperty("Rate") != null )
                iOcenyIOpinie.setOcena(soiElement.getPropertyAsString("Rate"));
              // przypisanie źródła
              if (soiElement.getProperty("Source") != null )
                iOcenyIOpinie.setNazwaZrodlo(soiElement.getPropertyAsString("Source"));
              // dodaj obiekt jak jest ocena i linki
              if (!StringTools.isNullOrEmpty(iOcenyIOpinie.getOcena()) && !StringTools.isNullOrEmpty(iOcenyIOpinie.getWwwKomentarze()))
                iMediaOcenyIOpinie.add(iOcenyIOpinie);
            }
            partner.setiMediaOcenyIOpinie(iMediaOcenyIOpinie);
          }

          // pobranie informacji o multimediach bez dzielenia na rodzaje
          SoapObject soiMultimedia = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_MULTIMEDIA);
          // Every child becomes exactly one media element whatever was found, so an element may
          // carry a null URL, a null source or a null type.
          if (soiMultimedia != null) {
            IMedia iMedia = new MediaMultimedia();
            // iteracja po multimediach
            for (int i=0; i<soiMultimedia.getPropertyCount(); i++) {
              SoapObject soiElement = (SoapObject) soiMultimedia.getProperty(i);
              String multimediaTyp = null;
              if (soiElement.getProperty("MultimediaType") != null)
              	multimediaTyp = soiElement.getPropertyAsString("MultimediaType");
             
              String www = null;
              // dla typu F najpierw video, a jeśli go brak to link
              if ("F".equals(multimediaTyp)) {
                if (soiElement.getProperty("Video") != null)
				  www = DajPoprawnyAdresWww(soiElement.getPropertyAsString("Video"));
                else if (soiElement.getProperty("Link") != null)
				  www = DajPoprawnyAdresWww(soiElement.getPropertyAsString("Link"));
              }
              // jeśli inne multimedia to przekaż standardowe linki
              else if (soiElement.getProperty("Link") != null)
                www = DajPoprawnyAdresWww(soiElement.getPropertyAsString("Link"));
              String zrodlo = null;
              if (soiElement.getProperty("Source") != null)
                zrodlo = soiElement.getPropertyAsString("Source");
              // dodanie elementu
              iMedia.addNewMediaElement(www, zrodlo, multimediaTyp);
            }
            partner.setiMediaMultimedia(iMedia);
          }
            
          // pobranie informacji o wartosciach odżywczych
          SoapObject soiWartosciOdzywcze = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_WARTOSCI_ODZYWCZE);
          // Each nutrition entry has an optional link and source, defaulting to null, plus two
          // optional tables, Elements and CalculatedElements. Both tables share one structure: a
          // list of samples, each with a list of name and value pairs. Every entry is added to the
          // list whatever it contains.
          if (soiWartosciOdzywcze != null) {
            IAbstractMedia<IWartosciOdzywcze> iMediaWartosciOdzywcze = new AbstractMedia<IWartosciOdzywcze>();
            for (int i=0; i<soiWartosciOdzywcze.getPropertyCount(); i++) {
              IWartosciOdzywcze iWartosciOdzywcze = new WartosciOdzywcze();
              SoapObject soiElement = (SoapObject) soiWartosciOdzywcze.getProperty(i);
              if (soiElement.getProperty("Link") != null)
                iWartosciOdzywcze.setWww(soiElement.getPropertyAsString("Link"));
              else iWartosciOdzywcze.setWww(null);
              
              if (soiElement.getProperty("Source") != null)
                iWartosciOdzywcze.setZrodloNazwa(soiElement.getPropertyAsString("Source"));
              else iWartosciOdzywcze.setZrodloNazwa(null);
              
              // pobieranie wartości odżywczych elementów
              SoapObject soiElementElementy = (SoapObject) soiElement.getProperty("Elements");
              if (soiElementElementy != null) {
                  List<IWartosciOdzywczeElementy> iWartosciOdzywczeElementy = new ArrayList<IWartosciOdzywczeElementy>();
                  for(int j=0; j< soiElementElementy.getPropertyCount(); j++) {
                    IWartosciOdzywczeElementy iWartosciOdzywczeElement = new WartosciOdzywczeElementy();
                    SoapObject soiWartosciOdzywczeElement = (SoapObject) soiElementElementy.getProperty(j);
                    // Sample defaults to an empty string when its node is null.
                    iWartosciOdzywczeElement.setProbka(soiWartosciOdzywczeElement.getProperty("Sample") != null ? soiWartosciOdzywczeElement.getPropertyAsString("Sample"):"");
                    // Data holds the name and value pairs for this sample; when it is null,
                    // setDane is not called and the sample is still added.
                    SoapObject soiData = (SoapObject) soiWartosciOdzywczeElement.getProperty("Data");
                    if (soiData != null) {
                      List<IWartosciOdzywczeElementyDane> iWartosciOdzywczeElementyDane = new ArrayList<IWartosciOdzywczeElementyDane>();
                      for (int z = 0; z < soiData.getPropertyCount(); z++) {
                        IWartosciOdzywczeElementyDane iWartosciOdzywczeElementDane = new WartosciOdzywczeElementyDane();
                        SoapObject soiDataElement = (SoapObject) soiData.getProperty(z);
                        // Name and Value default to empty strings and have anyType{} removed.
                        iWartosciOdzywczeElementDane.setNazwa(soiDataElement.getProperty("Name") != null ?  soiDataElement.getPropertyAsString("Name").replace("anyType{}", "") : "");
                        iWartosciOdzywczeElementDane.setWartosc(soiDataElement.getProperty("Value") != null ? soiDataElement.getPropertyAsString("Value").replace("anyType{}", ""):"");
                        iWartosciOdzywczeElementyDane.add(iWartosciOdzywczeElementDane);
                      }
                      iWartosciOdzywczeElement.setDane(iWartosciOdzywczeElementyDane);
                    }
                    iWartosciOdzywczeElementy.add(iWartosciOdzywczeElement);
                  }
                  iWartosciOdzywcze.setElementy(iWartosciOdzywczeElementy);
              }
                
              // pobieranie obliczonych wartości odżywczych elementów
              soiElementElementy = (SoapObject) soiElement.getProperty("CalculatedElements");
              if (soiElementElementy != null) {
                List<IWartosciOdzywczeElementy> iWartosciOdzywczeElementy = new ArrayList<IWartosciOdzywczeElementy>();
                for(int j=0; j< soiElementElementy.getPropertyCount(); j++) {
                  IWartosciOdzywczeElementy iWartosciOdzywczeElement = new WartosciOdzywczeElementy();
                  SoapObject soiWartosciOdzywczeElement = (SoapObject) soiElementElementy.getProperty(j);
                  iWartosciOdzywczeElement.setProbka(soiWartosciOdzywczeElement.getProperty("Sample") != null ? soiWartosciOdzywczeElement.getPropertyAsString("Sample"):"");
                  SoapObject soiData = (SoapObject) soiWartosciOdzywczeElement.getProperty("Data");
                  if (soiData != null) {
                    List<IWartosciOdzywczeElementyDane> iWartosciOdzywczeElementyDane = new ArrayList<IWartosciOdzywczeElementyDane>();
                    for (int z = 0; z < soiData.getPropertyCount(); z++) {
                      IWartosciOdzywczeElementyDane iWartosciOdzywczeElementDane = new WartosciOdzywczeElementyDane();
                      SoapObject soiDataElement = (SoapObject) soiData.getProperty(z);
                      // In the calculated table, Name and Value are stored as received, without
                      // anyType{} removal.
                      iWartosciOdzywczeElementDane.setNazwa(soiDataElement.getProperty("Name") != null ?  soiDataElement.getPropertyAsString("Name") : "");
                      iWartosciOdzywczeElementDane.setWartosc(soiDataElement.getProperty("Value") != null ? soiDataElement.getPropertyAsString("Value"):"");
                      iWartosciOdzywczeElementyDane.add(iWartosciOdzywczeElementDane);
                    }
                    iWartosciOdzywczeElement.setDane(iWartosciOdzywczeElementyDane);
                  }
                  iWartosciOdzywczeElementy.add(iWartosciOdzywczeElement);
                }
                iWartosciOdzywcze.setElementyObliczone(iWartosciOdzywczeElementy);
              }

              // dodanie elementu wartości odżywczych
              iMediaWartosciOdzywcze.add(iWartosciOdzywcze);
            }
            // dodanie zbioru wartości odżywczych
            partner.setiMediaWartosciOdzywcze(iMediaWartosciOdzywcze);
          }
            
          // uzyskanie elementu iMedia przepisy
          SoapObject soiPrzepis = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_PRZEPISY);
          // Only children with a non-null Link become recipe elements, each with its source and no
          // media type. The media object is assigned even when no element was added.
          if (soiPrzepis != null) {
            IMedia iMedia = new MediaPrzepisy();
            // iteracja po elementach
            for (int i=0; i<soiPrzepis.getPropertyCount(); i++) {
              SoapObject soiElement = (SoapObject) soiPrzepis.getProperty(i);
              String www = null;
              if (soiElement.getProperty("Link") != null )
            	  www = soiElement.getPropertyAsString("Link");
              String zrodlo = null;
              if (soiElement.getProperty("Source") != null)
                zrodlo = soiElement.getPropertyAsString("Source");
              // jeżeli jest link to dodaj
              if (www != null)
            	  iMedia.addNewMediaElement(www, zrodlo, null);
            }
            partner.setiMediaPrzepisy(iMedia);
          }
          
          // uzyskanie elementu iMedia recenzja
          SoapObject soiRecenzje = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_RECENZJE);
          // Reviews follow the recipe rules, except that an empty result is stored as null. A
          // caller can therefore test for null instead of checking for an empty element list.
          if (soiRecenzje != null) {
            IMedia iMedia = new MediaRecenzja();
            // iteracja po elementach
            for (int i=0; i<soiRecenzje.getPropertyCount(); i++) {
              SoapObject soiElement = (SoapObject) soiRecenzje.getProperty(i);
              String www = null;
              if (soiElement.getProperty("Link") != null )
            	  www = soiElement.getPropertyAsString("Link");
              String zrodlo = null;
              if (soiElement.getProperty("Source") != null)
                zrodlo = soiElement.getPropertyAsString("Source");
              // jeżeli jest link to dodaj
              if (www != null)
            	  iMedia.addNewMediaElement(www, zrodlo, null);
            }
            // recenzje przypisane tylko gdy są jakieś elementy
            if (iMedia.getMediaElementy().size() > 0)
              partner.setiMediaRecenzje(iMedia);
            else
              partner.setiMediaRecenzje(null);
          }
          
          // uzyskanie parametrów wyszukiwania
          SoapObject soiParametryWyszukiwania = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PARTNER_PARAMETRY_WYSZUKIWANIA);
          // Only SearchMode is read, and the object is assigned even when that child is null.
          if (soiParametryWyszukiwania != null) {
            IParametryWyszukiwania iParametryWyszukiwania = new ParametryWyszukiwania();
            if (soiParametryWyszukiwania.getProperty("SearchMode") != null)
              iParametryWyszukiwania.setMetodaWyszukiwania(soiParametryWyszukiwania.getPropertyAsString("SearchMode"));
            partner.setiParametryWyszukiwania(iParametryWyszukiwania);
          }
        }
        // brak pola Odpowiedź
        else
          partner.setOdpowiedzPoprawna(false);
      }
    }
    // The result is null when no reply came back. Otherwise it is an object whose correctness flag
    // says whether the Response sections above were parsed.
    return partner;
  }

  @Override
  protected void onPostExecute(IOdpowiedzPartner odpowiedz) {
    // Passes the background result straight to the stored callback, null included, without
    // inspecting it.
    iTaskPartner.responseTask(odpowiedz);
  }

  /**
   * Zwraca poprawny adres URL, dodaje http opcjonalnie (jeśli brak).
   * Dla adresów nie dłuższych niż 4 znaki zwraca null.
   */
  private String DajPoprawnyAdresWww(String www) {
    // Requires a non-null input; each caller checks the node before calling. anyType{} is removed
    // before the length test, so a value that was only that text has length 0 and returns null.
    String www2 = null;
    www2 = www.replace("anyType{}", "");
    // Spaces are encoded as %20; no other characters are escaped.
    www2 = www2.replace(" ", "%20");
    if (www2.length() > 4){
      if (!www2.substring(0, 4).equals("http"))
        www2 = "http://" + www2;
    }
    else
      www2 = null;
    
    return www2;
  }
}
