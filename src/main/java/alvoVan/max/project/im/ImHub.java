package alvoVan.max.project.im;

import android.content.Context;
import android.os.Handler;

/**
 * DialogHandler is created in the constructor, so it runs on the thread that builds this hub.
 */
public final class ImHub
{
    final MaxApplication application;
    public Handler handler;
    Context context;
    public ImHub(MaxApplication application, Context context)
    {
        this.application = application;
        this.handler = new DialogHandler(this);
        this.context = context;
    }
    
}
