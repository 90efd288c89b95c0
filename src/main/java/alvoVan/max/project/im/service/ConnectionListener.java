package alvoVan.max.project.im.service;

import android.content.Intent;

/**
 * Announces a connection lost by an error with flag 10001, so the login is made again.
 */
final class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {
	private ConnectionManager service;

	public ConnectionListener(ConnectionManager service) {
		this.service = service;
	}

	public void connectionClosed() {
	}

	public void connectionClosedOnError(Exception e) {
		Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
		intent.putExtra("flag", 10001);
		service.service.sendBroadcast(intent);
	}

	public void reconnectingIn(int seconds) {
	}

	public void reconnectionSuccessful() {
	}

	public void reconnectionFailed(Exception e) {
	}
}
