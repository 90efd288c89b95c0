/*
 * Checks that the account and password set through AppConfig are read back from SystemTable along
 * with the version. It also checks that MaxApplication's login check follows the stored account:
 * false while it is empty, true once one is set.
 */
package alvoVan.max.db.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.dao.SystemTable;
import alvoVan.max.project.im.MaxApplication;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void accountAndVersionAreKeptInHBSystem() {
		MaxApplication app = MaxApplication.getInstance();
		AppConfig.setAccount(""); // the database and the cache are static: another test may have left its account there
		assertEquals("606010000", AppConfig.getVersion());
		assertEquals("", AppConfig.getAccount());
		// The account must be cleared first, so that checkLogin sees no stored account.
		assertFalse(app.checkLogin(app));

		AppConfig.setAccount("10086");
		AppConfig.setPassword("secret");
		assertEquals("10086", SystemTable.getAccount());
		assertEquals("secret", SystemTable.getPassword());
		assertEquals("606010000", SystemTable.getVersion());
		assertTrue(app.checkLogin(app));
	}
}
