package com.valnolix.memorize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the result of a finished game, scores it, and inserts the score into that difficulty's top
 * five in SharedPreferences "miPrefer".
 */
public class RecordsMatchupActivity extends Activity {
	
	
	/*
	 * En orden: Dificultad del record 0:Fácil 1:Normal 2:Avanzado 3:Difícil
	 */
	public int totalScore = -1;
	//Por defecto dice normal, pero en el OnCreate le damos los valores correctos
	public int difficultyIndex = 1;
	public float timeSeconds;
	public long timeMillis;
	public String difficultyName;
	public int logoCount;
	public int maxTries;
	//Array de int de 5 elementos
	public final int[] easyRecords = new int[5];
	public final int[] normalRecords = new int[5];
	public final int[] hardRecords = new int[5];
	public final int[] advancedRecords = new int[5];
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		int tamLetra;
		setContentView(R.layout.record);
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		long bonus;
		// Without extras, difficultyName stays null and the equalsIgnoreCase calls below throw.
		if(extras != null) {
			difficultyName = extras.getString("DIFICULTAD");
			if(difficultyName==null)
				difficultyName="-";
			logoCount = extras.getInt("LOGOS", 20);
			maxTries = extras.getInt("TRIES", 25);
			// timeSeconds is only set here; with no extras it keeps the default 0.
			timeMillis = extras.getLong("TIEMPO", 12 );
			timeSeconds = timeMillis*1.0f/1000.0f;
		}
		// Only an even logo count is used; an odd one is rounded down, e.g. 21 becomes 20.
		if(logoCount%2==1)
			logoCount-=1;
		
		// The incoming key ("EASY", "NORMAL", ...) is replaced by its localized label, so later
		// checks only match if that label does not equal a later key. Any other key leaves
		// difficultyIndex at 1.
		if(difficultyName.equalsIgnoreCase("EASY")){
			difficultyIndex = 0;
			difficultyName = this.getString(R.string.easy);
		}
		if(difficultyName.equalsIgnoreCase("NORMAL")){
			difficultyIndex = 1;
			difficultyName = this.getString(R.string.normal);
		}
		if(difficultyName.equalsIgnoreCase("ADVANCED")) {
			difficultyIndex = 2;
			difficultyName = this.getString(R.string.advanced);
		}
		if(difficultyName.equalsIgnoreCase("HARD")){
			difficultyIndex = 3;
			difficultyName = this.getString(R.string.hard);
		}
		
		
		TextView textViewDifficulty =(TextView) findViewById(R.id.txt_dificultad);
		TextView textViewLogos =(TextView) findViewById(R.id.txt_logos);
		TextView textViewTries =(TextView) findViewById(R.id.txt_intentos);
		TextView textViewTime =(TextView) findViewById(R.id.txt_tiempo);
		TextView textViewScore =(TextView) findViewById(R.id.txt_puntos);
		TextView textViewBonus =(TextView) findViewById(R.id.txt_bonus);
		TextView textViewTotal =(TextView) findViewById(R.id.txt_total);

		
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		// Starting size is 3/5 of the screen height split over 7 rows, then 3/4 of that; e.g. 1280
		// px gives 768/7 = 109, then 81 px.
		tamLetra = d.heightPixels*3/5/7*3/4;

		
		//Calculo el tamaño de la letra para que salga el mismo en todo
		int maxTamLetra = d.widthPixels-(d.widthPixels/10);
		
		// Time bonus: with 20 logos and 30000 ms, 400 - 3*30/3 = 370, times 10 is 3700. Both
		// factors divide by whole seconds first, so anything under 10 s subtracts nothing.
		long bonusTiempo = Math.max(logoCount*logoCount-(timeMillis/10000)*(timeMillis/1000)/3, (long)0)*10;
		// Tries bonus: with 20 logos and 25 tries, 400 - 625/4 = 400 - 156 = 244, times 10 is
		// 2440. The max with 0 keeps either bonus from going negative.
		bonus = Math.max(logoCount*logoCount-maxTries*maxTries/4,0)*10;
		// The bonus shown is the integer mean of both, e.g. (3700+2440)/2 = 3070.
		bonus = (bonusTiempo+bonus)/2;
		int puntos = logoCount*logoCount*10;
		long total = puntos+bonus;

		//Muestro las opciones de puntuacion
		
		//Creo un array de strings con los textos que se van a mostrar
	    final String listo[] = new String[] {
	    		this.getString(R.string.dificultad) + " :" + " " + difficultyName,
	    		"LOGOS : " + logoCount,
	    		this.getString(R.string.intentos) + " :" + " " + maxTries,
	    		this.getString(R.string.tiempo) + " :" + " " + timeSeconds+"s",
	    		this.getString(R.string.puntuacion) + " :" + " " + puntos,
	    		"BONUS : " + bonus,
	    		this.getString(R.string.total) + " :" + " " + total,
	    };
	    
	    // bigString keeps the longest line; the fit loop below does not read it.
	    String bigString = "";
	    for ( int pos = 0; pos < listo.length; pos++)
	    {
	    	if (listo[pos].length() > bigString.length())
	    	{
	    		bigString = listo[pos];
	    	}
	    }
	    
	    //Por cada String que hay en el array
	    for(int a = 0; a < listo.length; a++ ){
		    //Mientras sea mayor el texto que la longitud permitida
			while(true){
				//Establezco el tamaño de letra
				textViewDifficulty.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
				//Si el tamaño en la letra en pixeles con el tamaño que tiene es mas grande que el ancho maximo
			    if(textViewDifficulty.getPaint().measureText(listo[a])>maxTamLetra){
			    	//Decremento el tamaño de la letra
			    	tamLetra--;
			   }
			    //Si no es mas grande es que ya es vale, salgo del bucle
			    else
			    	break;
			}
		}
		
	    //Establezco el tamaño de la letra a los elementos
		textViewDifficulty.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		textViewLogos.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		textViewTries.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		textViewTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		textViewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		textViewBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		textViewTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamLetra);
		
		//El texto que se mostrara en el textview es los datos de la partida + los resultados
		textViewDifficulty.setText(this.getString(R.string.dificultad) + " :" + " " + difficultyName);
		textViewLogos.setText("LOGOS : " + logoCount);
		textViewTries.setText(this.getString(R.string.intentos) + " :" + " " + maxTries);
		textViewTime.setText(this.getString(R.string.tiempo) + " :" + " " + timeSeconds+"s");
		textViewScore.setText(this.getString(R.string.puntuacion) + " :" + " " + puntos);
		textViewBonus.setText("BONUS : " + bonus);
		textViewTotal.setText(this.getString(R.string.total) + " :" + " " + total);
		
		// The total is narrowed to int, the type the record slots use.
		this.totalScore = (int) total;
		
		/*
		 * Obtengo los records
		 */
		
		//Obtengo el objeto SharedPreferences que se utilizara para acceder a los datos
		SharedPreferences sp = getSharedPreferences("miPrefer",Context.MODE_PRIVATE);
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
		
		//Y compruebo si he batido alguno de los records de la dificultad actual
		if(difficultyIndex == 0) {

			//Los records estan ordenados de mayor a menor: posicion 0 el 1er puesto,
			//posicion 4 el 5to puesto. Un 0 es un puesto vacio.
			
			//Si la puntuacion no queda por debajo del 5to puesto entra en los records
			if(easyRecords[4]<=totalScore || easyRecords[4]<=0){
				if(easyRecords[3]>totalScore && easyRecords[3]>0){
					easyRecords[4] = totalScore;
				}
				else if(easyRecords[2]>totalScore && easyRecords[2]>0){
					easyRecords[4] = easyRecords[3];
					easyRecords[3] = totalScore;
				}
				else if(easyRecords[1]>totalScore && easyRecords[1]>0){
					easyRecords[4] = easyRecords[3];
					easyRecords[3] = easyRecords[2];
					easyRecords[2] = totalScore;
				}
				else if(easyRecords[0]>totalScore && easyRecords[0]>0){
					easyRecords[4] = easyRecords[3];
					easyRecords[3] = easyRecords[2];
					easyRecords[2] =easyRecords[1];
					easyRecords[1] = totalScore;
				}
				else{
					easyRecords[4] = easyRecords[3];
					easyRecords[3] = easyRecords[2];
					easyRecords[2] =easyRecords[1];
					easyRecords[1] =easyRecords[0];	
					easyRecords[0] = totalScore;
				}
			}
		}
		
		else if(difficultyIndex == 1) {
			if(normalRecords[4]<=totalScore || normalRecords[4]<=0){
				if(normalRecords[3]>totalScore && normalRecords[3]>0){
					normalRecords[4] = totalScore;
				}
				else if(normalRecords[2]>totalScore && normalRecords[2]>0){
					normalRecords[4] = normalRecords[3];
					normalRecords[3] = totalScore;
				}
				else if(normalRecords[1]>totalScore && normalRecords[1]>0){
					normalRecords[4] = normalRecords[3];
					normalRecords[3] = normalRecords[2];
					normalRecords[2] = totalScore;
				}
				else if(normalRecords[0]>totalScore && normalRecords[0]>0){
					normalRecords[4] = normalRecords[3];
					normalRecords[3] = normalRecords[2];
					normalRecords[2] =normalRecords[1];
					normalRecords[1] = totalScore;
				}
				else{
					normalRecords[4] = normalRecords[3];
					normalRecords[3] = normalRecords[2];
					normalRecords[2] =normalRecords[1];
					normalRecords[1] =normalRecords[0];	
					normalRecords[0] = totalScore;
				}
			}
		}
		
		else if(difficultyIndex == 3) {

			if(hardRecords[4]<=totalScore || hardRecords[4]<=0){
				if(hardRecords[3]>totalScore && hardRecords[3]>0){
					hardRecords[4] = totalScore;
				}
				else if(hardRecords[2]>totalScore && hardRecords[2]>0){
					hardRecords[4] = hardRecords[3];
					hardRecords[3] = totalScore;
				}
				else if(hardRecords[1]>totalScore && hardRecords[1]>0){
					hardRecords[4] = hardRecords[3];
					hardRecords[3] = hardRecords[2];
					hardRecords[2] = totalScore;
				}
				else if(hardRecords[0]>totalScore && hardRecords[0]>0){
					hardRecords[4] = hardRecords[3];
					hardRecords[3] = hardRecords[2];
					hardRecords[2] =hardRecords[1];
					hardRecords[1] = totalScore;
				}
				else{
					hardRecords[4] = hardRecords[3];
					hardRecords[3] = hardRecords[2];
					hardRecords[2] =hardRecords[1];
					hardRecords[1] =hardRecords[0];	
					hardRecords[0] = totalScore;
				}
			}
		}
		
		else if(difficultyIndex == 2) {
			if(advancedRecords[4]<=totalScore || advancedRecords[4]<=0){
				if(advancedRecords[3]>totalScore && advancedRecords[3]>0){
					advancedRecords[4] = totalScore;
				}
				else if(advancedRecords[2]>totalScore && advancedRecords[2]>0){
					advancedRecords[4] = advancedRecords[3];
					advancedRecords[3] = totalScore;
				}
				else if(advancedRecords[1]>totalScore && advancedRecords[1]>0){
					advancedRecords[4] = advancedRecords[3];
					advancedRecords[3] = advancedRecords[2];
					advancedRecords[2] = totalScore;
				}
				else if(advancedRecords[0]>totalScore && advancedRecords[0]>0){
					advancedRecords[4] = advancedRecords[3];
					advancedRecords[3] = advancedRecords[2];
					advancedRecords[2] =advancedRecords[1];
					advancedRecords[1] = totalScore;
				}
				else{
					advancedRecords[4] = advancedRecords[3];
					advancedRecords[3] = advancedRecords[2];
					advancedRecords[2] =advancedRecords[1];
					advancedRecords[1] =advancedRecords[0];	
					advancedRecords[0] = totalScore;
				}
			}
		}
		
		/*
		 * Guardo los datos en un objeto SharedPreferences 
		 */
		
		//Obtengo el objeto SharedPreferences que voy a utilizar para acceder a los datos
		sp = getSharedPreferences("miPrefer",Context.MODE_PRIVATE);
		//Obtengo el Objeto Editor que es el que me permite modificar los datos
		SharedPreferences.Editor spe = sp.edit();
		//Escribo los nuevos datos en el objeto SharedPreferences
		if(difficultyIndex == 0) {
			spe.putInt("facil1m", easyRecords[0]);
			spe.putInt("facil2m", easyRecords[1]);
			spe.putInt("facil3m", easyRecords[2]);
			spe.putInt("facil4m", easyRecords[3]);
			spe.putInt("facil5m", easyRecords[4]);
		}
		else if(difficultyIndex == 1) {
			spe.putInt("normal1m", normalRecords[0]);
			spe.putInt("normal2m", normalRecords[1]);
			spe.putInt("normal3m", normalRecords[2]);
			spe.putInt("normal4m", normalRecords[3]);
			spe.putInt("normal5m", normalRecords[4]);
		}
		else if(difficultyIndex == 2) {
			spe.putInt("advanced1m", advancedRecords[0]);
			spe.putInt("advanced2m", advancedRecords[1]);
			spe.putInt("advanced3m", advancedRecords[2]);
			spe.putInt("advanced4m", advancedRecords[3]);
			spe.putInt("advanced5m", advancedRecords[4]);
		}
		else if(difficultyIndex == 3) {
			spe.putInt("dificil1m", hardRecords[0]);
			spe.putInt("dificil2m", hardRecords[1]);
			spe.putInt("dificil3m", hardRecords[2]);
			spe.putInt("dificil4m", hardRecords[3]);
			spe.putInt("dificil5m", hardRecords[4]);
		}
		//Confirmo los cambios; a screen recreated from its saved state stored them already
		if(savedInstanceState == null)
			spe.apply();
		
		
		//Accedo al boton, le pongo escucha
		Button btn = (Button) findViewById(R.id.btn_back);
		btn.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			}
		);
	}
}
