package com.valnolix.memorize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import ads.AdRequest;
import app.menu.AdLoadCallback;
import app.menu.DifficultySelectListener;
import app.menu.DismissListener;
import app.menu.DontShowAgainListener;
import app.menu.MusicToggleListener;
import app.menu.OrientationSelectListener;
import app.menu.SpinnerItem;
import app.menu.ThemeSelectListener;
import fullscreen.FullScreenAd;

/**
 * The menu: difficulty, theme, orientation and sound, stored in SharedPreferences "miPrefer", and
 * the way into a game and into the records.
 */
public class MatchupMenuActivity extends Activity {

	public FullScreenAd interstitialAd = null;
	/*
	 * En orden: Dificultad 0:Fácil 1:Normal 2:Avanzado 3:Difícil
	 */
	public int difficulty;
	public int theme;
	public int orientation;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu is always portrait; the chosen orientation applies only to the game.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.menu);

		SharedPreferences sp = getSharedPreferences("miPrefer", Context.MODE_PRIVATE);
		// The stored keys are lowercase, while the Intent extras are uppercase; the defaults match
		// those in MatchupActivity.
		difficulty = sp.getInt("dificultad", 1);
		theme = sp.getInt("tema", 0);
		orientation = sp.getInt("orientacion", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Values 0 to 3 index MatchupActivity's COLUMNS, ROWS and KEYS, so they must stay in that
		// range.
		showChoices(R.id.spinner_difficulty, new SpinnerItem[] {
				new SpinnerItem(0, getString(R.string.easy)),
				new SpinnerItem(1, getString(R.string.normal)),
				new SpinnerItem(2, getString(R.string.advanced)),
				new SpinnerItem(3, getString(R.string.hard)) },
				difficulty, new DifficultySelectListener(this, sp));
		// The theme's value is CardBoard's image list: 0 the logos, then the other four sets.
		String[] themes = getResources().getStringArray(R.array.themes);
		// Each item's value is its position in the themes array.
		SpinnerItem[] themeItems = new SpinnerItem[themes.length];
		for (int i = 0; i < themes.length; i++) {
			themeItems[i] = new SpinnerItem(i, themes[i]);
		}
		showChoices(R.id.spinner_theme, themeItems, theme, new ThemeSelectListener(this, sp));
		// The values are the ActivityInfo constants themselves, which the game passes to
		// setRequestedOrientation.
		showChoices(R.id.spinner_orientation, new SpinnerItem[] {
				new SpinnerItem(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, getString(R.string.portrait)),
				new SpinnerItem(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, getString(R.string.landscape)) },
				orientation, new OrientationSelectListener(this, sp));

		CompoundButton sound = (CompoundButton) findViewById(R.id.switch_sound);
		// Defaults to true, as the game does when it reads the same key.
		sound.setChecked(sp.getBoolean("musica", true));
		sound.setOnCheckedChangeListener(new MusicToggleListener(sp));

		//Explico como se juega, salvo que no se quiera ver mas
		if (!sp.getBoolean("dontshowagain777", false)) {
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.how_to_play);
			dialog.findViewById(R.id.btn_ok).setOnClickListener(new DismissListener(dialog));
			dialog.findViewById(R.id.btn_dont_show).setOnClickListener(
					new DontShowAgainListener(sp.edit(), dialog));
			dialog.show();
		}

		FullScreenAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest(new AdRequest.Builder()),
				new AdLoadCallback(this));

		//Jugar: primero el anuncio, si lo hay; al cerrarlo sigue continueAfterAd
		findViewById(R.id.btn_play).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// interstitialAd starts null, so a tap before anything sets it goes straight
					// to the game.
					if (interstitialAd != null) {
						interstitialAd.show(MatchupMenuActivity.this);
					} else {
						continueAfterAd();
					}
				}
			}
		);

		findViewById(R.id.btn_records).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(MatchupMenuActivity.this, RecordsMemoActivity.class);
					// The records open on the current difficulty.
					intent.putExtra("DIFICULTAD", difficulty);
					startActivity(intent);
				}
			}
		);
	}

	/**
	 * Fills a spinner with the items, selects the one with the stored value and attaches the
	 * listener that stores a new choice.
	 */
	public final void showChoices(int spinnerId, SpinnerItem[] items, int value,
			AdapterView.OnItemSelectedListener listener) {
		Spinner spinner = (Spinner) findViewById(spinnerId);
		spinner.setAdapter(new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, items));
		// There is no break, so the last matching item wins; with no match, the spinner keeps
		// position 0.
		for (int i = 0; i < items.length; i++) {
			if (items[i].value == value) {
				spinner.setSelection(i);
			}
		}
		spinner.setOnItemSelectedListener(listener);
	}

	/**
	 * Starts the game with the chosen difficulty, theme and orientation.
	 */
	public final void continueAfterAd() {
		// The fields are read at call time, so the values current when the ad closes are used.
		Intent intent = new Intent(this, MatchupActivity.class);
		intent.putExtra("DIFICULTAD", difficulty);
		intent.putExtra("TEMA", theme);
		intent.putExtra("ORIENTACION", orientation);
		startActivity(intent);
	}
}
