/*
 * Shows nutrition values from the partner response in the starting intent, one pager page per
 * sample of the first entry. The inner adapter builds each page as a ListView of that sample's
 * values, titles it with the sample name, and removes it when the pager drops the page.
 */
package com.ralrirel;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pl.beltavo.adaptery.AdapterWartosciOdzywcze;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.dane.usluga.IWartosciOdzywczeElementy;
import pl.beltavo.typy.BundleKluczTyp;

/**
 * Wartosci odzywcze od partnera (ODPOWIEDZ_PARTNER): jedna strona na probke (np. 100 g), na niej
 * lista skladnikow odzywczych z wartosciami.
 */
public class ActivityWartosciOdzywcze_v2 extends ActivityBase {

	/**
	 * Samples of the first nutrition entry; set in onCreate before the pager adapter that reads it
	 * is attached.
	 */
	List<IWartosciOdzywczeElementy> probki;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_wartosci_odzywcze);

		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_www_tytul_wartosci_odzywcze);

		IOdpowiedzPartner iOdpowiedzPartner = (IOdpowiedzPartner) getIntent().getSerializableExtra(BundleKluczTyp.ODPOWIEDZ_PARTNER.toString());
		// Needs the extra and at least one entry in the list returned by get(); otherwise this
		// line throws.
		probki = iOdpowiedzPartner.getiMediaWartosciOdzywcze().get().get(0).getElementy();

		((ViewPager) findViewById(R.id.pagerWartosciOdzywcze)).setAdapter(new ProbkiPagerAdapter());
	}

	private class ProbkiPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return probki.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return probki.get(position).getProbka();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the ListView itself, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// attachToRoot is false, so inflate returns the ListView itself; it is then added by
			// hand, and destroyItem removes that same view.
			ListView listView = (ListView) getLayoutInflater().inflate(R.layout.fragment_collection_object_2_v2, container, false);
			listView.setAdapter(new AdapterWartosciOdzywcze(ActivityWartosciOdzywcze_v2.this, R.id.listViewWartosciOdzywcze, probki.get(position).getDane()));
			container.addView(listView);
			return listView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
