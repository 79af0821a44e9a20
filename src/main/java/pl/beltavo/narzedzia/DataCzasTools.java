package pl.beltavo.narzedzia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataCzasTools {

	/**
	 * Standardowy format daty 
	 */
	public static final String WZORZEC_DATA = "yyyy-MM-dd";
	
	/**
	 * Standardowy format daty i czasu
	 */
	public static final String WZORZEC_DATACZAS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Standardowy format daty i czasu dla androida
	 */
	public static final String WZORZEC_DATACZAS_T = "yyyy-MM-dd'T'HH:mm:ss";
	
	/**
	 * Standardowy format czasu jedynie
	 */
	public static final String WZORZEC_CZAS = "HH:mm";
	
	/**
	 * Zwraca e dzisiejsza date
	 * @return Data
	 */
	public static Date getCurrDate() {
		return new Date();
	}
	
	
	public static String getStringFromDate(Date data, String wzorzec) {
		// Uses the default locale and time zone; a new formatter per call avoids sharing
		// SimpleDateFormat between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(wzorzec);
		return sdf.format(data);
	}
	
	/**
	 * Metoda przyjmuje jako argument ciag znakow reprezentujacy date w 
	 * formacie yyyy-MM-dd i zwraca tekstowo date 
	 * np. wejscie jako 2012-02-01 wyjscie jako  1 luty 2012
	 * @param sDate Ciag znakow reprezentujacych date w formie yyyy-MM-dd
	 * @return opis tekstowy daty
	 */
	public static String getDescriptionFromDate(String sDate ) {
		// An unparseable string falls back to the current date, so the description then shows
		// today rather than failing.
		Date date = getDateFromString(sDate, WZORZEC_DATA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Example: "2012-02-01" gives "1 luty 2012"; month names are in the nominative form.
		String DateDescription = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		switch (calendar.get(Calendar.MONTH)) {
		case Calendar.JANUARY:
			DateDescription+= " styczeń ";
			break;
		case Calendar.FEBRUARY:
			DateDescription+= " luty ";
			break;
		case Calendar.MARCH:
			DateDescription+= " marzec ";
			break;
		case Calendar.APRIL:
			DateDescription+= " kwiecień ";
			break;
		case Calendar.MAY:
			DateDescription+= " maj ";
			break;
		case Calendar.JUNE:
			DateDescription+= " czerwiec ";
			break;
		case Calendar.JULY:
			DateDescription+= " lipiec ";
			break;
		case Calendar.AUGUST:
			DateDescription+= " sierpień ";
			break;
		case Calendar.SEPTEMBER:
			DateDescription+= " wrzesień ";
			break;
		case Calendar.OCTOBER:
			DateDescription+= " październik ";
			break;
		case Calendar.NOVEMBER:
			DateDescription+= " listopad ";
			break;
		case Calendar.DECEMBER:
			DateDescription+= " grudzień ";
			break;
		}
		DateDescription+= String.valueOf(calendar.get(Calendar.YEAR));
		return DateDescription;
	}
	
	
	/**
	 * Metoda otrzymujac ciag znakow i format daty zwraca date
	 * @param dataString Ciag znakow reprezentujacy date
	 * @param wzorzec Wzorzec daty
	 * @return Data
	 */
	public static Date getDateFromString(String dataString, String wzorzec) {
		Date data;

		SimpleDateFormat format = new SimpleDateFormat(wzorzec);
		try {
			data = format.parse(dataString);
		} catch (ParseException e) {
			// A parse failure yields the current moment, so callers cannot tell bad input from
			// today's date.
			data = new Date();
		}				
		return data;
	}
	
	/**
	 * Sprawdza czy obie daty sa identyczne
	 * @param data1
	 * @param data2
	 * @return true jezeli obie daty sa identyczne
	 */
	public static boolean czyDataIdentyczna(Date data1, Date data2) {
		// Compares only the calendar day in the default time zone; times within the same day count
		// as identical.
		SimpleDateFormat sdf = new SimpleDateFormat(WZORZEC_DATA);
		
		String sData1 = sdf.format(data1);
		String sData2 = sdf.format(data2);
		
		return sData1.equals(sData2);
	}
		
	
}
