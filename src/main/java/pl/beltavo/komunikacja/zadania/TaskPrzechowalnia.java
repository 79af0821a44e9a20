/*
 * Asks the SOAP repository service about one scanned code and turns its reply into an
 * IOdpowiedzPrzechowalnia for an ITaskResponse callback. The caller passes the GTIN as the first
 * execute argument. doInBackground adds the device IMEI and, when a location is known, the address
 * and coordinates from ActivityUstawienia, then sends AskRepositoryForMobile through UslugaKlient.
 * It reads the IsOK flag and, if that is true, the Response node's code information, product data
 * and two partner lists. onPostExecute forwards the result, which is null when the service gave no
 * reply.
 */
package pl.beltavo.komunikacja.zadania;

import android.os.AsyncTask;

import com.ralrirel.ActivityUstawienia;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import pl.beltavo.dane.usluga.INumerInformacja;
import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.dane.usluga.NumerInformacja;
import pl.beltavo.dane.usluga.OdpowiedzPrzechowalnia;
import pl.beltavo.komunikacja.IUslugaKlient;
import pl.beltavo.komunikacja.UslugaKlient;
import pl.beltavo.typy.KodKreskowyTyp;
import pl.beltavo.typy.PartnerTyp;

public class TaskPrzechowalnia extends AsyncTask<String, Void, IOdpowiedzPrzechowalnia> {

    /**
     * Node names in the service reply: the top level holds IsOK and Response, and Response holds
     * CodeInfo, Product and the two partner lists.
     */
    final String WEZEL_GLOWNY_ERROR = "Error";
    final String WEZEL_GLOWNY_CZY_OK = "IsOK";
    final String WEZEL_GLOWNY_ODPOWIEDZ = "Response";
    final String WEZEL_PRZECHOWALNIA_INFORMACJA_O_KODZIE = "CodeInfo";
    final String WEZEL_PRZECHOWALNIA_PRODUKT = "Product";
    final String WEZEL_PRZECHOWALNIA_PARTNERZY_PIOP = "ValidPartners";
    final String WEZEL_PRZECHOWALNIA_PARTNERZY_NPIOP = "InValidPartners";
    /**
     * Empty string sent for request values that are not available and stored for reply fields that
     * are absent.
     */
    final String PUSTA_WARTOSC = "";

    String InformacjaOWyjatku;
    /**
     * Receives the parsed answer, or null, in onPostExecute.
     */
    ITaskResponse<IOdpowiedzPrzechowalnia> iTaskPrzechowalnia = null;

    public TaskPrzechowalnia(ITaskResponse<IOdpowiedzPrzechowalnia> iTaskPrzechowalnia) {
        this.iTaskPrzechowalnia = iTaskPrzechowalnia;
    }

    @Override
    protected IOdpowiedzPrzechowalnia doInBackground(String... parametry) {
        IOdpowiedzPrzechowalnia przechowalnia;
        SoapObject zapytanieSoap, odpowiedzSoap;

        zapytanieSoap = new SoapObject("http://tempuri.org/", "AskRepositoryForMobile");
        // Only parametry[0] is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException on the background thread.
        zapytanieSoap.addProperty("gtin", parametry[0]);
        // IMEI and location come from static ActivityUstawienia fields, so the values current when
        // doInBackground runs are the ones sent.
        zapytanieSoap.addProperty("imei", ActivityUstawienia.TELEFON_NUMER_IMEI);
        zapytanieSoap.addProperty("ip", PUSTA_WARTOSC);

        // All three location properties are sent in both branches; without a location they hold
        // empty strings.
        if (ActivityUstawienia.CZY_JEST_LOKALIZACJA) {
            zapytanieSoap.addProperty("geoloc", ActivityUstawienia.ADRES);
            zapytanieSoap.addProperty("longitude", ActivityUstawienia.LONGITUDE);
            zapytanieSoap.addProperty("latitude", ActivityUstawienia.LATITUDE);
        } else {
            zapytanieSoap.addProperty("geoloc", PUSTA_WARTOSC);
            zapytanieSoap.addProperty("longitude", PUSTA_WARTOSC);
            zapytanieSoap.addProperty("latitude", PUSTA_WARTOSC);
        }

        IUslugaKlient usluga = new UslugaKlient();
        odpowiedzSoap = usluga.zapytajSoap(zapytanieSoap);

        // A null reply makes the whole result null; any other reply yields an object, even if
        // parsing finds nothing useful.
        if (odpowiedzSoap != null) {
            przechowalnia = new OdpowiedzPrzechowalnia();

            // IsOK is parsed with Boolean.parseBoolean, so only a case-insensitive "true" counts
            // as correct: "True" gives true and "1" gives false. A missing IsOK node marks the
            // answer incorrect, while an empty one leaves the flag unchanged from how
            // OdpowiedzPrzechowalnia starts.
            if (odpowiedzSoap.hasProperty(WEZEL_GLOWNY_CZY_OK)) {
                String soiCzyPoprawny = odpowiedzSoap.getPropertyAsString(WEZEL_GLOWNY_CZY_OK);
                if (soiCzyPoprawny != null && !soiCzyPoprawny.equals(PUSTA_WARTOSC)) {
                    przechowalnia.setOdpowiedzPoprawna(Boolean.parseBoolean(soiCzyPoprawny));
                }
            } else {
                przechowalnia.setOdpowiedzPoprawna(false);
            }

            // Only a correct answer is parsed further; an incorrect one is returned with no code,
            // product or partner data set.
            if (przechowalnia.czyOdpowiedzPoprawna()) {
                SoapObject soiOdpowiedz = (SoapObject) odpowiedzSoap.getProperty(WEZEL_GLOWNY_ODPOWIEDZ);

                if (soiOdpowiedz != null) {
                    // The code information object is attached even when CodeInfo is missing, in
                    // which case only its code type is set, to NIEROZPOZNANY.
                    SoapObject soiInformacjeOKodzie = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PRZECHOWALNIA_INFORMACJA_O_KODZIE);
                    INumerInformacja iInformacjeONumerze = new NumerInformacja();

                    SoapObject soiPrzechowalniaPartnerzyNPIOP;
                    SoapObject soiPrzechowalniaPartnerzyPIOP;
                    SoapObject soiPrzechowalniaProduct;

                    if (soiInformacjeOKodzie != null) {
                        //------------------------- KOD ---------------------------
                        if (soiInformacjeOKodzie.getProperty("CodeType") != null) {
                            // Each absent code field falls back to NIEROZPOZNANY or an empty
                            // string, except Www, which is left unset.
                            iInformacjeONumerze.setTypKodu(KodKreskowyTyp.fromString(soiInformacjeOKodzie.getPropertyAsString("CodeType")));
                        } else {
                            iInformacjeONumerze.setTypKodu(KodKreskowyTyp.NIEROZPOZNANY);
                        }
                        if (soiInformacjeOKodzie.getProperty("Country") != null) {
                            iInformacjeONumerze.setKrajKod(soiInformacjeOKodzie.getPropertyAsString("Country"));
                        } else {
                            iInformacjeONumerze.setKrajKod(PUSTA_WARTOSC);
                        }
                        if (soiInformacjeOKodzie.getProperty("CountryName") != null) {
                            iInformacjeONumerze.setKrajNazwa(soiInformacjeOKodzie.getPropertyAsString("CountryName"));
                        } else {
                            iInformacjeONumerze.setKrajNazwa(PUSTA_WARTOSC);
                        }
                        if (soiInformacjeOKodzie.getProperty("Pool") != null) {
                            iInformacjeONumerze.setPulaNumerow(soiInformacjeOKodzie.getPropertyAsString("Pool"));
                        } else {
                            iInformacjeONumerze.setPulaNumerow(PUSTA_WARTOSC);
                        }
                        if (soiInformacjeOKodzie.getProperty("ResponsibleEntity") != null) {
                            iInformacjeONumerze.setOrganizacja(soiInformacjeOKodzie.getPropertyAsString("ResponsibleEntity"));
                        } else {
                            iInformacjeONumerze.setOrganizacja(PUSTA_WARTOSC);
                        }
                        if (soiInformacjeOKodzie.getProperty("Status") != null) {
                            iInformacjeONumerze.setStatusNumeru(soiInformacjeOKodzie.getPropertyAsString("Status"));
                        } else {
                            iInformacjeONumerze.setStatusNumeru(PUSTA_WARTOSC);
                        }
                        if (soiInformacjeOKodzie.getProperty("Www") != null) {
                            iInformacjeONumerze.setAdresWWW(soiInformacjeOKodzie.getPropertyAsString("Www"));
                        }
                    } else {
                        iInformacjeONumerze.setTypKodu(KodKreskowyTyp.NIEROZPOZNANY);
                    }

                    przechowalnia.setiInformacjeONumerze(iInformacjeONumerze);

                    //----------- PRODUKT -------------------------
                    soiPrzechowalniaProduct = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PRZECHOWALNIA_PRODUKT);
                    if (soiPrzechowalniaProduct != null) {
                        if (soiPrzechowalniaProduct.getProperty("GTIN") != null) {
                            przechowalnia.setGtin(soiPrzechowalniaProduct.getPropertyAsString("GTIN"));
                        } else {
                            przechowalnia.setGtin(PUSTA_WARTOSC);
                        }

                        if (soiPrzechowalniaProduct.getProperty("Name") != null) {
                            przechowalnia.setProduktNazwa(soiPrzechowalniaProduct.getPropertyAsString("Name"));
                        } else {
                            przechowalnia.setProduktNazwa(PUSTA_WARTOSC);
                        }

                        if (soiPrzechowalniaProduct.getProperty("Image") != null) {
                            // Image addresses are trimmed, while GTIN and name are stored as
                            // received.
                            przechowalnia.setProduktObrazek(soiPrzechowalniaProduct.getPropertyAsString("Image").trim());
                        } else {
                            przechowalnia.setProduktObrazek(PUSTA_WARTOSC);
                        }

                        if (soiPrzechowalniaProduct.getProperty("BigImage") != null) {
                            przechowalnia.setProduktObrazekDuzy(soiPrzechowalniaProduct.getPropertyAsString("BigImage").trim());
                        } else {
                            przechowalnia.setProduktObrazekDuzy(PUSTA_WARTOSC);
                        }

                        if (soiPrzechowalniaProduct.getProperty("NameSource") != null) {
                            przechowalnia.setZrodloProduktNazwaTyp(PartnerTyp.fromString(soiPrzechowalniaProduct.getPropertyAsString("NameSource")));
                        } else {
                            przechowalnia.setZrodloProduktNazwaTyp(null);
                        }

                        if (soiPrzechowalniaProduct.getProperty("IsCredible") != null) {
                            // Boolean.valueOf accepts only a case-insensitive "true", so any other
                            // text, such as "yes", counts as not credible.
                            przechowalnia.setWiarygodnoscPartnera(Boolean.valueOf(soiPrzechowalniaProduct.getPropertyAsString("IsCredible")));
                        } else {
                            przechowalnia.setWiarygodnoscPartnera(false);
                        }
                    }

                    //----------- PARTNERZY PIOP -------------------------
                    soiPrzechowalniaPartnerzyPIOP = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PRZECHOWALNIA_PARTNERZY_PIOP);
                    if (soiPrzechowalniaPartnerzyPIOP != null) {
                        if (soiPrzechowalniaPartnerzyPIOP.getPropertyCount() > 0) {
                            List<String> listaPartnerowPIOP = new ArrayList<String>();
                            for (int i = 0; i < soiPrzechowalniaPartnerzyPIOP.getPropertyCount(); i++) {
                                listaPartnerowPIOP.add(((SoapObject) soiPrzechowalniaPartnerzyPIOP.getProperty(i)).getPropertyAsString("Code"));
                            }
                            przechowalnia.setPartnerzyPIOP(listaPartnerowPIOP);
                        }
                    }

                    //----------- PARTNERZY NPIOP -------------------------
                    soiPrzechowalniaPartnerzyNPIOP = (SoapObject) soiOdpowiedz.getProperty(WEZEL_PRZECHOWALNIA_PARTNERZY_NPIOP);
                    if (soiPrzechowalniaPartnerzyNPIOP != null) {
                        if (soiPrzechowalniaPartnerzyNPIOP.getPropertyCount() > 0) {
                            List<String> listaPartnerowNPIOP = new ArrayList<String>();
                            for (int i = 0; i < soiPrzechowalniaPartnerzyNPIOP.getPropertyCount(); i++) {
                                listaPartnerowNPIOP.add(((SoapObject) soiPrzechowalniaPartnerzyNPIOP.getProperty(i)).getPropertyAsString("Code"));
                            }
                            przechowalnia.setPartnerzyNPIOP(listaPartnerowNPIOP);
                        }
                    }
                } else {
                    // A true IsOK with no Response body is downgraded to an incorrect answer.
                    przechowalnia.setOdpowiedzPoprawna(false);
                }
            }
        } else {
            przechowalnia = null;
        }

        return przechowalnia;
    }

    @Override
    protected void onPostExecute(IOdpowiedzPrzechowalnia odpowiedz) {
        // Runs on the UI thread and passes null to the callback when the service gave no reply.
        iTaskPrzechowalnia.responseTask(odpowiedz);
    }
}
