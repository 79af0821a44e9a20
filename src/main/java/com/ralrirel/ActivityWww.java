/*
 * Shows a web page inside the app. onCreate reads the address and a topic number from the intent
 * and sets the title for the four known topics. It also attaches clients that drive the progress
 * bar and keep navigation inside the WebView. onStart enables JavaScript and loads the page, so
 * the page is loaded again each time the screen returns to the foreground.
 */
package com.ralrirel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.TabTyp;

public class ActivityWww extends Activity {

	WebView webView;
	ProgressBar progressBar;
	String url = "http://www.portal.example";
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_www);
		
		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		
		webView = (WebView) findViewById(R.id.webViewStronaGlobalna);
		progressBar = (ProgressBar) findViewById(R.id.progressBarStronaGlobalna);
		
		progressBar.setIndeterminate(false);
	
		url = getIntent().getStringExtra(BundleKluczTyp.WWW.toString());
		
		// -1 is used when no topic was passed; a topic that matches none of the four branches
		// leaves the layout's own title text.
		int temat = getIntent().getIntExtra(BundleKluczTyp.TEMAT.toString(), -1);
		
		if (temat == TabTyp.PRZEPISY.getInt()){
			
			((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_www_tytul_przepis);
		}
		else if (temat == TabTyp.WARTO_WIEDZIEC.getInt())
		{
			((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_www_tytul_warto_wiedzec);
		}
		else if (temat == TabTyp.SKLAD_PRODUKTU.getInt())
		{
			((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_www_tytul_sklad_produktu);
		}
		else if (temat == TabTyp.WARTOSCI_ODZYWCZE.getInt())
		{
			((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_www_tytul_wartosci_odzywcze);
		}
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				// The bar tracks progress from 0 to 100 and disappears once loading reports 100;
				// nothing makes it visible again for later pages.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		
		webView.setWebViewClient( new WebViewClient(){
			@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets the WebView itself load clicked links instead of
					// handing them to another app.
					return false;
			}
		});
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
}
