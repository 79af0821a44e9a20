package org.tempuri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's backend SOAP service (the fixed URL in UslugaKlient), which does not
 * exist here: a small SOAP 1.1 server on 127.0.0.1 that answers every operation the app calls by
 * looking up and computing from its data file, PrivateService.xml beside it, and serves the images
 * and the video link that the data names.
 *
 * start() binds a free port and points the JVM's http.proxyHost/http.proxyPort at it, so the
 * app's SOAP calls to the fixed URL reach it unchanged. Paths in the data ("/...") are answered as
 * absolute URLs on the server's own address, which the app's image and page clients fetch
 * directly. stop() closes the server and leaves the proxy pointing at the closed port: the service
 * is then down. ChangeProductName keeps the new name until the next start, which reloads the data.
 */
public class PrivateService implements HttpHandler {

    public static final String DANE = "stubs/org/tempuri/PrivateService.xml";
    static final String NS = "http://tempuri.org/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String FILM = "/ralrirel/pws/daj_link_filmu.php";
    static final double PROMIEN_KM = 50;

    private static HttpServer serwer;

    private final Element dane;
    private final String adres;
    private final Set<String> obrazki = new HashSet<String>();

    PrivateService(File plik, String adres) throws Exception {
        this.dane = fabryka().newDocumentBuilder().parse(plik).getDocumentElement();
        this.adres = adres;
        zbierzObrazki(dane);
    }

    /** Starts the service on a free port of 127.0.0.1 and sets the JVM's HTTP proxy to it. */
    public static synchronized int start() throws Exception {
        stop();
        HttpServer nowy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int port = nowy.getAddress().getPort();
        nowy.createContext("/", new PrivateService(new File(DANE), "http://127.0.0.1:" + port));
        nowy.start();
        serwer = nowy;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static synchronized void stop() {
        if (serwer != null)
            serwer.stop(0);
        serwer = null;
    }

    @Override
    public void handle(HttpExchange wymiana) throws IOException {
        int kod = 200;
        String typ = "text/xml; charset=utf-8";
        byte[] tresc;
        try {
            if ("POST".equals(wymiana.getRequestMethod())) {
                tresc = soap(wymiana.getRequestHeaders().getFirst("SOAPAction"),
                        fabryka().newDocumentBuilder().parse(wymiana.getRequestBody()));
            } else {
                String sciezka = wymiana.getRequestURI().getPath();
                String film = FILM.equals(sciezka) ? film(wymiana.getRequestURI().getQuery()) : null;
                if (film != null) {
                    typ = "text/plain; charset=utf-8";
                    tresc = film.getBytes(StandardCharsets.UTF_8);
                } else if (sciezka.endsWith("_m.jpg") && obrazki.contains(sciezka.replace("_m.jpg", ".jpg"))) {
                    typ = "image/jpeg";
                    tresc = obrazek(sciezka, 80, 60);
                } else if (obrazki.contains(sciezka)) {
                    typ = "image/" + (sciezka.endsWith(".png") ? "png" : "jpeg");
                    tresc = obrazek(sciezka, 160, 120);
                } else {
                    kod = 404;
                    typ = "text/plain";
                    tresc = "Nie znaleziono".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            kod = 500;
            typ = "text/xml; charset=utf-8";
            tresc = koperta("<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
                    + "</faultstring></s:Fault>");
        }
        wymiana.getResponseHeaders().set("Content-Type", typ);
        wymiana.sendResponseHeaders(kod, tresc.length);
        OutputStream out = wymiana.getResponseBody();
        out.write(tresc);
        out.close();
    }

    private static DocumentBuilderFactory fabryka() {
        DocumentBuilderFactory fabryka = DocumentBuilderFactory.newInstance();
        fabryka.setNamespaceAware(true);
        return fabryka;
    }

    // ------------------------------------------------------------------ SOAP

    private byte[] soap(String akcja, Document zapytanie) {
        Element cialo = dzieci(zapytanie.getDocumentElement(), "Body").get(0);
        Element wywolanie = dzieci(cialo, null).get(0);
        String metoda = wywolanie.getLocalName();
        if (akcja == null || !akcja.replace("\"", "").equals(NS + "IPrivateService/" + metoda))
            throw new IllegalArgumentException("Niezgodny SOAPAction: " + akcja);
        Map<String, String> p = new HashMap<String, String>();
        for (Element e : dzieci(wywolanie, null))
            p.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());

        String wynik;
        if (metoda.equals("AskRepositoryForMobile"))
            wynik = przechowalnia(p.get("gtin"));
        else if (metoda.equals("AskPartner") || metoda.equals("AskPartnerWithRevalidate"))
            wynik = partner(p.get("partnerCode"), p.get("gtin"));
        else if (metoda.equals("ChangeProductName"))
            wynik = String.valueOf(zmienNazwe(p.get("gtin"), p.get("name")));
        else if (metoda.equals("GetActualPromotions"))
            wynik = p.containsKey("city") ? oferty(p.get("city"), pozycja(p)) : promocje(pozycja(p));
        else if (metoda.equals("GetPagesForLeaflet"))
            wynik = strony(p.get("id"));
        else if (metoda.equals("GetPromotedProducts"))
            wynik = promowane();
        else
            throw new IllegalArgumentException("Nieznana operacja: " + metoda);
        return koperta("<" + metoda + "Response xmlns=\"" + NS + "\"><" + metoda + "Result>" + wynik + "</" + metoda
                + "Result></" + metoda + "Response>");
    }

    private static byte[] koperta(String cialo) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:i=\"" + XSI + "\"><s:Body>" + cialo + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    /** AskRepositoryForMobile: code information, the product, and the partners that know it; not OK for an invalid GTIN. */
    private String przechowalnia(String gtin) {
        boolean poprawny = poprawnyGtin(gtin);
        StringBuilder r = new StringBuilder();
        el(r, "IsOK", String.valueOf(poprawny));
        if (!poprawny)
            return r.toString();
        Element produkt = produkt(gtin);
        r.append("<Response>");
        Element prefiks = prefiks(gtin);
        if (prefiks == null) {
            el(r, "CodeInfo", null);
        } else {
            r.append("<CodeInfo>");
            el(r, "CodeType", prefiks.getAttribute("typ"));
            el(r, "Country", prefiks.getAttribute("kraj"));
            el(r, "CountryName", prefiks.getAttribute("nazwaKraju"));
            el(r, "Pool", gtin13(gtin).substring(0, 3));
            el(r, "ResponsibleEntity", prefiks.getAttribute("organizacja"));
            el(r, "Status", ((Element) prefiks.getParentNode()).getAttribute(produkt != null ? "znany" : "nieznany"));
            el(r, "Www", prefiks.getAttribute("www"));
            r.append("</CodeInfo>");
        }
        r.append("<Product>");
        el(r, "GTIN", gtin);
        el(r, "Name", atr(produkt, "nazwa"));
        el(r, "Image", url(atr(produkt, "obrazek")));
        el(r, "BigImage", url(atr(produkt, "obrazekDuzy")));
        el(r, "NameSource", atr(produkt, "zrodlo"));
        el(r, "IsCredible", String.valueOf("true".equals(atr(produkt, "wiarygodny"))));
        r.append("</Product>");
        partnerzy(r, "ValidPartners", produkt, false);
        partnerzy(r, "InValidPartners", produkt, true);
        return r.append("</Response>").toString();
    }

    private void partnerzy(StringBuilder r, String nazwa, Element produkt, boolean npiop) {
        StringBuilder lista = new StringBuilder();
        if (produkt != null)
            for (Element partner : dzieci(produkt, "partner"))
                if (npiop == "true".equals(partner.getAttribute("npiop")))
                    lista.append("<Partner><Code>").append(esc(partner.getAttribute("kod"))).append("</Code></Partner>");
        if (lista.length() == 0)
            el(r, nazwa, null);
        else
            r.append('<').append(nazwa).append('>').append(lista).append("</").append(nazwa).append('>');
    }

    /** AskPartner(WithRevalidate): what the partner holds about the product (for ABR the code is gtin|lat|lon). */
    private String partner(String kod, String gtin) {
        Element produkt = produkt(gtin.split("\\|")[0]);
        Element partner = null;
        if (produkt != null)
            for (Element e : dzieci(produkt, "partner"))
                if (e.getAttribute("kod").equals(kod))
                    partner = e;
        StringBuilder r = new StringBuilder();
        el(r, "IsOK", String.valueOf(partner != null));
        el(r, "FromPartner", kod);
        if (partner != null) {
            r.append("<Response>");
            for (Element sekcja : dzieci(partner, null))
                kopiuj(sekcja, r);
            r.append("</Response>");
        }
        return r.toString();
    }

    /** ChangeProductName: the name becomes the community's; an unknown code gets a product. */
    private boolean zmienNazwe(String gtin, String nazwa) {
        if (gtin == null || nazwa == null || nazwa.trim().length() == 0)
            return false;
        Element produkt = produkt(gtin);
        if (produkt == null) {
            produkt = dane.getOwnerDocument().createElementNS(null, "produkt");
            produkt.setAttribute("gtin", gtin);
            dane.appendChild(produkt);
        }
        produkt.setAttribute("nazwa", nazwa.trim());
        produkt.setAttribute("zrodlo", "SPO");
        produkt.setAttribute("wiarygodny", "false");
        return true;
    }

    /**
     * GetActualPromotions with a city: current leaflets grouped by network, with the network's
     * shops in that city (CITY); without a city, those within 50 km of the position (LOCALIZATION);
     * when neither finds a shop, all of them (DEFAULT).
     */
    private String oferty(String miasto, double[] pozycja) {
        String metoda = "DEFAULT";
        if (miasto != null && miasto.trim().length() > 0) {
            if (!sklepy(null, miasto, null).isEmpty())
                metoda = "CITY";
        } else if (pozycja != null && !sklepy(null, null, pozycja).isEmpty()) {
            metoda = "LOCALIZATION";
        }
        String wMiescie = metoda.equals("CITY") ? miasto : null;
        double[] wPoblizu = metoda.equals("LOCALIZATION") ? pozycja : null;

        StringBuilder r = new StringBuilder();
        el(r, "SearchMethod", metoda);
        r.append("<Leaflets>");
        for (Element siec : dzieci(dane, "siec")) {
            List<Element> sklepy = sklepy(siec, wMiescie, wPoblizu);
            List<Element> gazetki = aktualne(siec);
            if (sklepy.isEmpty() || gazetki.isEmpty())
                continue;
            r.append("<ShopLeaflets>");
            el(r, "ShopName", siec.getAttribute("nazwa"));
            r.append("<LeafletsInformations>");
            for (Element gazetka : gazetki) {
                r.append("<LeafletInformation>");
                daty(r, gazetka);
                el(r, "Image", url(gazetka.getAttribute("obrazek")));
                el(r, "LeafletId", gazetka.getAttribute("id"));
                el(r, "To", data(gazetka, "do", "T23:59:59"));
                r.append("<ShopsAddress>");
                for (Element sklep : sklepy) {
                    r.append("<ShopAddress>");
                    el(r, "AdminArea", sklep.getAttribute("woj"));
                    el(r, "City", sklep.getAttribute("miasto"));
                    el(r, "Latitude", sklep.getAttribute("lat"));
                    el(r, "Longitude", sklep.getAttribute("lon"));
                    el(r, "PostCode", sklep.getAttribute("kod"));
                    el(r, "Street", sklep.getAttribute("ulica"));
                    r.append("</ShopAddress>");
                }
                r.append("</ShopsAddress></LeafletInformation>");
            }
            r.append("</LeafletsInformations></ShopLeaflets>");
        }
        return r.append("</Leaflets>").toString();
    }

    /** GetActualPromotions without a city: current leaflets of the networks nearest the position (all when unknown). */
    private String promocje(double[] pozycja) {
        List<Element> sieci = new ArrayList<Element>();
        final Map<Element, Double> odleglosc = new HashMap<Element, Double>();
        for (Element siec : dzieci(dane, "siec")) {
            double najblizej = pozycja == null ? 0 : Double.MAX_VALUE;
            if (pozycja != null)
                for (Element sklep : dzieci(siec, "sklep"))
                    najblizej = Math.min(najblizej, km(pozycja, sklep));
            if (najblizej <= PROMIEN_KM) {
                sieci.add(siec);
                odleglosc.put(siec, najblizej);
            }
        }
        sieci.sort((a, b) -> Double.compare(odleglosc.get(a), odleglosc.get(b)));
        StringBuilder r = new StringBuilder();
        for (Element siec : sieci)
            for (Element gazetka : aktualne(siec)) {
                r.append("<Promotion>");
                daty(r, gazetka);
                el(r, "Id", gazetka.getAttribute("id"));
                el(r, "Image", url(gazetka.getAttribute("obrazek")));
                el(r, "Shop", siec.getAttribute("nazwa"));
                el(r, "To", data(gazetka, "do", "T23:59:59"));
                r.append("</Promotion>");
            }
        return r.toString();
    }

    /** GetPagesForLeaflet: the leaflet's pages in their order. */
    private String strony(String id) {
        StringBuilder r = new StringBuilder();
        for (Element siec : dzieci(dane, "siec"))
            for (Element gazetka : dzieci(siec, "gazetka"))
                if (gazetka.getAttribute("id").equals(id)) {
                    List<Element> strony = dzieci(gazetka, "strona");
                    strony.sort((a, b) -> Integer.parseInt(a.getAttribute("nr")) - Integer.parseInt(b.getAttribute("nr")));
                    for (Element strona : strony) {
                        r.append("<LeafletPage>");
                        el(r, "Image", url(strona.getAttribute("obrazek")));
                        el(r, "Page", strona.getAttribute("nr"));
                        r.append("</LeafletPage>");
                    }
                }
        return r.toString();
    }

    /** GetPromotedProducts: the products the data marks as promoted, with their current names. */
    private String promowane() {
        StringBuilder r = new StringBuilder();
        for (Element produkt : dzieci(dane, "produkt"))
            if ("true".equals(produkt.getAttribute("promowany"))) {
                r.append("<PromotedProduct>");
                el(r, "GTIN", produkt.getAttribute("gtin"));
                el(r, "Name", atr(produkt, "nazwa"));
                el(r, "Image", url(atr(produkt, "obrazek")));
                r.append("</PromotedProduct>");
            }
        return r.toString();
    }

    // ------------------------------------------------------------------ data

    private Element produkt(String gtin) {
        for (Element produkt : dzieci(dane, "produkt"))
            if (produkt.getAttribute("gtin").equals(gtin))
                return produkt;
        return null;
    }

    /** 1 to 14 digits, padded with zeros to 14, whose last digit is the GS1 check digit of the others. */
    private static boolean poprawnyGtin(String gtin) {
        if (gtin == null || !gtin.matches("[0-9]{1,14}"))
            return false;
        String kod = "00000000000000".substring(gtin.length()) + gtin;
        int suma = 0;
        for (int i = 0; i < 13; i++)
            suma += (kod.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
        return (10 - suma % 10) % 10 == kod.charAt(13) - '0';
    }

    private static String gtin13(String gtin) {
        return gtin.length() == 14 && gtin.charAt(0) == '0' ? gtin.substring(1) : gtin;
    }

    /** The GS1 prefix range the code falls in, or null for a code no range knows. */
    private Element prefiks(String gtin) {
        String kod = gtin13(gtin);
        if (kod.length() != 13 || !kod.matches("[0-9]+"))
            return null;
        String p = kod.substring(0, 3);
        for (Element prefiks : dzieci(dzieci(dane, "prefiksy").get(0), "prefiks"))
            if (p.compareTo(prefiks.getAttribute("od")) >= 0 && p.compareTo(prefiks.getAttribute("do")) <= 0)
                return prefiks;
        return null;
    }

    /** The network's shops in the city, or within 50 km of the position, or all. */
    private List<Element> sklepy(Element siec, String miasto, double[] pozycja) {
        List<Element> wynik = new ArrayList<Element>();
        for (Element s : siec == null ? dzieci(dane, "siec") : List.of(siec))
            for (Element sklep : dzieci(s, "sklep"))
                if ((miasto == null || sklep.getAttribute("miasto").equalsIgnoreCase(miasto.trim()))
                        && (pozycja == null || km(pozycja, sklep) <= PROMIEN_KM))
                    wynik.add(sklep);
        return wynik;
    }

    /** Leaflets that have not ended; their dates in the data are days from today. */
    private static List<Element> aktualne(Element siec) {
        List<Element> wynik = new ArrayList<Element>();
        for (Element gazetka : dzieci(siec, "gazetka"))
            if (Integer.parseInt(gazetka.getAttribute("do")) >= 0)
                wynik.add(gazetka);
        return wynik;
    }

    private static void daty(StringBuilder r, Element gazetka) {
        el(r, "From", data(gazetka, "od", "T00:00:00"));
        el(r, "FromStatus", Integer.parseInt(gazetka.getAttribute("od")) <= 0 ? "GREEN" : "RED");
    }

    private static String data(Element gazetka, String atrybut, String czas) {
        return LocalDate.now().plusDays(Integer.parseInt(gazetka.getAttribute(atrybut))) + czas;
    }

    private static double[] pozycja(Map<String, String> p) {
        try {
            double[] pozycja = { Double.parseDouble(p.get("myLatitude").replace(',', '.')),
                    Double.parseDouble(p.get("myLongitude").replace(',', '.')) };
            return pozycja[0] == 0 && pozycja[1] == 0 ? null : pozycja;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double km(double[] pozycja, Element sklep) {
        double f1 = Math.toRadians(pozycja[0]), f2 = Math.toRadians(Double.parseDouble(sklep.getAttribute("lat")));
        double df = f2 - f1, dl = Math.toRadians(Double.parseDouble(sklep.getAttribute("lon")) - pozycja[1]);
        double a = Math.pow(Math.sin(df / 2), 2) + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The video file name for the link's query "id=...". */
    private String film(String zapytanie) {
        for (Element film : dzieci(dane, "film"))
            if (("id=" + film.getAttribute("id")).equals(zapytanie))
                return film.getAttribute("plik");
        return null;
    }

    // ------------------------------------------------------------------ XML and images

    private static List<Element> dzieci(Element rodzic, String nazwa) {
        List<Element> lista = new ArrayList<Element>();
        for (Node n = rodzic.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (nazwa == null || nazwa.equals(n.getLocalName())))
                lista.add((Element) n);
        return lista;
    }

    private static String atr(Element e, String nazwa) {
        return e == null || e.getAttribute(nazwa).length() == 0 ? null : e.getAttribute(nazwa);
    }

    /** A value element; null or empty is sent as nil. */
    private static void el(StringBuilder r, String nazwa, String wartosc) {
        if (wartosc == null || wartosc.length() == 0)
            r.append('<').append(nazwa).append(" i:nil=\"true\"/>");
        else
            r.append('<').append(nazwa).append('>').append(esc(wartosc)).append("</").append(nazwa).append('>');
    }

    /** Copies a section of the data as it stands, making its paths absolute. */
    private void kopiuj(Element e, StringBuilder r) {
        List<Element> dzieci = dzieci(e, null);
        r.append('<').append(e.getLocalName()).append('>');
        if (dzieci.isEmpty())
            r.append(esc(url(e.getTextContent())));
        for (Element d : dzieci)
            kopiuj(d, r);
        r.append("</").append(e.getLocalName()).append('>');
    }

    private String url(String wartosc) {
        return wartosc != null && wartosc.startsWith("/") ? adres + wartosc : wartosc;
    }

    private static String esc(String tekst) {
        return tekst == null ? "" : tekst.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Image paths the data names (in values or attributes). */
    private void zbierzObrazki(Node n) {
        if (n.getNodeType() == Node.TEXT_NODE)
            dodajObrazek(n.getNodeValue().trim());
        NamedNodeMap atrybuty = n.getAttributes();
        for (int i = 0; atrybuty != null && i < atrybuty.getLength(); i++)
            dodajObrazek(atrybuty.item(i).getNodeValue());
        for (Node d = n.getFirstChild(); d != null; d = d.getNextSibling())
            zbierzObrazki(d);
    }

    private void dodajObrazek(String wartosc) {
        if (wartosc.startsWith("/") && (wartosc.endsWith(".png") || wartosc.endsWith(".jpg")))
            obrazki.add(wartosc);
    }

    /** A plain image in one colour that follows from its path; "_m" thumbnails are half size. */
    private static byte[] obrazek(String sciezka, int szerokosc, int wysokosc) throws IOException {
        BufferedImage obrazek = new BufferedImage(szerokosc, wysokosc, BufferedImage.TYPE_INT_RGB);
        int kolor = sciezka.replace("_m.jpg", ".jpg").hashCode() & 0xFFFFFF;
        for (int x = 0; x < szerokosc; x++)
            for (int y = 0; y < wysokosc; y++)
                obrazek.setRGB(x, y, kolor);
        ByteArrayOutputStream bajty = new ByteArrayOutputStream();
        ImageIO.write(obrazek, sciezka.endsWith(".png") ? "png" : "jpg", bajty);
        return bajty.toByteArray();
    }
}
