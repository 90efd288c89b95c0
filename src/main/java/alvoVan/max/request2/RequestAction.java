package alvoVan.max.request2;

import android.content.Context;

public abstract class RequestAction {
    public int status;

    public abstract void prepare(Context context);

    public abstract void complete(String s);
}
