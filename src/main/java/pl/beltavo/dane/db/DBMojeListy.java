package pl.beltavo.dane.db;

import com.ralrirel.R;

import pl.beltavo.typy.MojeListyTyp;

/**
 * One list type with the number of its products; its type, name and picture follow from the id
 * (mlt_id 1, 2 and 3 as seeded by MySQLiteHelper).
 */
public class DBMojeListy {

	private int Id;
	/**
	 * Number of products on this list, as loaded with the row.
	 */
	private int IloscElementow;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getIloscElementow() {
		return IloscElementow;
	}

	public void setIloscElementow(int iloscElementow) {
		IloscElementow = iloscElementow;
	}

	/**
	 * getNazwa and getObrazekListy treat a null type as unknown and return 0 for it.
	 */
	public MojeListyTyp getTyp() {
		return MojeListyTyp.fromValue(Id);
	}

	/**
	 * @return id zasobu z nazwa listy, 0 gdy typ jest nieznany
	 */
	public int getNazwa() {
		MojeListyTyp typ = getTyp();
		if (typ == null)
			return 0;
		switch (typ) {
		case MOJE_ZAKUPY:
			return R.string.pws_moje_listy_item_1;
		case OBSERWOWANE:
			return R.string.pws_moje_listy_item_2;
		// Every type other than the first two lands here, so a new MojeListyTyp value gets the
		// third list's name unless it is given its own case.
		default:
			return R.string.pws_moje_listy_item_3;
		}
	}

	/**
	 * @return id obrazka listy, 0 gdy typ jest nieznany
	 */
	public int getObrazekListy() {
		MojeListyTyp typ = getTyp();
		if (typ == null)
			return 0;
		switch (typ) {
		case MOJE_ZAKUPY:
			return R.drawable.pws_ikona_moje_listy_zakupy;
		case OBSERWOWANE:
			return R.drawable.pws_ikona_moje_listy_obserwowane;
		// As in getNazwa, any further type would get the third list's picture.
		default:
			return R.drawable.pws_ikona_moje_listy_zyczenia;
		}
	}
}
