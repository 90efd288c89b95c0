package alvoVan.max.project.im.service;

import org.a.a.an;
import org.a.a.b.z;

final class IdlePacketListener implements an {
	private ChatManager service;
	
	public IdlePacketListener(ChatManager chatManager) {
		this.service = chatManager;
	}

	@Override
	public void a(z packet) {
		if (packet instanceof org.a.a.b.t) {
			return;
		}
		return;
	}
}
