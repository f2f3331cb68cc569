/*
 * Dismisses the given dialog whenever the view it is attached to is clicked.
 */
package app.menu;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dia) {
        dialog = dia;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
