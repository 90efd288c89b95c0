/*
 * A click listener that dismisses the clicked dialog for any button, without regard to which one
 * was pressed.
 */
package alvoVan.max.response;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private DialogResponseHandler host;

    DismissClickListener(DialogResponseHandler host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
