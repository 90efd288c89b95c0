/*
 * Abstract base for actions with a prepare step taking a Context and a complete step taking a
 * String. handle, launch and show are final aliases that each only call prepare.
 */
package alvoVan.max.request2;

import android.content.Context;

public abstract class RequestAction {
    /**
     * Public field that nothing in this class reads or writes.
     */
    public int status;

    public abstract void prepare(Context context);

    public abstract void complete(String s);

    // the screens run the action under these names too
    public final void handle(Context context) {
        prepare(context);
    }

    public final void launch(Context context) {
        prepare(context);
    }

    public final void show(Context context) {
        prepare(context);
    }
}
