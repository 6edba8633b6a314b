package com.dortelio.lodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job of the game, each through LodoActivity and LodoView as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends Game {
	boolean menusIn() {
		for (int x : (int[]) get("menusX"))
			if (x != 100)
				return false;
		return true;
	}

	void mainMenu() throws Exception {
		start();
		await("the main menu", () -> i("status") == 4 && menusIn());
	}

	@Test
	public void start_splashScrollsToMainMenuWithItsButtons() throws Exception {
		start();
		await("a splash frame", () -> lodo.screen.frames > 0);
		assertEquals(2, i("status"));
		await("the main menu", () -> i("status") == 4 && menusIn());
		assertNotNull(view.wotad);
		assertNotNull(view.extraicons);
	}
}
