/*
 * Saves the music switch under "musica" each time it changes. Because apply is used, the value is
 * readable at once, while the disk write happens later.
 */
package app.menu;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class MusicToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences preferences;

    public MusicToggleListener(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("musica", isChecked);
        edit.apply();
    }
}
