/*
 * Runs the game download button through a full cycle. The first tap downloads the APK, reports
 * this through the listener and records it in the download table; the second tap on the same URL
 * starts the installer and a SoxanInitService run. The listener adds an entry to events on each
 * callback. The loop polls that list while idling the main looper, because updates are posted back
 * to it.
 */
package com.meltezo.game.controller.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.meltezo.game.UILApplication;
import com.meltezo.game.controller.dao.FeixunDatabase;
import com.meltezo.game.controller.net.background.SoxanInitService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A game's download button against the game centre stand-in in stubs/server (GameCentre), which stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class DownloadUIHelperTest {

	@After
	public void closeDatabase() {
		// The database helper holds static handles. Closing and clearing them lets the next test,
		// which gets a new application, open a fresh database.
		FeixunDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
		FeixunDatabase.writableSQLiteDatabase = null;
		FeixunDatabase.readableSQLiteDatabase = null;
	}

	@Test
	public void firstTapDownloadsTheApkAndTheNextOpensTheInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Marks external storage as mounted before any download starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final List<String> events = new ArrayList<String>();
		DownloadUIHelper helper = new DownloadUIHelper(app);
		helper.setEventListener(new DownloadUIHelper.DownloadButtonListener() {
			public void onDownloadStateChange(String url, int state) {
				events.add("state " + state);
			}

			public void onProgressUpdate(String url, long totalSize, long dealedSize) {
			}

			public void onDownloadError(String url, int state) {
				events.add("error");
			}

			public void onDownloadComplete(String url) {
				events.add("complete");
			}
		});
		// Registered before the first tap so that state and completion updates reach the listener.
		helper.regUiHandler();
		String url = "http://api.example/g/apk/G002.apk";

		helper.onViewClick(new View(app), url, "com.example.fruitlink", "G002", "水果连连看", "icon");
		// Polls up to 200 times, 50 ms apart (about 10 seconds), until completion or an error.
		for (int i = 0; i < 200 && !events.contains("complete") && !events.contains("error"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// State 1, then state 2, then completion, with no error.
		assertEquals("[state 1, state 2, complete]", events.toString());
		DownloadInfoBean row = new DownloadInfoDAO(app).getDownloadInfoByUrl(url);
		assertEquals(2, row.getState());
		// The report state stays 0 because nothing has been reported yet.
		assertEquals(0, row.getReportstate());
		File apk = new File(row.getDownDir());
		// The file is named after the package name followed by .apk.
		assertEquals("com.example.fruitlink.apk", apk.getName());
		ZipFile zip = new ZipFile(apk);
		// The downloaded file must open as a zip that holds package.txt.
		assertTrue(zip.getEntry("package.txt") != null);
		zip.close();

		helper.onViewClick(new View(app), url, "com.example.fruitlink", "G002", "水果连连看", "icon");
		// With the row already at state 2, the second tap opens the installer rather than
		// downloading again.
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		Intent watch = shadowOf(app).getNextStartedService();
		assertEquals(SoxanInitService.class.getName(), watch.getComponent().getClassName());
		// The service is started with key 102 alongside the installer.
		assertEquals(102, watch.getIntExtra("key", 0));
	}
}
