package com.brinevo.sns.app;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Starts the program with Robolectric as the host, the way Android starts it: the manifest's application, then its
 * launcher activity; it runs the main looper and lets the app's threads work, follows the activities the app starts
 * (handing results back to the one that asked), and prints each screen that comes up: its activity and its texts.
 * The user's part is optional: -Dsteps=a,b=text,... clicks the view with id a, types text into view b, in order,
 * one step whenever the app is idle. Services the app starts or binds are created and started as Android does;
 * external storage is mounted and the UnionPay plugin's stand-in installed, as on a device.
 * Run through README's start command (mvn test -Dtest=AppLauncher#app).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {AppLauncher.BindRecorder.class, AppLauncher.DialogHost.class})
public class AppLauncher {

	/**
	 * Records bindService (intent, connection) and unbindService (null, connection) calls in order, for the launcher;
	 * a bind gets the binder of the service the launcher runs, as on Android.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class BindRecorder extends ShadowContextImpl {
		/**
		 * Static, because Robolectric creates the shadow itself. The app's threads and the
		 * launcher share the list, so it is used under its lock.
		 */
		static final List<Object[]> calls = new ArrayList<Object[]>();
		/**
		 * The launcher of the current run, set by run.
		 */
		static AppLauncher host;

		@Implementation
		protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
			synchronized (calls) {
				calls.add(new Object[] {service, conn});
			}
			// The binder is registered before super.bindService, so the connection gets the
			// service's binder from this same call.
			if (host != null) host.bind(service);
			return super.bindService(service, conn, flags);
		}

		@Implementation
		protected void unbindService(ServiceConnection conn) {
			synchronized (calls) {
				// A null intent marks an unbind in the shared list.
				calls.add(new Object[] {null, conn});
			}
			super.unbindService(conn);
		}
	}

	/** Managed dialogs as Android shows them: onCreateDialog(int, Bundle), then onPrepareDialog with the bundle at each show. */
	@Implements(Activity.class)
	public static class DialogHost extends ShadowActivity {
		@ForType(Activity.class)
		interface Real {
			@Direct boolean showDialog(int id, Bundle args);
			@Direct void dismissDialog(int id);
			@Direct void removeDialog(int id);
		}

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			// Calls Activity's own method instead of the shadow's, so onCreateDialog and
			// onPrepareDialog run as on a device.
			return reflector(Real.class, realActivity).showDialog(id, args);
		}

		@Implementation
		protected void dismissDialog(int id) {
			reflector(Real.class, realActivity).dismissDialog(id);
		}

		@Implementation
		protected void removeDialog(int id) {
			reflector(Real.class, realActivity).removeDialog(id);
		}
	}

	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
	private final Map<String, IBinder> binders = new HashMap<String, IBinder>();
	private final Map<ServiceConnection, String> connections = new HashMap<ServiceConnection, String>();
	private final List<String> started = new ArrayList<String>();
	// Start ids rise across all services, starting from 1.
	private int startId;
	/** The launcher that started the program last: a new start ends its services, as a device ends the old process. */
	private static AppLauncher last;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private String lastShown = "";

	@Test
	public void app() throws Exception {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		run(main, System.getProperty("steps", ""));
	}

	@Test
	@Config(application = com.meltezo.game.UILApplication.class)
	public void gameCentre() throws Exception {
		run(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.meltezo.game.ui.GameActivity"),
				System.getProperty("steps", ""));
	}

	/** Starts the intent's activity and runs until the steps are done and the app is quiet. */
	public void run(Intent first, String steps) throws Exception {
		// Unbinding then doesn't call onServiceDisconnected. Android calls it only when a service
		// dies.
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false); // as Android
		// The earlier launcher's services end first, so their IM sessions don't carry on into this
		// run.
		if (last != null && last != this) last.endServices();
		last = this;
		BindRecorder.host = this;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as a device has its storage mounted
		// the device's other apps: the UnionPay payment plugin (its stand-in in stubs/), which the charge screen opens
		ComponentName plugin = new ComponentName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registered with a launcher filter, the plugin resolves as an installed app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(plugin);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(plugin, launcher);
		start(first, -1);
		List<String> todo = new ArrayList<String>();
		// Blank entries from stray commas are dropped.
		for (String s : steps.split(",")) {
			if (s.trim().length() > 0) todo.add(s.trim());
		}
		// One settle before the first step, so the first screen is up. Each step then waits for
		// the app to go quiet.
		settle();
		while (!todo.isEmpty()) {
			step(todo.remove(0));
			settle();
		}
	}

	/** Destroys the services this launcher runs (their IM sessions end with them). */
	private void endServices() {
		for (ServiceController<? extends Service> service : services.values()) {
			try {
				service.destroy();
			} catch (RuntimeException e) { // one of an earlier test, whose environment is gone
				System.out.println("  (service not ended: " + e + ")");
			}
		}
		services.clear();
		binders.clear();
		connections.clear();
		started.clear();
	}

	/** The activity on top, or null. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Clicks the view with the given id name, or types text into it ("name=text"). */
	public void step(String step) {
		int eq = step.indexOf('=');
		String name = eq < 0 ? step : step.substring(0, eq);
		Activity a = top();
		// Ids are looked up by name in the top activity's package.
		int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog that has the view takes precedence over the activity beneath it.
		View v = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : a.findViewById(id);
		if (v == null) throw new IllegalStateException("no view " + name + " on " + a.getClass().getName());
		System.out.println("  > " + step);
		// Without = the view is clicked. With it, the view must be an EditText, or the cast fails.
		if (eq < 0) v.performClick();
		else ((EditText) v).setText(step.substring(eq + 1));
	}

	/** Runs the main looper and the app's threads until nothing changes for a while, following started activities. */
	public void settle() throws Exception {
		long quietSince = System.currentTimeMillis();
		// Quiet means 2.5 s with no change of activity, service or screen; any change restarts the
		// count.
		while (System.currentTimeMillis() - quietSince < 2500) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = follow();
			String shown = describe();
			if (!shown.equals(lastShown)) {
				System.out.println(shown);
				lastShown = shown;
				changed = true;
			}
			if (changed) quietSince = System.currentTimeMillis();
			// The sleep lets the app's own threads run. idleFor then moves the paused looper's
			// clock on by the same 50 ms, so delayed posts come due.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	private boolean follow() {
		boolean changed = services();
		org.robolectric.shadows.ShadowActivity.IntentForResult next;
		while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
			if (next.intent.getComponent() == null) System.out.println("  (another app's: " + next.intent + ")"); // installer, browser...
			else start(next.intent, next.requestCode);
			changed = true;
		}
		// Finished activities are popped from the top. Each one's result goes to the activity
		// under it, which is then restarted and resumed.
		while (!stack.isEmpty() && top().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			// requestCodes runs alongside stack, one code per activity, so both are popped
			// together.
			int code = requestCodes.remove(requestCodes.size() - 1);
			done.pause().stop().destroy();
			if (!stack.isEmpty()) {
				// Only an activity started for a result (code >= 0) hands one back. Plain starts
				// carry -1.
				if (code >= 0) {
					shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
							shadowOf(done.get()).getResultIntent());
				}
				stack.get(stack.size() - 1).restart().resume();
			}
			changed = true;
		}
		return changed;
	}

	/** Creates the services the app started or bound, delivers start commands, destroys stopped ones. */
	private boolean services() {
		boolean changed = false;
		List<Intent.FilterComparison> binds = new ArrayList<Intent.FilterComparison>();
		List<Object[]> calls;
		synchronized (BindRecorder.calls) {
			// Copied and cleared under the lock, so calls recorded while these are handled wait
			// for the next round.
			calls = new ArrayList<Object[]>(BindRecorder.calls);
			BindRecorder.calls.clear();
		}
		for (Object[] call : calls) {
			ServiceConnection conn = (ServiceConnection) call[1];
			if (call[0] != null) { // bind: the service was created at the call (bind)
				binds.add(new Intent.FilterComparison((Intent) call[0]));
				ComponentName name = component((Intent) call[0]);
				if (name == null) continue;
				connections.put(conn, name.getClassName());
				changed = true;
			} else { // unbind: the last binding of a service not started destroys it
				String name = connections.remove(conn);
				// An unbind destroys the service only when no other connection holds it, it was
				// never started, and it is running.
				if (name != null && !connections.containsValue(name) && !started.contains(name) && services.containsKey(name)) {
					services.remove(name).unbind().destroy();
					binders.remove(name);
					changed = true;
				}
			}
		}
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (binds.remove(new Intent.FilterComparison(intent))) continue; // Robolectric lists a bind as a start too
			ServiceController<? extends Service> service = service(intent);
			// service() creates the service first when needed, so onCreate comes before
			// onStartCommand.
			if (service != null) service.startCommand(0, ++startId);
			if (service != null) started.add(component(intent).getClassName());
			changed = true;
		}
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
			ComponentName name = component(intent); // a stop ends a started service that is no longer bound
			// A stop destroys only a started service that has no binding left. A bound one keeps
			// running.
			if (name != null && started.remove(name.getClassName()) && !connections.containsValue(name.getClassName())
					&& services.containsKey(name.getClassName())) {
				services.remove(name.getClassName()).destroy();
				binders.remove(name.getClassName());
			}
		}
		return changed;
	}

	/**
	 * A bind: creates the service if it isn't running, asks its onBind once while it runs, and has the connection
	 * given that binder with the service's name, as Android does.
	 */
	void bind(Intent intent) {
		ComponentName name = component(intent);
		if (name == null) return;
		// onBind is asked once per running service. Later binds reuse that binder until the
		// service is destroyed.
		if (!binders.containsKey(name.getClassName())) binders.put(name.getClassName(), service(intent).get().onBind(intent));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name,
				binders.get(name.getClassName()));
	}

	private ComponentName component(Intent intent) {
		if (intent.getComponent() != null) return intent.getComponent();
		// An implicit intent is resolved through the package manager. When nothing matches it
		// gives null, and the callers skip that intent.
		android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
		return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
	}

	/** The running service the intent names, created (onCreate) if it isn't running. */
	@SuppressWarnings("unchecked")
	private ServiceController<? extends Service> service(Intent intent) {
		ComponentName name = component(intent);
		if (name == null) return null;
		ServiceController<? extends Service> service = services.get(name.getClassName());
		if (service == null) {
			try {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent).create();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.put(name.getClassName(), service);
			System.out.println("  (service " + name.getClassName() + ")");
		}
		return service;
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, int requestCode) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The activity below is paused and stopped before the new one is set up, as on
			// Android.
			if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
			stack.add(Robolectric.buildActivity(cls, intent).setup());
			// -1 marks an activity not started for a result, such as the first one.
			requestCodes.add(requestCode);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The top activity's name and texts, with the dialog and toast shown over it. */
	public String describe() {
		Activity a = top();
		if (a == null) return "(no screen)";
		StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + "\n");
		texts(a.getWindow().getDecorView(), sb);
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a dialog still showing is printed, since getLatestDialog can return one already
		// dismissed.
		if (d != null && d.isShowing() && d.getWindow() != null) {
			sb.append("  [dialog]\n");
			texts(d.getWindow().getDecorView(), sb);
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) sb.append("  [toast] ").append(toast).append('\n');
		return sb.toString().trim();
	}

	private static void texts(View v, StringBuilder sb) {
		// A hidden view is left out together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Newlines are flattened, so each text takes one line of the printout.
			if (t != null && t.toString().trim().length() > 0) sb.append("  ").append(t.toString().trim().replace('\n', ' ')).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
		}
	}
}
