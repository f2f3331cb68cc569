/*
 * Keeps the chosen orientation in step between the activity and preferences. Each selection copies
 * the item's value into the activity's orientation field and saves it under "orientacion".
 */
package app.menu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.valnolix.memorize.MatchupMenuActivity;

public final class OrientationSelectListener implements AdapterView.OnItemSelectedListener {
    public final MatchupMenuActivity activity;
    public final SharedPreferences preferences;

    public OrientationSelectListener(MatchupMenuActivity matchupMenuActivity, SharedPreferences sharedPreferences) {
        this.activity = matchupMenuActivity;
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // This takes the item's value, not its position, so the label order in the spinner can
        // change freely.
        activity.orientation = ((SpinnerItem) adapterView.getItemAtPosition(position)).value;
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("orientacion", activity.orientation);
        // The edit is written asynchronously. Clearing the selection does nothing, so the last
        // saved value remains.
        edit.apply();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
