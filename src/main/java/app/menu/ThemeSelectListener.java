/*
 * Keeps the chosen theme in step between the activity and preferences. Each selection copies the
 * item's value into the activity's theme field and saves it under "tema".
 */
package app.menu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.valnolix.memorize.MatchupMenuActivity;

public final class ThemeSelectListener implements AdapterView.OnItemSelectedListener {
    public final MatchupMenuActivity activity;
    public final SharedPreferences preferences;

    public ThemeSelectListener(MatchupMenuActivity matchupMenuActivity, SharedPreferences sharedPreferences) {
        this.activity = matchupMenuActivity;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The saved code comes from the SpinnerItem value, not the spinner position.
        activity.theme = ((SpinnerItem) adapterView.getItemAtPosition(position)).value;
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("tema", activity.theme);
        // The preferences are written asynchronously. When the selection is cleared, the
        // previously saved theme stays unchanged.
        edit.apply();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
