package alvoVan.max.project.im.service;

import org.a.a.b.z;

final class SubscribeFilter implements org.a.a.a.a_2 {
	private XmppConnection owner;

	SubscribeFilter(XmppConnection conn) {
		this.owner = conn;
	}

	@Override
	public boolean a(z packet) {
		if (packet instanceof org.a.a.b.t) {
			org.a.a.b.t pres = (org.a.a.b.t) packet;
			return pres.c() == org.a.a.b.u.subscribe;
		}
		return false;
	}
}
