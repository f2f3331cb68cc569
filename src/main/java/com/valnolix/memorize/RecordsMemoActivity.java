/*
 * Shows the saved top-five scores for one difficulty at a time and lets the player page through
 * the four difficulties. onCreate sizes the text from the screen height and loads all twenty
 * scores from the "miPrefer" preferences into the four arrays, once. It then calls showRecords,
 * which reads only those arrays. The two arrow buttons change difficultyIndex with wrap-around and
 * call showRecords again. Because the arrays are filled only in onCreate, scores saved while this
 * screen is open appear only when it is created again.
 */
package com.valnolix.memorize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class RecordsMemoActivity extends Activity{
	
	/*
	 * En orden: Dificultad del record 0:Fácil 1:Normal 2:Avanzado 3:Difícil
	 */
	public int difficultyIndex = 0;
	/**
	 * One sixth of the screen height in pixels, set in onCreate. The label and row text sizes are
	 * fractions of it.
	 */
	public int rowHeight;
	//Array de int de 5 elementos
	public final int[] easyRecords = new int[5];
	/**
	 * Like the easy array, each array holds places one to five at indexes 0 to 4 as loaded from
	 * preferences. A value of 0 is shown as an empty place.
	 */
	public final int[] normalRecords = new int[5];
	public final int[] hardRecords = new int[5];
	public final int[] advancedRecords = new int[5];
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The title feature has to be requested before setContentView further down, since Android
		// rejects feature requests after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//Si pasamos un argumento por extras lo cogemos
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// Without extras the index stays 0, so the easy list is shown first. A value outside 0 to
		// 3 makes showRecords return early.
		if(extras != null) {
			difficultyIndex = extras.getInt("DIFICULTAD", 0);
		}
		
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		
		// For example, a 1920 pixel tall screen gives 320, so the label text is 320*3/10 = 96 px
		// and each row is 320/2 = 160 px.
		rowHeight = d.heightPixels/6;
		
		setContentView(R.layout.lista_records_memo);
		
		TextView dificultad =(TextView) findViewById(R.id.txt_dificultadRecordMemo);
		dificultad.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight*3/10);
		// Set here as well as in showRecords, so the label still reads easy if showRecords returns
		// early for an out-of-range index.
		dificultad.setText(this.getString(R.string.easy));
		
		TextView record1 =(TextView) findViewById(R.id.record1memo);
		TextView record2 =(TextView) findViewById(R.id.record2memo);
		TextView record3 =(TextView) findViewById(R.id.record3memo);
		TextView record4 =(TextView) findViewById(R.id.record4memo);
		TextView record5 =(TextView) findViewById(R.id.record5memo);	
		
		record1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight/2);
		record2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight/2);
		record3.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight/2);
		record4.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight/2);
		record5.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHeight/2);
		
		// White text with a black shadow of radius 1, offset 2 px right and down.
		int color = Color.WHITE;
		record1.setTextColor(color);
		record1.setShadowLayer(1, 2, 2, Color.BLACK);
		record2.setTextColor(color);
		record2.setShadowLayer(1, 2, 2, Color.BLACK);
		record3.setTextColor(color);
		record3.setShadowLayer(1, 2, 2, Color.BLACK);
		record4.setTextColor(color);
		record4.setShadowLayer(1, 2, 2, Color.BLACK);
		record5.setTextColor(color);
		record5.setShadowLayer(1, 2, 2, Color.BLACK);
		

		/*
		 * Obtengo los records MEMO
		 */
		//Obtengo el objeto SharedPreferences que se utilizara para acceder a los datos
		SharedPreferences sp = getSharedPreferences("miPrefer",Context.MODE_PRIVATE);
			// Keys missing from preferences read as 0, which showRecords shows as an empty place.
			easyRecords[0] = sp.getInt("facil1m", 0);
			easyRecords[1] = sp.getInt("facil2m", 0);
			easyRecords[2] = sp.getInt("facil3m", 0);
			easyRecords[3] = sp.getInt("facil4m", 0);
			easyRecords[4] = sp.getInt("facil5m", 0);
			normalRecords[0] = sp.getInt("normal1m", 0);
			normalRecords[1] = sp.getInt("normal2m", 0);
			normalRecords[2] = sp.getInt("normal3m", 0);
			normalRecords[3] = sp.getInt("normal4m", 0);
			normalRecords[4] = sp.getInt("normal5m", 0);
			advancedRecords[0] = sp.getInt("advanced1m", 0);
			advancedRecords[1] = sp.getInt("advanced2m", 0);
			advancedRecords[2] = sp.getInt("advanced3m", 0);
			advancedRecords[3] = sp.getInt("advanced4m", 0);
			advancedRecords[4] = sp.getInt("advanced5m", 0);
			hardRecords[0] = sp.getInt("dificil1m", 0);
			hardRecords[1] = sp.getInt("dificil2m", 0);
			hardRecords[2] = sp.getInt("dificil3m", 0);
			hardRecords[3] = sp.getInt("dificil4m", 0);
			hardRecords[4] = sp.getInt("dificil5m", 0);
			
		// Has to run after the arrays are loaded, or every row would show dashes.
		showRecords();
		
		/*
		 * Botones
		 */
		//Accedo al boton
		ImageButton btn = (ImageButton) findViewById(R.id.buttonBackRecordMemo);
		//Le pongo escucha
		btn.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					// Stepping back from easy (0) wraps to hard (3), so repeated presses go hard,
					// advanced, normal, easy.
					difficultyIndex--;
					if(difficultyIndex < 0) {
						difficultyIndex = 3;
					}
					showRecords();			
				}
			}
		);

		btn = (ImageButton) findViewById(R.id.buttonForwardRecordMemo);
		btn.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					// Stepping forward from hard (3) wraps to easy (0).
					difficultyIndex++;
					if(difficultyIndex > 3) {
						difficultyIndex = 0;
					}
					showRecords();			
				}
			}
		);
	}
	
	/**
	 * Looks up the views on each call, then writes the difficulty name and five rows from the
	 * array chosen by difficultyIndex: 0 easy, 1 normal, 2 advanced, 3 hard. Each zero entry
	 * becomes a numbered row of dashes, for example 0 in slot 2 gives "3. - - - - - -".
	 */
	public final void showRecords() {
		TextView dificultad =(TextView) findViewById(R.id.txt_dificultadRecordMemo);
		TextView record1 =(TextView) findViewById(R.id.record1memo);
		TextView record2 =(TextView) findViewById(R.id.record2memo);
		TextView record3 =(TextView) findViewById(R.id.record3memo);
		TextView record4 =(TextView) findViewById(R.id.record4memo);
		TextView record5 =(TextView) findViewById(R.id.record5memo);
		// Starts as the empty-place text, so the fifth row also shows dashes when its score is 0.
		// It is replaced only inside a matching branch and written once after the branches.
		String record5text = "5. - - - - - -";
		
		if(difficultyIndex == 0) {
			dificultad.setText(this.getString(R.string.easy));
			
			//Obtengo el record 1st
			record1.setText(easyRecords[0]!=0?"1. "+easyRecords[0]+" pts":"1. - - - - - -");
			//Obtengo el record 2do
			record2.setText(easyRecords[1]!=0?"2. "+easyRecords[1]+" pts":"2. - - - - - -");
			//Obtengo el record 3ro
			record3.setText(easyRecords[2]!=0?"3. "+easyRecords[2]+" pts":"3. - - - - - -");
			//Obtengo el record 4to
			record4.setText(easyRecords[3]!=0?"4. "+easyRecords[3]+" pts":"4. - - - - - -");
			//Obtengo el record 5to
			if(easyRecords[4]!=0) {
				record5text = "5. "+easyRecords[4]+" pts";
			}
		}
		else if(difficultyIndex == 1) {
			dificultad.setText(this.getString(R.string.normal));

			//Obtengo el record 1st
			record1.setText(normalRecords[0]!=0?"1. "+normalRecords[0]+" pts":"1. - - - - - -");
			//Obtengo el record 2do
			record2.setText(normalRecords[1]!=0?"2. "+normalRecords[1]+" pts":"2. - - - - - -");
			//Obtengo el record 3ro
			record3.setText(normalRecords[2]!=0?"3. "+normalRecords[2]+" pts":"3. - - - - - -");
			//Obtengo el record 4to
			record4.setText(normalRecords[3]!=0?"4. "+normalRecords[3]+" pts":"4. - - - - - -");
			//Obtengo el record 5to
			if(normalRecords[4]!=0) {
				record5text = "5. "+normalRecords[4]+" pts";
			}
		}
		else if(difficultyIndex == 3) {
			dificultad.setText(this.getString(R.string.hard));

			//Obtengo el record 1st
			record1.setText(hardRecords[0]!=0?"1. "+hardRecords[0]+" pts":"1. - - - - - -");
			//Obtengo el record 2do
			record2.setText(hardRecords[1]!=0?"2. "+hardRecords[1]+" pts":"2. - - - - - -");
			//Obtengo el record 3ro
			record3.setText(hardRecords[2]!=0?"3. "+hardRecords[2]+" pts":"3. - - - - - -");
			//Obtengo el record 4to
			record4.setText(hardRecords[3]!=0?"4. "+hardRecords[3]+" pts":"4. - - - - - -");
			//Obtengo el record 5to
			if(hardRecords[4]!=0) {
				record5text = "5. "+hardRecords[4]+" pts";
			}
		}
		else if(difficultyIndex == 2) {
			dificultad.setText(this.getString(R.string.advanced));

			//Obtengo el record 1st
			record1.setText(advancedRecords[0]!=0?"1. "+advancedRecords[0]+" pts":"1. - - - - - -");
			//Obtengo el record 2do
			record2.setText(advancedRecords[1]!=0?"2. "+advancedRecords[1]+" pts":"2. - - - - - -");
			//Obtengo el record 3ro
			record3.setText(advancedRecords[2]!=0?"3. "+advancedRecords[2]+" pts":"3. - - - - - -");
			//Obtengo el record 4to
			record4.setText(advancedRecords[3]!=0?"4. "+advancedRecords[3]+" pts":"4. - - - - - -");
			//Obtengo el record 5to
			if(advancedRecords[4]!=0) {
				record5text = "5. "+advancedRecords[4]+" pts";
			}
		}
		else {
			// Any other index leaves every view unchanged, including the fifth row, which is only
			// written below.
			return;
		}
		record5.setText(record5text);
	}
}
