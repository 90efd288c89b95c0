package alvoVan.max.project.im;

import android.os.Message;

import org.jivesoftware.smack.ConnectionConfiguration;

final class ConnectRunnable implements Runnable
{
	private IMService service;
	ConnectRunnable(IMService service){this.service=service; }
	@Override
	public final void run()
	{
		// This reads the host, port, domain and proxy that onCreate set before starting this
		// thread.
		service.xmppConnection = new ConnectionConfiguration(
				service.serverHost,
				service.serverPort,
				service.serverDomain,
				service.proxyConfig
			);
		// The empty message only triggers LoginHandler, which ignores its contents.
		Message message = new Message();
		service.handler.sendMessage(message);
	}
}
