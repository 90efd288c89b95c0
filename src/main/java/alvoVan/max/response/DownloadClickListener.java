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
     * The url is handed unchanged to the RawRequest together with the current user's id.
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
        new Thread(new RawRequest(MaxApplication.getInstance().getCurrentUser(context).userId, url)).start();
        dialog.dismiss();
    }

}
