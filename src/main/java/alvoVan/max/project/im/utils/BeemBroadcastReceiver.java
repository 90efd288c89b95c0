/*
 * Handles two broadcast actions. On "BeemConnectionClosed" it shows the intent's "message" text as
 * a long toast, and finishes the receiving context when that context is an Activity. A
 * connectivity-change broadcast takes the second branch.
 */
package alvoVan.max.project.im.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class BeemBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent i) {
		String action = i.getAction();
		if (action.equals("BeemConnectionClosed")) {
			CharSequence text = i.getCharSequenceExtra("message");
			Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
			toast.show();

			// Only an Activity can be finished; any other context just shows the toast.
			if (ctx instanceof Activity) {
				Activity activity = (Activity) ctx;
				activity.finish();
			}

		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// the flag is read but not acted upon
			i.getBooleanExtra("noConnectivity", false);
		}

	}
}
