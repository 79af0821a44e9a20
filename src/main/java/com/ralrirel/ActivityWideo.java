/*
 * Plays a video whose file name is fetched in the background. onCreate hides the title-bar
 * buttons, reads an address from the intent extras and hands it to a TaskFilmPromocyjny, with this
 * activity as the receiver. responseTask later gets the name back, builds the stream address and
 * starts playback once the VideoView is prepared. The progress bar field is set before the task
 * starts, so the prepared callback can hide it.
 */
package com.ralrirel;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskFilmPromocyjny;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityWideo extends Activity implements ITaskResponse<String> {

	ProgressBar pbMultimedia = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_wideo);
		
		// wyłącz przyciski w belce tytułowej
		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);

		((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_wideo_tytul);
		
		String url = getIntent().getStringExtra(BundleKluczTyp.WWW.toString());
		pbMultimedia = (ProgressBar) findViewById(R.id.progressBarMultimedia);
		new TaskFilmPromocyjny(this).execute(url);
	}
	
	@Override
	public void responseTask(String response) {
		// A null or empty answer means no video name came back, so only a short toast is shown.
		if(!StringTools.isNullOrEmpty(response)){
			final VideoView vvfilm = (VideoView) findViewById(R.id.videoViewMultimedia);

			MediaController mediaController = new MediaController(this);
			vvfilm.setMediaController(mediaController);
			vvfilm.getDuration();
			String uriFilm = "http://epoka.portal.example/filmy/";
			// The answer is appended unchanged to the fixed base address, so it has to be a path
			// relative to that address.
			uriFilm += response;
			vvfilm.setVideoURI(Uri.parse(uriFilm));
			
			vvfilm.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					try{
						vvfilm.start();
						// The progress bar keeps spinning until playback starts; if start throws,
						// the video view is removed instead and the bar is left as it is.
						pbMultimedia.setVisibility(View.INVISIBLE);
						pbMultimedia.clearAnimation();
					}catch (Exception e) {
						vvfilm.setVisibility(View.GONE);
					}
				}
			});
		}
		else{
			Toast.makeText(getApplicationContext(), "Brak filmu", Toast.LENGTH_SHORT).show();
		}
	}
}
