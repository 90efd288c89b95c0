package alvoVan.max.project.im;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.RawRequest;

final class DialogHandler extends Handler
{
    private ImHub hub;
    DialogHandler(ImHub hub)
    {
        super();
        this.hub = hub;
    }
    @Override
    public final void handleMessage(Message message)
    {
        // Any pending waiting dialog is dismissed for every message, whatever its code.
        CustomDialog dialog = this.hub.application.waitingDialog;
        if (dialog != null)
        {
            try
            {
                if(dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            catch(WindowManager.BadTokenException e)
            {
                // Dismissing after its window is gone throws this, and that must not stop the
                // handling below.
                e.printStackTrace();
            }
        }
        switch (message.what)
        {
            
            case 6368:
                RawRequest failRequest = (RawRequest)message.obj;
                // When the reply names a template but it gives no content, neither a dialog nor a
                // toast is shown.
                if (failRequest.getTemplate() != null)
                {
                    if(failRequest.getContent()!=null)
                    {
                    	failRequest.getContent().prepare( this.hub.context );
                    }
                    break;
                }
                new ToastHelper(hub.context, failRequest.getResultDescription());
                break;
            default:break;
        }
    }
}
