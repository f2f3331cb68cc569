/*
 * Stores the chosen difficulty both on the menu activity and in preferences. Each spinner
 * selection writes the same value to the activity's difficulty field and to the "dificultad" key.
 */
package app.menu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.valnolix.memorize.MatchupMenuActivity;

public final class DifficultySelectListener implements AdapterView.OnItemSelectedListener {
    public final MatchupMenuActivity activity;
    public final SharedPreferences preferences;

    public DifficultySelectListener(MatchupMenuActivity matchupMenuActivity, SharedPreferences sharedPreferences) {
        this.activity = matchupMenuActivity;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The stored number is the SpinnerItem's value, not the list position, so reordering the
        // spinner entries does not change the saved codes.
        activity.difficulty = ((SpinnerItem) adapterView.getItemAtPosition(position)).value;
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("dificultad", activity.difficulty);
        // apply commits in memory at once and writes to disk in the background, so later reads see
        // the new value immediately.
        edit.apply();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
