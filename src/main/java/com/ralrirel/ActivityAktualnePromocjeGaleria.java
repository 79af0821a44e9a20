package com.ralrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki;
import pl.beltavo.komunikacja.zadania.DTOObrazekGaleria;
import pl.beltavo.komunikacja.zadania.ITaskObrazekGaleria;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskAktualnePromocjeGazetka;
import pl.beltavo.komunikacja.zadania.TaskObrazekGaleria;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.PlikNarz;
import pl.beltavo.ui.TextImageView;
import pl.beltavo.ui.TouchImageView;

/**
 * Aktywnosc odpowiada za galerie obrazków na
 * duzej gazetce promocyjnej
 */
public class ActivityAktualnePromocjeGaleria extends Activity implements
		ITaskResponse<List<IAktualnaPromocjaStronaGazetki>>,
		TouchImageView.TouchEventListener,
		ITaskObrazekGaleria {
	private TaskObrazekGaleria[] aTaski;
	//Kontener galerii
	Gallery gallery;
	Thread thread;
	//kluczowo do przypisania tablicy zdjec w galerii
	private Drawable[] mImagesSmall;
	//uChwyt do PlikNarz 
	PlikNarz plikNarz;
	//Lista stron gazetki
	List<IAktualnaPromocjaStronaGazetki> listaStron;
	//ID tej gazetki
	private String GAZETKA_ID;
	//Skala obrazka mala
	private final int SkalaObrazkaM = 2;
	//Skala obrazka duza
	private final int SkalaObrazkaB = 1;
	Handler handler;
	boolean czygaleria;//czy wybrano obrazek z galeri?
	public int[] tabHistoryPage;//tablica historii wyswietlanch stron
	ViewPager viewPager;//kontener glownych stron
	private Drawable[] mImagesBig;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_aktualne_promocje_galeria);

		//Pobierz intencje glowna z aktywnosci
		//Uzyskaj informacje z niej o aktualnec promocji ID
		Intent intent = getIntent();
		// The intent must carry extras with "ID_GAZETKI"; this id is passed to the page list task.
		GAZETKA_ID = intent.getExtras().getString("ID_GAZETKI");
		
		plikNarz = new PlikNarz();//dostep do zasobow plikow / narzedzi plikowych
		tabHistoryPage = new int[2];
		//wypelnij tablice historii zerami
		tabHistoryPage[0] = 0;
		tabHistoryPage[1] = 0;

		//Uchwyt do handlera
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//chwyc adapter i zlec mu zmiane zdjec
				((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
			}
		};
		
		// One-element placeholders give both adapters a non-null array before the page list
		// arrives. The single null entry makes the pager show a TextImageView.
		mImagesSmall = new Drawable[1];
		mImagesBig = new Drawable[1];

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new ImagePagerAdapter());

		// Pobierz uchwyd do Galerii
		//przypisz tablice zdjec
		gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setAdapter(new ImageAdapter(this));
		czyKontynuowacWatek = true;//flaga do anulowania rozpoczetych Taskow
		
		TaskAktualnePromocjeGazetka aktualnePromocjeGazetki = new TaskAktualnePromocjeGazetka(
				this);
		aktualnePromocjeGazetki.execute(GAZETKA_ID);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// This only stops new downloads from starting. Tasks and threads already running still
		// deliver their results.
		czyKontynuowacWatek = false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Lets downloads start again, and picks the small-image chain up at its first missing
		// page once no chain thread is left running.
		czyKontynuowacWatek = true;
		if (listaStron != null && (thread == null || !thread.isAlive())) {
			int i = 0;
			while (i < mImagesSmall.length && mImagesSmall[i] != null) i++;
			PobierzKolejneStronyGazetkiZSieci(i);
		}
	}

	//Do tej metody powroci wynik Taska TaskAktualnePromocjeGazetka
	@Override
	public void responseTask(List<IAktualnaPromocjaStronaGazetki> response) {
		// A null or empty list closes the screen after the toast. Nothing below runs with zero
		// pages.
		if (response == null || response.size() <= 0) {
			Toast.makeText(this.getApplicationContext(), 
					R.string.pws_toast_wiadomosc_blad_internet, 
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		listaStron = response;
		mImagesSmall = new Drawable[response.size()];
		mImagesBig = new Drawable[response.size()];
		
		aTaski = new TaskObrazekGaleria[response.size()];
		
		// Only the first page, or both pages when there are two or fewer, is loaded here. The
		// background chain then continues from index ilosc.
		int ilosc = 1;
		if(response.size()<=2)
			ilosc = response.size();
		
		//petla ladowania obrazkow MALYCH
		for (int i = 0; i < ilosc; i++) {
			//utworz nowy drawableManger dla zdjecia i przeskaluj
			DrawableManager drawableManager = new DrawableManager(SkalaObrazkaM);
			//i rzuc go do tab na poz wyznaczony przez i
			mImagesSmall[i] = drawableManager.getDrawableOnTask(response.get(i)
					.getObrazekUrl().replace(".jpg", "_m.jpg"));
		}

		//petla ladowania obrazkow DUZYCH
		for (int i = 0; i < ilosc; i++) {
			DrawableManager drawableManager = new DrawableManager(SkalaObrazkaB);
			mImagesBig[i] = drawableManager.getDrawableOnTask(response.get(i).getObrazekUrl());
		}

		//Ustawienie zdarzenia wybrania z malej galerii elementu
		//przekazuje pozycje z ImageView i  wyswietla go w ImageView
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// zaznacz, ze zmiana strony pochodzi z galerii,
				// aby onPageSelected nie przestawial galerii
				czygaleria = true;

				viewPager.setCurrentItem(position);
				// Pobierz sąsiadujące strony gazetki z sieci
				PobierzSasiadujaceStronyDuzejGazetkiZSieciAsyncTask(position);
			}
		});
		
		//dla viewPager ustaw zdarzenie uzywajac obiektu z kompatybilnego pakietu
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {

				// Shift before storing, so index 1 always holds the previous page and index 0 the
				// current one. Prefetching reads the direction from these two.
				tabHistoryPage[1] = tabHistoryPage[0];// zapamietaj poprzednia
														// wykorzystane do
														// kontrolowania kier.
														// nawigacji
				tabHistoryPage[0] = position;// zapamietaj aktualna
											// wykorzystane do
											// kontrolowania kier. nawigacji

				//pobierz kolejna strone w kierunku nawigacji
				PobierzKolejneStronyDuzejGazetkiZSieciAsyncTask(position);//podaj ID aktualnej strony

				// The flag is consumed once here, so later swipes move the gallery again.
				if (!czygaleria) {
					// Jesli nie galeria to ustaw aktualna pozycje galerii
					gallery.setSelection(position, true);
				} else {
					czygaleria = false;
				}

			}
		});
		
		viewPager.getAdapter().notifyDataSetChanged();
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
		// The history is still 0,0, which counts as forward, so this prefetches page 1.
		PobierzKolejneStronyDuzejGazetkiZSieciAsyncTask(0);
		// Start the small-image chain after the pages already loaded above.
		PobierzKolejneStronyGazetkiZSieci(ilosc);
	}
	
	boolean czyKontynuowacWatek;
	/**
	 * Small images load one at a time in a chain of threads. Each thread starts the next index
	 * after finishing, until the list ends or onStop clears czyKontynuowacWatek (onRestart picks
	 * it up again). A thread already running still finishes its image.
	 */
	private void PobierzKolejneStronyGazetkiZSieci(final int index) {

		if (index < listaStron.size() && czyKontynuowacWatek) {
			thread = new Thread() {
				@Override
				public void run() {
					DrawableManager drawableManager = new DrawableManager(
							SkalaObrazkaM);
					mImagesSmall[index] = drawableManager
							.fetchDrawable(listaStron.get(index).getObrazekUrl()
									.replace(".jpg", "_m.jpg"));
					
					// The gallery adapter must be refreshed on the UI thread, so the worker only
					// posts a message. The handler was created in onCreate on the main thread.
					handler.sendMessage(new Message());

					int dalej = index + 1;
					PobierzKolejneStronyGazetkiZSieci(dalej);
				}
			};
			thread.start();
		}
	}
	
	@Override
	public void onZoom() {
		// While zoomed in, swipes pan the image instead of changing the page.
		viewPager.setEnabled(false);
	}

	@Override
	public void onZoomToOriginal() {
		viewPager.setEnabled(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Tracking the down event is what makes event.isTracking() true in onKeyUp.
			event.startTracking();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {

			// jesli zoom in
			if (!viewPager.isEnabled()) {
				viewPager.getAdapter().notifyDataSetChanged();
				onZoomToOriginal();
			}
			// jesli zoom out
			else {

				// zakoncz dzialanie activity
				finish();
			}

			return true;

		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Long-pressing Back is consumed so it has no other effect.
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}
	
	// adapter male $galery
	private class ImageAdapter extends BaseAdapter {
		private int itemBackground;
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return mImagesSmall.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			imageView.setImageDrawable(mImagesSmall[position]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The thumbnail size is fixed in pixels, not density-independent units.
			imageView.setLayoutParams(new Gallery.LayoutParams(150, 120));
			imageView.setBackgroundResource(itemBackground);
			return imageView;
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImagesBig.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged. Without
			// it, a page first shown as the empty TextImageView would not switch to its image once
			// the download arrives.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (ImageView) object;
		}

		@Override
		public Object instantiateItem(ViewGroup container,
				int position) {

			Context context = getApplicationContext();
			

			
			// A page whose large image is not loaded or was dropped from the window shows a
			// TextImageView instead.
			if(mImagesBig[position]!=null){
				View imageLayout = new TouchImageView(context);
				((TouchImageView) imageLayout)
						.setLayoutParams(new ViewGroup.LayoutParams(
								container.getWidth(),
								container.getHeight()));
				((TouchImageView) imageLayout)
						.setImageDrawable(mImagesBig[position]);
				((TouchImageView) imageLayout).setMaxZoom(4f);
				((TouchImageView) imageLayout)
						.setTouchEventListener(ActivityAktualnePromocjeGaleria.this);
				((ViewPager) container)
						.addView(imageLayout, 0);
				return imageLayout;
			}
			else{
				//wyswietlmy informacje o braku zdjecia w systemie
				//na ekranie
				TextImageView gazetkaText = new TextImageView(context);
				gazetkaText.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(),container.getHeight()));
				gazetkaText.setBackgroundColor(Color.TRANSPARENT);
				((ViewPager) container).addView(gazetkaText, 0);
				return gazetkaText;
			}
			
		}

		@Override
		public void destroyItem(final ViewGroup container,
				final int position, final Object object) {
			((ViewPager) container)
					.removeView((ImageView) object);
		}
	}
	
	//objekt typu TaskObrazekGaleria oddeleguje powrot
	//pod metoda tego obiektu
	//pobiera strony sasiadujace z wybrana strona
	private void PobierzSasiadujaceStronyDuzejGazetkiZSieciAsyncTask(final int index) {

		int startIndex = 0;
		int stopIndex = 0;
		// Clamp the neighbour window to the list. With 10 pages, index 0 gives 0..2 and index 9
		// gives 7..9.
		if(index-2<0){
			startIndex = 0;
		}
		else{
			startIndex = index-2;
		}
		
		if(index+2<listaStron.size()){
			stopIndex = index+2;
		}
		else{
			stopIndex = listaStron.size()-1;
		}
		if (czyKontynuowacWatek) {

			for (int i = startIndex; i <= stopIndex; i++) {

				// An AsyncTask runs only once, so any task that is not running is replaced by a
				// new one. A running task is left alone so the same page is not downloaded twice.
				if (aTaski[i] == null || aTaski[i].getStatus() != AsyncTask.Status.RUNNING) {
					TaskObrazekGaleria taskObrazekGaleria = new TaskObrazekGaleria(this);
					taskObrazekGaleria.url = listaStron.get(i).getObrazekUrl();
					taskObrazekGaleria.skala = SkalaObrazkaB;
					taskObrazekGaleria.index = i;
					taskObrazekGaleria.orgIndex = i;
					aTaski[i] = taskObrazekGaleria;
				}

				if (aTaski[i].getStatus() != AsyncTask.Status.RUNNING) {
					aTaski[i].execute();
				}
			}
		}
	}
	
	//watek pobierajacy kolejna strone galleri
		private void PobierzKolejneStronyDuzejGazetkiZSieciAsyncTask(final int index) {

			int tIndex = index + 1;
			int jIndex = index - 1;
			
			if(czyKontynuowacWatek){
				
			for(int i=0;i<aTaski.length;i++)
			{
				
				if(i<jIndex||i>tIndex)	
				{	
					if(aTaski[i]!=null)
					try{if(aTaski[i]!=null) aTaski[i].cancel(true);}catch(Exception e){}
				}
			
			}
				// The direction comes from the page history. Moving from 3 to 4 (difference ≥ 0)
				// prefetches page 5. Moving from 4 to 3 prefetches page 2. Only a page that is not
				// already in mImagesBig is fetched.
				if (tIndex < listaStron.size() && mImagesBig[tIndex] == null
						&& tabHistoryPage[0] - tabHistoryPage[1] >= 0) {
					if (aTaski[tIndex] == null || aTaski[tIndex].getStatus() != AsyncTask.Status.RUNNING) {
						TaskObrazekGaleria taskObrazekGaleria = new TaskObrazekGaleria(this);
						taskObrazekGaleria.url = listaStron.get(tIndex).getObrazekUrl();
						taskObrazekGaleria.skala = SkalaObrazkaB;
						taskObrazekGaleria.index = tIndex;
						// orgIndex records the page whose selection caused this prefetch, while
						// index is the page being fetched.
						taskObrazekGaleria.orgIndex = index;
						aTaski[tIndex] = taskObrazekGaleria;
					}
					if (aTaski[tIndex].getStatus() != AsyncTask.Status.RUNNING) {
						aTaski[tIndex].execute();
					}
				} else {
					if (jIndex >= 0 && mImagesBig[jIndex] == null
							&& tabHistoryPage[0] - tabHistoryPage[1] < 0) {
						if (aTaski[jIndex] == null || aTaski[jIndex].getStatus() != AsyncTask.Status.RUNNING) {
							TaskObrazekGaleria taskObrazekGaleria = new TaskObrazekGaleria(this);
							taskObrazekGaleria.url = listaStron.get(jIndex).getObrazekUrl();
							taskObrazekGaleria.skala = SkalaObrazkaB;
							taskObrazekGaleria.index = jIndex;
							taskObrazekGaleria.orgIndex = index;
							aTaski[jIndex] = taskObrazekGaleria;
						}
						if (aTaski[jIndex].getStatus() != AsyncTask.Status.RUNNING) {
							aTaski[jIndex].execute();
						}
					}
				}

			}

		}
	
	
	@Override
	public void responseTask(DTOObrazekGaleria response) {

			// Store the loaded page, then drop every large image more than two pages from the
			// current one, so at most five stay in memory. With the current page at 6, pages 4 to
			// 8 are kept. A page loaded outside that window is dropped right away.
			mImagesBig[response.Index] = response.Obrazek;
			
			for (int j = 0; j < mImagesBig.length; j++) {
				if (j < tabHistoryPage[0]-2 || j > tabHistoryPage[0]+2) {
					mImagesBig[j] = null;
				}
			}
			viewPager.getAdapter().notifyDataSetChanged();
}
}
