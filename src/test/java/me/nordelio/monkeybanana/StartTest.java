package me.nordelio.monkeybanana;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: the main menu with the saved progress and the menu music. Its output line is what the README's start command shows. */
public class StartTest extends GameTest {
	@Test
	public void comesUpOnTheMainMenuWithSavedProgressAndMenuMusic() {
		// Stops the running activity first, so the next start reads these preferences; LevelScore3
		// is index 2.
		stop();
		RuntimeEnvironment.getApplication().getSharedPreferences("MonkeyBanana", Activity.MODE_PRIVATE).edit()
				.putInt("GameLevel", 4).putInt("LevelScore3", 2).commit();
		start();

		shown(MenuLayer.class);
		assertEquals(4, G.g_nGameLevel);
		assertEquals(2, G.g_fLevelScore[2]);
		assertMusic(R.raw.menu);
		System.out.println("PickingMonkey is up: running " + CCDirector.sharedDirector().getRunningScene().getChildren().get(0)
				.getClass().getSimpleName() + ", levels open " + G.g_nGameLevel + ", menu music playing");
	}
}
