-- Stand-in config for Debian's prosody, the app's XMPP server; stubs/start installs it as
-- /etc/prosody/prosody.cfg.lua. Loopback only, the IM domain of the backend stand-in's login answer
-- (server entry type 3: im.test, 127.0.0.1, port 5222), no TLS, plain auth allowed.
admins = { }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = {
	"roster";
	"saslauth";
	"disco";
	"vcard_legacy";
	"pep";
	"ping";
	"posix";
}
modules_disabled = { "s2s" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
pidfile = "/run/prosody/prosody.pid"
log = {
	info = "/var/log/prosody/prosody.log";
	error = "/var/log/prosody/prosody.err";
}
VirtualHost "im.test"
