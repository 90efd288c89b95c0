/*
 * Cancel-button listener for InstallHandler's install prompt; it does nothing, and the alert
 * closes itself on click.
 */
package com.brinevo.sns.app.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private UpdateInstaller owner;
	
	DismissClickListener(UpdateInstaller installer) {
		owner = installer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
