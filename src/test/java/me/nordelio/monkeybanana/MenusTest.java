/*
 * Tests the screens around play end to end, by tapping fixed game coordinates and checking the
 * resulting layer, the G globals, the saved preferences and the recorded sounds. Some tests call
 * start again as a new launch and check that options and progress come back from the MonkeyBanana
 * preferences.
 */
package me.nordelio.monkeybanana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens around the game (main menu, level select, options, level complete, the back key's dialog), driven by touches on PickingMonkey's view. */
public class MenusTest extends GameTest {
	/**
	 * Game-space centres of the main menu's Play and Options buttons; other test classes use them
	 * too.
	 */
	static final float MENU_PLAY_Y = 422.4f, MENU_OPTIONS_Y = 230.4f, MENU_X = 224;

	static SharedPreferences saved() {
		// The preferences file that holds the GameLevel and LevelScoreN keys checked below.
		return PickingMonkey.app.getSharedPreferences("MonkeyBanana", Activity.MODE_PRIVATE);
	}

	@Test
	public void mainMenuPlayOpensLevelSelectAndOptionsOpensOptions() {
		tap(MENU_X, MENU_PLAY_Y);
		shown(LevelSetLayer.class);
		// The Back button of level select.
		tap(580, 210);
		shown(MenuLayer.class);
		tap(MENU_X, MENU_OPTIONS_Y);
		shown(OptionLayer.class);
		assertTrue(effects().wasResourcePlayed(R.raw.buttonclick));
	}

	@Test
	public void levelSelectOpensOnlyOpenLevelsAndShowsTheirStars() {
		// Opens levels 1 to 3; index 1 is level 2, so level 2 should show the two-star image and
		// unscored level 1 the zero-star image.
		G.g_nGameLevel = 3;
		G.g_fLevelScore[1] = 2;
		tap(MENU_X, MENU_PLAY_Y);
		LevelSetLayer levels = shown(LevelSetLayer.class);
		assertEquals(1, count((CCMenuItemImage) levels._levelBtns.get(1), "image/levelselect/score2.png"));
		assertEquals(1, count((CCMenuItemImage) levels._levelBtns.get(0), "image/levelselect/score0.png"));

		tap(640, 920); // level 4, locked
		// Level select is still the running layer, so the locked button did nothing.
		shown(LevelSetLayer.class);
		tap(480, 920); // level 3
		assertEquals(3, shown(GameLayer.class)._currentLevel);
	}

	@Test
	public void optionsToggleMusicAndSoundResetProgressAndGoBack() {
		tap(MENU_X, MENU_OPTIONS_Y);
		shown(OptionLayer.class);
		tap(400, 691.2f); // music off
		assertEquals(0, G.g_nMusicFlag);
		assertNull(SoundEngine.sharedEngine().currentSound());

		start(); // the process comes back without having been destroyed: the choice is in the preferences
		shown(MenuLayer.class);
		assertEquals(0, G.g_nMusicFlag);
		assertNull(SoundEngine.sharedEngine().currentSound());
		tap(MENU_X, MENU_OPTIONS_Y);
		shown(OptionLayer.class);
		tap(400, 691.2f); // music on
		assertMusic(R.raw.menu);

		tap(400, 524.8f); // sound off
		assertEquals(0, G.g_nSoundFlag);
		effects().clearPlayed();
		// Progress is set in memory just before the reset; index 5 is saved under the key
		// LevelScore6, the same off-by-one as LevelScore3 and index 2 elsewhere.
		G.g_nGameLevel = 7;
		G.g_fLevelScore[5] = 3;
		tap(400, 358.4f); // reset
		// With sound off, the reset tap plays no click.
		assertFalse(effects().wasResourcePlayed(R.raw.buttonclick));
		assertEquals(1, G.g_nGameLevel);
		assertEquals(0, G.g_fLevelScore[5]);
		assertEquals(1, saved().getInt("GameLevel", 0));
		// The default of -1 makes this fail if the key was never written, so it proves that the
		// reset saved a zero.
		assertEquals(0, saved().getInt("LevelScore6", -1));

		tap(400, 524.8f); // sound on
		assertEquals(1, G.g_nSoundFlag);
		tap(400, 192); // back
		shown(MenuLayer.class);
		// Sound was switched back on, so the back tap clicks.
		assertTrue(effects().wasResourcePlayed(R.raw.buttonclick));
	}

	@Test
	public void levelCompleteShowsStarsAndRetriesGoesNextWrappingAfter18OrBackToMenu() {
		// Builds the level-complete scene directly for level 18 with 2 stars, without playing.
		CCDirector.sharedDirector().replaceScene(GameOverLayer.scene(18, 2));
		GameOverLayer over = shown(GameOverLayer.class);
		assertEquals(1, count(over, "image/gameover/level18.png"));
		// A score of 2 shows two filled star images and one empty one.
		assertEquals(2, count(over, "image/play/score1.png"));
		assertEquals(1, count(over, "image/play/score0.png"));
		tap(400, 409.6f); // next
		// Next after level 18 wraps round to level 1; after level 5 it goes to 6.
		assertEquals(1, shown(GameLayer.class)._currentLevel);

		CCDirector.sharedDirector().replaceScene(GameOverLayer.scene(5, 3));
		shown(GameOverLayer.class);
		tap(400, 409.6f);
		assertEquals(6, shown(GameLayer.class)._currentLevel);

		CCDirector.sharedDirector().replaceScene(GameOverLayer.scene(5, 3));
		shown(GameOverLayer.class);
		tap(400, 563.2f); // retry
		assertEquals(5, shown(GameLayer.class)._currentLevel);

		CCDirector.sharedDirector().replaceScene(GameOverLayer.scene(5, 3));
		shown(GameOverLayer.class);
		tap(400, 256); // menu
		shown(MenuLayer.class);
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit the Game?", shadowOf(dialog).getTitle().toString());
		// The negative button keeps the game: the dialog closes, the menu stays, and the activity
		// is not finishing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shown(MenuLayer.class);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets queued main-Looper work run before checking that the positive button finished the
		// activity.
		frames(100);
		assertTrue(activity.isFinishing());
	}
}
