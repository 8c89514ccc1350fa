/*
 * Checks which music and effects a completed level plays, and that nothing plays with both options
 * off. Also checks how the activity's pause, resume and destroy act on the music player, the
 * game's frames and the saved state.
 */
package me.nordelio.monkeybanana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The sound every screen asks for, and the activity's pause, resume and destroy: SoundManager on the SoundEngine stand-in, MediaPlayer and SoundPool under Robolectric. */
public class SoundLifecycleTest extends GameTest {
	@Test
	public void levelCompleteSoundsAndNothingPlaysWithMusicAndSoundOff() {
		GameLayer game = play(1);
		cutRopes(game);
		// Four seconds covers level 1's banana reaching the monkey and the complete screen
		// appearing.
		frames(4000);
		shown(GameOverLayer.class);
		// The complete screen plays no music, only the completion effect.
		assertNull(SoundEngine.sharedEngine().currentSound());
		assertTrue(effects().wasResourcePlayed(R.raw.levelcompletion));

		tap(400, 256); // menu
		shown(MenuLayer.class);
		tap(MenusTest.MENU_X, MenusTest.MENU_OPTIONS_Y);
		shown(OptionLayer.class);
		tap(400, 691.2f); // music off
		tap(400, 524.8f); // sound off
		// Cleared after the option taps, so the checks below see only sounds from the replayed
		// level.
		effects().clearPlayed();
		tap(400, 192);
		shown(MenuLayer.class);
		game = play(1);
		cutRopes(game);
		frames(4000);
		shown(GameOverLayer.class);
		assertNull(SoundEngine.sharedEngine().currentSound());
		assertTrue(effects().getResourcePlaybacks(R.raw.buttonclick).isEmpty());
		assertTrue(effects().getResourcePlaybacks(R.raw.ropecut).isEmpty());
		assertTrue(effects().getResourcePlaybacks(R.raw.levelcompletion).isEmpty());
	}

	@Test
	public void pausingTheActivityPausesTheGameAndItsMusic() {
		GameLayer game = play(1);
		cutRopes(game);
		frames(200);
		// Pausing the activity must stop the music and also the game's frames: the banana's y does
		// not change at all over 500 ms.
		controller.pause();
		MediaPlayer music = SoundEngine.sharedEngine().currentSound();
		assertFalse(music.isPlaying());
		float y = game._banana.getPosition().y;
		frames(500);
		assertEquals(y, game._banana.getPosition().y, 0);

		controller.resume();
		assertMusic(R.raw.play);
		frames(200);
		assertTrue(game._banana.getPosition().y < y);
	}

	@Test
	public void destroyingTheActivityStopsTheMusicAndSavesProgress() {
		tap(MenusTest.MENU_X, MenusTest.MENU_OPTIONS_Y);
		shown(OptionLayer.class);
		tap(400, 524.8f); // sound off, kept in memory only
		G.g_nGameLevel = 6;
		G.g_fLevelScore[4] = 2;
		MediaPlayer music = SoundEngine.sharedEngine().currentSound();
		// Destroys the activity directly; the player reaching END shows that it was released.
		stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

		// Overwrites memory with other values, so the asserts after start pass only if destroy
		// saved the values and start loaded them back.
		G.g_nSoundFlag = 1;
		G.g_nGameLevel = 1;
		G.g_fLevelScore[4] = 0;
		start();
		assertEquals(0, G.g_nSoundFlag);
		assertEquals(1, G.g_nMusicFlag);
		assertEquals(6, G.g_nGameLevel);
		assertEquals(2, G.g_fLevelScore[4]);
		assertMusic(R.raw.menu);
	}
}
