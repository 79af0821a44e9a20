/*
 * Shows the pages of one flyer as a Gallery strip of thumbnails above a ViewPager of zoomable
 * full-size pages, both fed from the shared arrays mImagesSmall and mImagesBig, which are indexed
 * by page. onCreate requests the page list, and responseTask(List) sizes the arrays, fills the
 * first page or pages directly, wires the listeners and then starts two download paths. Thumbnails
 * come from a chain of plain threads that report back through handler. Full-size pages come from
 * per-page TaskObrazekGaleria_v2 tasks whose results arrive in responseTask(DTOObrazekGaleria),
 * which also recycles bitmaps far from the current page. czyKontynuowacWatek gates both paths
 * across onStop and onRestart.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import pl.beltavo.komunikacja.zadania.ITaskObrazekGaleria_v2;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskAktualnePromocjeGazetka;
import pl.beltavo.komunikacja.zadania.TaskObrazekGaleria_v2;
import pl.beltavo.narzedzia.BitmapManager;
import pl.beltavo.narzedzia.PlikNarz;
import pl.beltavo.ui.TextImageView;
import pl.beltavo.ui.TouchImageView;

public class ActivityAktualnePromocjeGaleria_v2 extends Activity implements ITaskResponse<List<IAktualnaPromocjaStronaGazetki>>, TouchImageView.TouchEventListener, ITaskObrazekGaleria_v2 {

    
	/**
	 * Thumbnail per page; a null entry shows as an empty gallery cell until its thread fills it.
	 */
	private Bitmap[] mImagesSmall; 
	/**
	 * Full-size bitmap per page; a null entry makes the pager build a transparent placeholder
	 * page.
	 */
	private Bitmap[] mImagesBig;
	/**
	 * At most one download task per page, indexed like the bitmap arrays.
	 */
	private TaskObrazekGaleria_v2[] aTaski;
	/**
	 * Scale factors handed to BitmapManager, M for thumbnails and B for full-size pages.
	 */
	private final int SkalaObrazkaM = 2;
	private final int SkalaObrazkaB = 1;
	private String GAZETKA_ID;
	
    Gallery gallery;
    ViewPager viewPager;
    List<IAktualnaPromocjaStronaGazetki> listaStron;
    /**
     * Index 0 is the page now shown and index 1 the page before it, so the sign of their
     * difference gives the swipe direction: going from 3 to 4 gives 4 - 3 = 1, which counts as
     * forward.
     */
    public int[] tabHistoryPage;
	PlikNarz plikNarz;
	/**
	 * Set by a gallery tap so the onPageSelected that setCurrentItem triggers does not scroll the
	 * gallery a second time.
	 */
	boolean czygaleria;
	boolean czyKontynuowacWatek = true;
	/**
	 * Created on the main thread, so handleMessage runs there and may notify the gallery adapter
	 * on behalf of the background thumbnail threads.
	 */
	Handler handler;
	/**
	 * Latest thumbnail thread, which onRestart checks before starting a new chain.
	 */
	Thread thread;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_aktualne_promocje_galeria);
		
		// getExtras() returns null when the intent carries no extras, so the launching intent must
		// supply ID_GAZETKI.
		GAZETKA_ID = getIntent().getExtras().getString("ID_GAZETKI");	
		plikNarz = new PlikNarz();
		
		tabHistoryPage = new int[2];
		tabHistoryPage[0] = 0;
		tabHistoryPage[1] = 0;
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				((BaseAdapter)gallery.getAdapter()).notifyDataSetChanged();
			}
		};
        
        // One-element arrays let both adapters report a count before the page list arrives, so one
        // empty placeholder page is shown at first.
        mImagesSmall = new Bitmap[1];
        mImagesBig = new Bitmap[1];
             
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());

        gallery = (Gallery) findViewById(R.id.gallery1);
        gallery.setAdapter(new ImageAdapter(this));
        
        // The list arrives asynchronously in responseTask(List).
        new TaskAktualnePromocjeGazetka(this).execute(GAZETKA_ID);	
    }
    
    @Override
    public void onStop(){
    	super.onStop();
    	// Running threads and tasks finish their current download, but the thumbnail chain stops
    	// before its next page and no new full-size tasks start.
    	czyKontynuowacWatek = false;
    }
    
    @Override
    public void onRestart(){
    	super.onRestart();
    	// Lets downloads start again, and picks the thumbnail chain up at its first missing page
    	// once no chain thread is left running.
    	czyKontynuowacWatek = true;
    	if (listaStron != null && (thread == null || !thread.isAlive())) {
    		int i = 0;
    		while (i < mImagesSmall.length && mImagesSmall[i] != null) i++;
    		PobierzKolejneStronyGazetkiZSieci(i);
    	}
    }
    
    @Override
	public void responseTask(List<IAktualnaPromocjaStronaGazetki> response) {
		// A null or empty list is treated as a network failure: a toast is shown and the activity
		// closes.
		if(response != null && response.size() > 0){
			listaStron = response;
			mImagesSmall = new Bitmap[response.size()];
			mImagesBig = new Bitmap[response.size()];
			aTaski = new TaskObrazekGaleria_v2[response.size()];
			
			// Pages loaded directly here: one page gives 1, two pages give 2, three or more give
			// 1.
			int ilosc = 1;
			
			if (response.size() <= 2) {
				ilosc = response.size();
			}
			            
            DTOObrazekGaleria obrazek;
            BitmapManager bitmapManager = new BitmapManager(SkalaObrazkaM);
            int i;
            
            for (i = 0; i < ilosc; ++i) {
            	// Thumbnail URLs are the page URL with ".jpg" replaced by "_m.jpg", so "p1.jpg"
            	// becomes "p1_m.jpg"; replace changes every occurrence.
            	obrazek = bitmapManager.getBitmapOnTask(response.get(i).getObrazekUrl().replace(".jpg", "_m.jpg"));
            	if (obrazek != null) {
            		mImagesSmall[i] = obrazek.bObrazek;
            	}
			}
            
            // The same manager is reused at full-size scale for the second pass.
            bitmapManager.setScaleSize(SkalaObrazkaB);            
            
            for (i = 0; i < ilosc; ++i) {
            	obrazek = bitmapManager.getBitmapOnTask(response.get(i).getObrazekUrl());
            	if (obrazek != null) {
            		mImagesBig[i] = obrazek.bObrazek;
            	}
			}
            
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    			@Override
    			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    				czygaleria = true;
    				viewPager.setCurrentItem(position);
    				// A tap can jump far, so a window of up to five pages around the target is
    				// requested instead of a single neighbour.
    				PobierzSasiadujaceStronyDuzejGazetkiZSieciAsyncTask(position);
    			}
    		});
            
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

    			@Override
    			public void onPageScrollStateChanged(int state) {
    			}

    			@Override
    			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    			}

    			@Override
    			public void onPageSelected(int position) {
    				tabHistoryPage[1] = tabHistoryPage[0]; 
    				tabHistoryPage[0] = position;
    				// Fetches one neighbour, chosen by the swipe direction just recorded.
    				PobierzKolejneStronyDuzejGazetkiZSieciAsyncTask(position);
    				if (czygaleria == false) {
    					gallery.setSelection(position, true);
    				} else {
    					czygaleria = false;
    				}
    			}
    		});
            
            // The arrays were replaced above, so both adapters must be told their counts changed.
            viewPager.getAdapter().notifyDataSetChanged();
            ((BaseAdapter)gallery.getAdapter()).notifyDataSetChanged();
            PobierzKolejneStronyDuzejGazetkiZSieciAsyncTask(0);  
            // The chain starts after the pages already loaded above.
            PobierzKolejneStronyGazetkiZSieci(ilosc);
		}else{
			Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_blad_internet, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
    
    /**
     * Loads one thumbnail per background thread, and each thread starts the next one, so
     * thumbnails arrive strictly in order. The chain stops at the end of the list, or once onStop
     * clears czyKontynuowacWatek, until onRestart picks it up again.
     */
    private void PobierzKolejneStronyGazetkiZSieci(final int index){
    	// Each thread starts the thread for the next index before it ends, so the recursion runs
    	// across successive threads, not on one stack.
    	if (index < listaStron.size() && czyKontynuowacWatek) {
    		thread = new Thread(){
    			public void run(){
    	            
    	            BitmapManager bitmapManager = new BitmapManager(SkalaObrazkaM);
    	            
    	            // The result is stored even when fetchBitmap yields null, which leaves that
    	            // cell empty.
    	            mImagesSmall[index] = bitmapManager.fetchBitmap(listaStron.get(index).getObrazekUrl().replace(".jpg", "_m.jpg"));
    	            // The empty message only triggers the adapter refresh on the main thread.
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
		// Paging is switched off while an image is zoomed, so drags pan the image instead of
		// changing the page.
		viewPager.setEnabled(false);
	}
	
	@Override
	public void onZoomToOriginal() {
		viewPager.setEnabled(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // startTracking is needed for isTracking() to hold in onKeyUp, so Back acts only on
	        // release.
	        event.startTracking();
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {

	        if(viewPager.isEnabled()){
	        	finish();
	        }else{
	        	// While zoomed, Back rebuilds the pages, which getItemPosition forces, so they
	        	// return to their unzoomed state, and paging is re-enabled instead of the activity
	        	// closing.
	        	viewPager.getAdapter().notifyDataSetChanged();
	        	onZoomToOriginal();
	        }
	    } else {
	        result = super.onKeyUp(keyCode, event);
	    }
	    return result;
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
	    boolean result = true;
	    // A long press of Back is consumed and does nothing.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

	    } else {
	        result = super.onKeyLongPress(keyCode, event);
	    }
	    return result;
	}

    private class ImageAdapter extends BaseAdapter {
		
		private Context context;
	    private int itemBackground;

	    public ImageAdapter(Context c) {
	        context = c;
	    }

	    public int getCount() {
	        // The count reads whichever array is current, so a swap of mImagesSmall needs a
	        // notifyDataSetChanged.
	        return mImagesSmall.length;
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A fresh 150x120 view is built for each call; a null thumbnail gives an empty cell.
	        ImageView imageView = new ImageView(context);
	        imageView.setImageBitmap(mImagesSmall[position]);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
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
	    public boolean isViewFromObject(View view, Object object) {
	        return view == ((ImageView) object);
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
			Context context = getApplicationContext();
			View view;
			
			// Pages without a bitmap get a placeholder that responseTask(DTOObrazekGaleria)
			// replaces through notifyDataSetChanged.
			if (mImagesBig[position] != null) {
				view = new TouchImageView(context);
				view.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
				((TouchImageView) view).setImageBitmap(mImagesBig[position]);
				((TouchImageView) view).setMaxZoom(4.0f);
				((TouchImageView) view).setTouchEventListener(ActivityAktualnePromocjeGaleria_v2.this);
		        ((ViewPager) container).addView(view, 0);
		        
			}else{
				view = new TextImageView(context);
				view.setLayoutParams(new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
				((TextImageView) view).setBackgroundColor(Color.TRANSPARENT);
		        ((ViewPager) container).addView(view, 0);
			}
	        
	        return view;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((ImageView) object);
	    }

	    // Forces every page to be recreated on notifyDataSetChanged
	    public int getItemPosition(Object object)
	    {
	        return POSITION_NONE;
	    }
	}

	/**
	 * Cancels tasks more than one page from index, then starts at most one download: the next page
	 * when the last move was forward or nowhere, otherwise the previous page. History [5,4] loads
	 * page 6 if it is missing; history [3,4] loads page 2.
	 */
	private void PobierzKolejneStronyDuzejGazetkiZSieciAsyncTask(final int index){
		
		int next = index + 1;
		int prev = index - 1;
		
		if (czyKontynuowacWatek) {		
			for(int i = 0; i < aTaski.length; i++){
				if(i < prev || i > next){
					if(aTaski[i] != null){
						try{
							if(aTaski[i] != null){
								// cancel(true) may interrupt a running task; any exception from it
								// is ignored.
								aTaski[i].cancel(true);	
							}
						}catch(Exception ex){
							
						}
						
					}
				}
			}
			
			if(next < listaStron.size()){
				if(mImagesBig[next] == null && (tabHistoryPage[0] - tabHistoryPage[1]) >= 0){
					
					// An AsyncTask can execute only once, so a task that is not running is
					// replaced with a new one before execute.
					if(aTaski[next] == null || aTaski[next].getStatus() != AsyncTask.Status.RUNNING){
						TaskObrazekGaleria_v2 task = new TaskObrazekGaleria_v2(this);
						task.url = listaStron.get(next).getObrazekUrl();
						task.skala = SkalaObrazkaB;
						task.index = next;
						task.orgIndex = index;
						
						aTaski[next] = task;
					}

					if(aTaski[next].getStatus() != AsyncTask.Status.RUNNING){
						aTaski[next].execute();
					}
					// After a forward download starts, the backward branch is skipped.
					return;
				}	
			}
	    	
	    	if(prev >= 0){
		    	if(mImagesBig[prev] == null && (tabHistoryPage[0] - tabHistoryPage[1]) < 0){
		    		
		    		if(aTaski[prev] == null || aTaski[prev].getStatus() != AsyncTask.Status.RUNNING){
		    			TaskObrazekGaleria_v2 task = new TaskObrazekGaleria_v2(this);
						task.url = listaStron.get(prev).getObrazekUrl();
						task.skala = SkalaObrazkaB;
						task.index = prev;
						task.orgIndex = index;
						
						aTaski[prev] = task;
		    		}
					
		    		if(aTaski[prev].getStatus() != AsyncTask.Status.RUNNING){
		    			aTaski[prev].execute();
		    			return;
		    		}
		    	}	
	    	}	
		}	
	}
	
	/**
	 * Starts a task for each page from index-2 to index+2, clamped to the list, that has none
	 * running. For index 1 of 3 pages this gives start 0 and stop 2.
	 */
	private void PobierzSasiadujaceStronyDuzejGazetkiZSieciAsyncTask(final int index){
		
		int start, stop;
		
		if (index - 2 < 0) {
			start = 0;
		} else {
			start = index - 2;
		}
		
		if (index + 2 < listaStron.size()) {
			stop = index + 2;
		} else {
			stop = listaStron.size() - 1;
		}
		
		if (czyKontynuowacWatek) {
			
			for(int i = start; i <= stop; i++) {
				if (aTaski[i] == null || aTaski[i].getStatus() != AsyncTask.Status.RUNNING) {
					TaskObrazekGaleria_v2 task = new TaskObrazekGaleria_v2(this);
					task.url = listaStron.get(i).getObrazekUrl();
					task.skala = SkalaObrazkaB;
					task.index = i;
					task.orgIndex = i;
					
					aTaski[i] = task;
				}

				if (aTaski[i].getStatus() != AsyncTask.Status.RUNNING) {
					aTaski[i].execute();
				}
			}	
		}
	}

	@Override
	public void responseTask(DTOObrazekGaleria response) {
		// Each result is stored, then every full-size bitmap more than two pages from
		// tabHistoryPage[0] is recycled, including the new one if it lies outside. With the
		// current page at 5, pages 3 to 7 are kept.
		mImagesBig[response.Index] = response.bObrazek;
		
		for (int i = 0; i < mImagesBig.length; ++i) {
			if ((i < tabHistoryPage[0] - 2) || (i > tabHistoryPage[0] + 2)) {
				if (mImagesBig[i] != null) {
		    		mImagesBig[i].recycle();	
		    		mImagesBig[i] = null;
		    	}
			}
		}
		
		// Every page is rebuilt, so new bitmaps appear and recycled ones fall back to
		// placeholders.
		viewPager.getAdapter().notifyDataSetChanged();
	}

}
