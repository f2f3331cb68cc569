package com.valnolix.memorize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import app.menu.CardBoard;
import app.menu.GameListener;

/**
 * The game: deals a CardBoard of the chosen difficulty and theme over a grid of cards, with the
 * ad bar below it.
 */
public class MatchupActivity extends GameListener {

	/*
	 * En orden: Dificultad 0:Fácil 1:Normal 2:Avanzado 3:Difícil
	 */
	public static final int[] COLUMNS = {3, 4, 5, 6};
	/**
	 * Indexed by difficulty 0 to 3, giving 12, 20, 25 and 36 cells; any other DIFICULTAD throws at
	 * COLUMNS[difficulty].
	 */
	public static final int[] ROWS = {4, 5, 5, 6};
	public static final String[] KEYS = {"EASY", "NORMAL", "ADVANCED", "HARD"};

	public CardBoard board;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// The default of 1 (normal) matches the menu's default.
		int difficulty = i.getIntExtra("DIFICULTAD", 1);
		int theme = i.getIntExtra("TEMA", 0);
		int orientation = i.getIntExtra("ORIENTACION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setRequestedOrientation(orientation);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.matchup);

		int columns = COLUMNS[difficulty];
		int rows = ROWS[difficulty];
		// En horizontal se cambian columnas por filas
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// For example, easy goes from 3 columns by 4 rows to 4 columns by 3 rows; the square
			// boards stay the same.
			columns = ROWS[difficulty];
			rows = COLUMNS[difficulty];
		}

		LinearLayout adBar = (LinearLayout) findViewById(R.id.ad_bar);
		setupAds(null, getResources().getConfiguration().smallestScreenWidthDp >= 600, adBar);

		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		// The banner is a plain view, so the bar takes its height from the banner's size.
		int adHeight = Math.round(bannerAd.getAdSize().height * d.density);
		adBar.getLayoutParams().height = adHeight;
		int width = d.widthPixels;
		// The cards get only the height left above the ad bar.
		int height = d.heightPixels - adHeight;

		//Cada carta es un ViewAnimator: hijo 0 el dorso, hijo 1 la cara que rellena Card
		LinearLayout grid = (LinearLayout) findViewById(R.id.grid);
		ImageView[][] fronts = new ImageView[rows][columns];
		ImageView[][] backs = new ImageView[rows][columns];
		ViewAnimator[][] animators = new ViewAnimator[rows][columns];
		for (int r = 0; r < rows; r++) {
			LinearLayout row = new LinearLayout(this);
			// Height 0 with weight 1, so the rows share the grid height equally; the cells in a
			// row do the same with width.
			grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int c = 0; c < columns; c++) {
				animators[r][c] = new ViewAnimator(this);
				fronts[r][c] = new ImageView(this);
				fronts[r][c].setImageResource(R.drawable.faq2);
				backs[r][c] = new ImageView(this);
				animators[r][c].addView(fronts[r][c]);
				animators[r][c].addView(backs[r][c]);
				row.addView(animators[r][c], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
		}
		// With an odd number of cells the board leaves the last one empty
		if (columns * rows % 2 == 1) {
			// Of the four sizes only 5 × 5 = 25 is odd. INVISIBLE keeps the cell's space, so the
			// grid does not shift.
			animators[rows - 1][columns - 1].setVisibility(View.INVISIBLE);
		}

		// For example, 4 columns by 5 rows on 1080 × 1700: min(270, 340) / 10 = 27.
		int margin = Math.min(width / columns, height / rows) / 10;
		// Same key and default as the menu's sound switch.
		boolean sound = getSharedPreferences("miPrefer", Context.MODE_PRIVATE).getBoolean("musica", true);
		board = new CardBoard(this, columns, rows, width, height, margin, fronts, backs, animators,
				this, KEYS[difficulty], sound, theme);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The board is released with the root view after the activity's own teardown.
		board.release(findViewById(R.id.game_root));
	}
}
