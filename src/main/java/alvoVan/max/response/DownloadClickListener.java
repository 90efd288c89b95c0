/*
 * A dialog click listener that starts a RawRequest for a stored url on a new thread and then
 * closes the dialog. The reply to that request goes to the ImHub handler of the application
 * instance.
 */
package alvoVan.max.response;

import android.content.Context;
import android.content.DialogInterface;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.RawRequest;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    private DialogResponseHandler host;
    private Context context;
    private String url;
    
    /**
     * The url is handed unchanged to the RawRequest, whose reply goes to the ImHub's handler.
     */
    DownloadClickListener(DialogResponseHandler host, Context context, String url)
    {
        this.host = host;
        this.context = context;
        this.url = url;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The request runs on its own thread, so onClick returns at once. The dialog is dismissed
        // without waiting for the request to finish.
        new Thread(new RawRequest(MaxApplication.getInstance().getImHub().handler, url)).start();
        dialog.dismiss();
    }

}
