/*
 * Starts the app. Once per process it creates a measurement client wired to the application's
 * activity lifecycle callbacks, and the shared sound helper. Then it builds a fresh sound pool
 * with two loaded clips and runs a fade animation on the layout and a slide animation on the logo.
 * What follows when the slide ends is left to the listener attached to it.
 */
package com.valnolix.memorize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.measurement.ClientConnection;
import app.measurement.MeasurementClient;
import app.menu.SoundHelper;
import app.menu.SplashAnimationListener;

import java.util.HashMap;

import measurement.LocalMeasurementService;

public class SpalshScreenActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The one measurement client starts before this screen is created, so every screen of the
		// app, this one too, reports its lifecycle.
		synchronized (MeasurementClient.class) {
			// The null check runs under the class lock, so two creations can't both build a client
			// and register two callback sets.
			if (MeasurementClient.instance == null) {
				MeasurementClient.instance = new MeasurementClient(new LocalMeasurementService());
				getApplication().registerActivityLifecycleCallbacks(
						new ClientConnection(MeasurementClient.instance));
			}
		}
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		setContentView(R.layout.main);

		//Creo la instancia unica del gestor de sonidos y cargo los sonidos
		synchronized (SoundHelper.class) {
			if (SoundHelper.instance == null) {
				SoundHelper.instance = new SoundHelper();
			}
		}
		// Uses the application context, so the static field does not keep this activity alive
		// after it is destroyed.
		SoundHelper.context = getApplicationContext();
		// A splash created again releases the pool it replaces.
		if (SoundHelper.soundPool != null) {
			SoundHelper.soundPool.release();
		}
		// At most 4 sounds play at once, on the music stream.
		SoundHelper.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		SoundHelper.soundIds = new HashMap<>();
		SoundHelper.audioManager = (AudioManager) SoundHelper.context.getSystemService(Context.AUDIO_SERVICE);
		// load returns the pool's id for the clip, stored under keys 4 and 5. Loading finishes
		// asynchronously, so a clip may not be playable right away.
		SoundHelper.soundIds.put(4, SoundHelper.soundPool.load(SoundHelper.context, R.raw.flip, 1));
		SoundHelper.soundIds.put(5, SoundHelper.soundPool.load(SoundHelper.context, R.raw.succes, 1));

		//Animación de transparencia del layout
		Animation transparenciaLogo = AnimationUtils.loadAnimation(this, R.anim.alpha);
		transparenciaLogo.reset();
        LinearLayout logoLayout = (LinearLayout)findViewById(R.id.lin_lay);
        // clearAnimation drops any animation already on the view before the freshly reset one
        // starts.
        logoLayout.clearAnimation();
        logoLayout.startAnimation(transparenciaLogo);
		
		//Animación de desplazamiento del logo
		Animation translacionLogo = AnimationUtils.loadAnimation(this, R.anim.translate);
		translacionLogo.reset();
        ImageView logo = (ImageView)findViewById(R.id.logo);
        logo.clearAnimation();
        // The listener is attached before the animation starts so it receives the animation's
        // callbacks.
        translacionLogo.setAnimationListener(
            new SplashAnimationListener(this));
        logo.startAnimation(translacionLogo);
	}
	
	 @Override
	    public final void onAttachedToWindow() {

	        super.onAttachedToWindow();
	        Window window = getWindow();
	        // Asks for a 32-bit RGBA window surface once the window is attached.
	        window.setFormat(PixelFormat.RGBA_8888); 
	    }
}
