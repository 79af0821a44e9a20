package pl.beltavo.narzedzia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Klasa odpowiedzialna za sprawdzenie poprawnosci wuniklanego kodu kreskowego
 *
 */
public class GtinWalidator implements IGtinWalidator {

	/**
	 * 
	 * @param GtinNumerOrg - kod orginalny pobrany z kodu kreskowego - moze miec rozna dlugosc w zaleznosci od typu kodu
	 * @param GtinNumer - kod 14tocyfrowy rozpoznany przez serwis
	 * @return 
	 * 0 - kod poprawny
	 * 1 - pusty GtinNumerOrg
	 * 2 - nieprawidlowa dlugosc GtinNumerOrg
	 * 3 - nieprawidlowa dlugosc GtinNumer (14cyfr)
	 * 4 - kod nie sklada sie tylko z cyfr
	 * 5 - nieprawidlowa suma kontrolna
	 * 6 - kod jest kodem wewnetrznym
	 */
	@Override
	public int Waliduj(String GtinNumerOrg, String GtinNumer) {
		
		// Checks run in this order and the first failure wins, so e.g. an empty original code
		// returns 1 even if GtinNumer is also wrong; GtinNumer must not be null once the original
		// passes.
		return czyGtinNumerOrgPusty(GtinNumerOrg)?1:
			   !czyGtinNumerOrgMaOdpowiednaDlugosc(GtinNumerOrg)?2:
			   !czyDlugosc14(GtinNumer)?3:
			   !czyTylkoCyfry(GtinNumer)?4:
			   !czyPoprawnaSumaKontrolna(GtinNumer)?5:
			   czyKodJestKodemWewnetrznym(GtinNumer)?6:
			   0;
	}
	
	
	@Override
	public int WalidujSzybko(String GtinNumerOrg) {
		
		// Checks only the scanned code, never the 14-digit number.
		return czyGtinNumerOrgPusty(GtinNumerOrg)?1:
			   !czyGtinNumerOrgMaOdpowiednaDlugosc(GtinNumerOrg)?2:
			   0;
	}	
	
	/**
	 * 
	 * @param GtinNumerOrg
	 * @return Czy podany kod nie zawiera zadnych znakow.
	 */
	private boolean czyGtinNumerOrgPusty(String GtinNumerOrg) {
		return (GtinNumerOrg==null || GtinNumerOrg.length()==0);
	}
	
	/**
	 * 
	 * @param GtinNumerOrg
	 * @return Czy podany kod ma odpowiednia dlugosc:
	 *  8 - EAN-8
	 *  12 - UPC
	 *  13 - EAN-13
	 *  14 - GTIN
	 */
	private boolean czyGtinNumerOrgMaOdpowiednaDlugosc(String GtinNumerOrg) {
		
		int dlugosc = GtinNumerOrg.length();

		return (dlugosc==8 || dlugosc==12 || dlugosc==13 || dlugosc==14);
	}	 
	
	
	/**
	 * 
	 * @param GtinNumer
	 * @return Czy GtinNumer sklada sie tylko z cyfr
	 */
	private boolean czyTylkoCyfry(String GtinNumer) {
		// Must run before the checksum, which parses every character as a digit.
		Pattern r = Pattern.compile("^[0-9]+$");	
		Matcher m = r.matcher(GtinNumer);
		return m.matches();
	}
	
	/**
	 * 
	 * @param GtinNumer
	 * @return Czy dlugosc GtinNumer wynosi 14 cyfr
	 */
	private boolean czyDlugosc14(String GtinNumer) {
		return (GtinNumer.length()==14);
	}	
		
	
	/**
	 * 
	 * @param GtinNumer
	 * @return czy poprawna suma kontrolna
	 */
	private boolean czyPoprawnaSumaKontrolna(String GtinNumer) {
		int suma = 0;
		int ile = GtinNumer.length();
		// Weights go 3,1,3,... from the leftmost digit over the first 13 of 14 digits, which
		// matches GTIN-14 weighting only because the length is fixed at 14 by the earlier check.
		for(int i=1;i<=ile-1;i++) {	
			if(i%2==0) {
				 char cyfra = GtinNumer.charAt(i-1);
				 String cyf = String.valueOf(cyfra);
				 suma = suma + (Integer.parseInt(cyf) * 1);
			} else {
				 char cyfra = GtinNumer.charAt(i-1);
				 String cyf = String.valueOf(cyfra);
				 suma = suma + (Integer.parseInt(cyf) * 3);				
			}			
		}
 
		//liczymy sume kontrolna
		if(suma%10==0) {
			suma = 0;
		} else {
			// Example: sum 57 gives check digit 10 - 7 = 3; a sum ending in 0 gives 0.
			suma = 10 - suma%10;
		}
		
		// cyfra ostanatniego znaku
		int znak = Integer.parseInt(String.valueOf(GtinNumer.charAt(ile-1)));
		
		// sprawdzenie czy ostatni znak jest identyczny z suma kontrolna
		return znak==suma;
	}	
	
	/**
	 * 
	 * @param GtinNumer
	 * @return Czy czterocyfrowy prefiks kodu nalezy do zakresow kodow wewnetrznych
	 */
	private boolean czyKodJestKodemWewnetrznym(String GtinNumer) {
		
		String prefix = GtinNumer.substring(0,4);
		int iPrefix = Integer.parseInt(prefix);
		// The four leading digits are read as one number, so 20-29 means the prefix "0020"-"0029",
		// and likewise for the other ranges.
		return ((iPrefix>=20 && iPrefix<=29) || (iPrefix>=40 && iPrefix<=49) || (iPrefix>=200 && iPrefix<=299));
		
	}
	
}
