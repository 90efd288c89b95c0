/*
 * Base activity that adds two ways to quit the whole process: pressing Back twice within two
 * seconds, or choosing an exit item added to the options menu. Both paths call finish() and then
 * System.exit(0), so every activity of the app ends, not just this one.
 */
package com.meltezo.game.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * 封装
 */
public class BaseActivity extends Activity {
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or a press more than 2000 ms after the last one, only shows the
			// hint and restarts the window. For example, presses at t=0 and t=1500 ms exit, while
			// presses at t=0 and t=2500 ms do not.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				if (keyCode == KeyEvent.KEYCODE_MENU&& event.getAction() == KeyEvent.ACTION_DOWN) 
				{

				} 
				else
				{
					finish();
					System.exit(0);
				}
			}
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean flag = super.onCreateOptionsMenu(menu);
		// Group 0, id 200, order 10. onOptionsItemSelected matches on the same id 200, so the two
		// must change together.
		MenuItem mi = menu.add(0, 200, 10,"退出");
		mi.setIcon(android.R.drawable.ic_lock_power_off);
		return flag;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 200) {
			finish();
			System.exit(0);
		}
		return super.onOptionsItemSelected(item);
	}
	
}
