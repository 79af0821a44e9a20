/*
 * Checks the narzedzia helpers with no screen involved: zero-padding and validation of GTIN codes,
 * saving an image file under a path taken from its link and reading it back, and BitmapManager
 * fetching and caching a bitmap from the local service.
 */
package pl.beltavo.narzedzia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.tempuri.PrivateService;

import pl.beltavo.dane.Gtin;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NarzedziaTest {

	@Test
	public void gtinIsPaddedToFourteenDigits() {
		// Digit codes are padded with leading zeros to 14 characters: 13 digits get one zero and 8
		// digits get six. Non-digit input such as "ABC-1" is expected back unchanged.
		assertEquals("05900084219778", new Gtin("5900084219778").getGtin());
		assertEquals("00000096385074", new Gtin("96385074").getGtin());
		assertEquals("ABC-1", new Gtin("ABC-1").getGtin());
	}

	@Test
	public void gtinValidatorReportsTheFirstFailingRule() {
		GtinWalidator w = new GtinWalidator();
		// Waliduj takes the raw code and its padded form and returns 0 or the number of the first
		// rule broken. The cases are: empty raw code 1, 11 digits 2, an unpadded second value 3, a
		// non-digit 4, a last digit changed from 8 to 9 gives 5, and the code starting with 2
		// gives 6.
		assertEquals(0, w.Waliduj("5900084219778", "05900084219778"));
		assertEquals(1, w.Waliduj("", "05900084219778"));
		assertEquals(2, w.Waliduj("59000842197", "05900084219778"));
		assertEquals(3, w.Waliduj("5900084219778", "5900084219778"));
		assertEquals(4, w.Waliduj("5900084219778", "0590008421977X"));
		assertEquals(5, w.Waliduj("5900084219778", "05900084219779"));
		assertEquals(6, w.Waliduj("2900000000001", "02900000000001"));
		assertEquals(0, w.WalidujSzybko("96385074"));
	}

	@Test
	public void imageFileIsSavedUnderItsLinkAndReadBack() {
		PlikNarz plikNarz = new PlikNarz();
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);

		assertTrue(plikNarz.ZapiszPlik("http://img.example/gazetki/12/strona_1.png", bitmap));
		Bitmap wczytany = plikNarz.WczytajPlik("http://img.example/gazetki/12/strona_1.png");

		assertNotNull(wczytany);
		assertEquals(4, wczytany.getWidth());
		assertEquals(Color.RED, wczytany.getPixel(1, 1));
		assertNull(plikNarz.WczytajPlik("http://img.example/gazetki/12/brak.png"));
		// A link whose path climbs upward with ".." is refused and the call returns false.
		assertFalse(plikNarz.ZapiszPlik("http://img.example/../../poza.png", bitmap));
	}

	@Test
	public void bitmapManagerWithListenerFetchesAndCaches() throws Exception {
		int port = PrivateService.start();
		BitmapManager manager = new BitmapManager(drawable -> { });
		Bitmap obrazek = manager.fetchBitmap("http://127.0.0.1:" + port + "/obrazki/czekolada.png");
		assertNotNull(obrazek);
		// assertSame shows the second fetch returns the very same Bitmap object from the cache
		// instead of decoding it again.
		assertSame(obrazek, manager.fetchBitmap("http://127.0.0.1:" + port + "/obrazki/czekolada.png"));
		PrivateService.stop();
	}
}
