/*
 * Reacts to the progress steps of the IM login background task for a LoginIMService. Step 1 only
 * logs. Step 2 logs, updates the login status through the service's helper, and then starts the
 * service's loginRunnable on a new thread.
 */
package com.brinevo.sns.app.im;

import android.os.RemoteException;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.common.ChatUtils;

import alvoVan.max.project.im.service.LoginBackgroundTask;

final class LoginTask extends LoginBackgroundTask
{
	LoginTask(LoginIMService service)
	{
		this.service = service;
	}

	protected final void onCancelled()
	{
		super.onCancelled();
	}

	protected final void onPostExecute(Boolean result)
	{
	}

	protected final void onProgressUpdate(Integer... progress)
	{
		if (progress[0].intValue() == 1)
			AppLog.info("验证用户名和密码...");
		else if (progress[0].intValue() == 2) {
			AppLog.info("登录成功,初始化列表中...");
			// Both exceptions are only printed, so the thread below starts even when the status
			// change fails.
			try {
				this.service.imLoginHelper.changeStatus(500, "", ChatUtils.initHttp());
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			new Thread(this.service.loginRunnable).start();
		}
	}

	private LoginIMService service;
}
