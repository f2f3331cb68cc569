/*
 * On click, stores true under a fixed preferences key through the editor when one is given,
 * committing it synchronously, then dismisses the dialog in either case.
 */
package app.menu;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener implements View.OnClickListener {
    public final SharedPreferences.Editor prefsEditor;
    public final Dialog dialog;

    public DontShowAgainListener(SharedPreferences.Editor editor, Dialog dia) {
        prefsEditor = editor;
        dialog = dia;
    }

    @Override
    public final void onClick(View v) {
        if(prefsEditor != null) {
            prefsEditor.putBoolean("dontshowagain777", true);
            prefsEditor.commit();
        }
        dialog.dismiss();
    }
}
