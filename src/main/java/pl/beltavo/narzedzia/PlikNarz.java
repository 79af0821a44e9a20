package pl.beltavo.narzedzia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrirel.ActivityUstawienia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pl.beltavo.dane.PlikOpis;

public class PlikNarz {

	/**
	 * The doubled slashes collapse when File normalises the path.
	 */
	final String KATALOG_GLOWNY = "//.pws//";
	final String KATALOG_GAZETKI = "//.pws//gazetki//";
	
	/**
	 * Zapisz plik w pamieci. ObrazekLink okresla URL do obrazka, ktory bedzie linkowany na formie
	 * nazwa katalogu, ktore sa urodzielone slash'amy
	 * @param ObrazekLink
	 * @param bitmap
	 * @return czy zapisanie sie udalo
	 */
	public boolean ZapiszPlik(String ObrazekLink, Bitmap bitmap) {
		boolean sukces = false;
		try {
			
			// Pobierz sama sciezke i nazwe pliku
			PlikOpis plikOpis = DajSciezkeINazwePliku(ObrazekLink);
			
			//pobieram katalog dla danych aplikacji, do ktorego zapiszemy nasz plik
			File sd = ActivityUstawienia.APLIKACJA_KATALOG_DO_ZAPISU;

			//tworzymy katalogi wynikajace ze sciezki pliku
			File dest = new File(sd, plikOpis.getSciezkaPliku());

			//tworze plik o okreslonej nazwie
			File file = new File(dest, plikOpis.getNazwaPliku()); 
			// Rejects paths that leave the root directory, e.g. via ".." segments taken from the
			// link.
			if(!czyWKataloguGlownym(file)) {
				return sukces;
			}
			dest.mkdirs();

			//FileOutputStream poteczny do zapisania danych
			FileOutputStream out = new FileOutputStream(file); 

			try {
				//Metoda COMPRESS zapisuje dane z bitmapy do pliku.
				bitmap.compress(plikOpis.getFormatPliku(), 100, out); 
				out.flush();
			} finally {
				out.close();
			}
			sukces = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sukces;
	}
	
	/**
	 * Sluzy do usuniecia plikow wczesniej niz 30dni temu
	 * @return czy usuwanie sie udalo
	 */
	public boolean UsunStarePliki() {
		// Walks the root directory recursively; always returns true, even if single deletions
		// fail.
		return UsunStarePliki(ActivityUstawienia.APLIKACJA_KATALOG_DO_ZAPISU.getAbsolutePath() + KATALOG_GLOWNY);
	}
	
	private boolean UsunStarePliki(String path) {
		File mFile = new File(path);		
		File[] list = mFile.listFiles();  // get the list of files in this directory
		// Katalog nie istnieje - nie ma czego usuwac
		if(list == null) {
			return true;
		}

		// Tworze date dla porownania
		Calendar c = new GregorianCalendar();
		// Files last modified more than 30 days before now are deleted; directories themselves are
		// kept.
		c.add(Calendar.DAY_OF_MONTH, -30);
		Date d = c.getTime();
		
		for(int i=0; i<list.length;i++) {
			if(list[i].isFile()){
				Date dFile = new Date(list[i].lastModified());
				int comres = dFile.compareTo(d);
				if(comres < 0) {
					list[i].delete(); 	
				}
			} else if(list[i].isDirectory()) {
				UsunStarePliki(list[i].getAbsolutePath());
			}		
		}
		return true;
	}
	
	
	/**
	 * Wczytuj plik z pamieci wewnetrznej
	 * @param ObrazekLink
	 * @return zwraca bitmape
	 */
	public Bitmap WczytajPlik(String ObrazekLink) {
		PlikOpis plikOpis = DajSciezkeINazwePliku(ObrazekLink);
		// Joined as a string because the path ends with a separator, unlike ZapiszPlik which joins
		// through File.
		String sciezka = plikOpis.getSciezkaPliku() + plikOpis.getNazwaPliku();
		File imgFile = new File(ActivityUstawienia.APLIKACJA_KATALOG_DO_ZAPISU, sciezka);
		
		Bitmap Obrazek = null;
		if(czyWKataloguGlownym(imgFile) && imgFile.exists()){
		    Obrazek = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		}
		return Obrazek;
	}
	
	/**
	 * Sprawdza czy plik lezy wewnatrz katalogu glownego aplikacji
	 * @param plik
	 * @return true jezeli plik lezy w katalogu glownym
	 */
	private boolean czyWKataloguGlownym(File plik) {
		try {
			String baza = new File(ActivityUstawienia.APLIKACJA_KATALOG_DO_ZAPISU, KATALOG_GLOWNY).getCanonicalPath();
			// The separator suffix keeps a sibling such as ".pwsx" from matching the ".pws"
			// prefix.
			return plik.getCanonicalPath().startsWith(baza + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Przetworz URL na sciezke do i nazwe pliku
	 * @param ObrazekLink
	 * @return sciezka w PlikOpis
	 */
	private PlikOpis DajSciezkeINazwePliku(String ObrazekLink) {
		PlikOpis wynik = new PlikOpis();
		String[] tab = ObrazekLink.split("/");
		String sciezka = KATALOG_GLOWNY;
		// Sformowanie katalogow z podanego linku
		// Trzeba pominac dwa pierwsze bo w tablicy jest:
		// 0 - http:
		// 1 - pusty element miedzy slashami
		for(int i=2;i<tab.length-1;i++) {
			sciezka += tab[i] + "//";
		}
		wynik.setSciezkaPliku(sciezka);
		// Ostatni element tablicy to nazwa samego obrazka,
		// którą również musimy dodać.
		wynik.setNazwaPliku(tab[tab.length-1]);
		return wynik;
	}
}
