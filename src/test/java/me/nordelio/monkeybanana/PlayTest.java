package me.nordelio.monkeybanana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;

/** Playing levels (ropes, stars, wins and fails, bubble, mover, in-game buttons) through PickingMonkey's view, with real Box2D stepping on the main Looper's frames. */
public class PlayTest extends GameTest {
	/**
	 * Counts per level, indexed from 0 for level 1.
	 */
	static final int[] ROPES = {1, 3, 3, 4, 2, 2, 4, 3, 4, 3, 4, 2, 2, 3, 4, 3, 2, 6};
	static final int[] OBSTACLES = {0, 1, 0, 0, 0, 0, 0, 0, 2, 8, 1, 0, 1, 0, 4, 0, 1, 6};
	/**
	 * Level numbers between spaces: the level is looked up padded, so " 1 " does not match inside
	 * " 11 ".
	 */
	static final String BUBBLES = "5 6 7 8 10 11 14 15 16 17 18", MOVERS = "12 13 17";

	static boolean running(GameLayer game) {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0) == game;
	}

	/** Home from the level, then Back from level select. */
	void backToMenu() {
		// The level's top bar: pause 536, restart 640, home 744, all at y 1216.
		tap(744, 1216);
		shown(LevelSetLayer.class);
		tap(580, 210);
		shown(MenuLayer.class);
	}

	/** Runs frames until the level stops, at most five seconds. */
	static void playOut(GameLayer game) {
		// 300 frames of 16 ms make 4.8 s; the loop stops as soon as the level does.
		for (int i = 0; i < 300 && game._run; i++)
			frames(16);
	}

	@Test
	public void levelOneIsWonByCuttingItsRopeThroughItsThreeStars() {
		GameLayer game = play(1);
		assertMusic(R.raw.play);
		assertEquals(19, game._world.getBodyCount()); // banana, pin and 17 rope nodes
		cutRopes(game);
		// Only the falling banana is left.
		assertEquals(1, game._world.getBodyCount());
		assertTrue(effects().wasResourcePlayed(R.raw.ropecut));
		float y = game._banana.getPosition().y;
		frames(200);
		assertTrue(game._banana.getPosition().y < y);

		playOut(game);
		assertEquals(3, game._score);
		assertEquals(Monkey.aniMonkeyGet, game._monkey._ani);
		assertTrue(effects().wasResourcePlayed(R.raw.itemcollect));
		assertTrue(effects().wasResourcePlayed(R.raw.bananagot));
		// The complete screen follows a win by 1.5 s, so at 1.4 s the level still runs.
		frames(1400);
		assertTrue(running(game));
		frames(200);
		GameOverLayer over = shown(GameOverLayer.class);
		assertEquals(3, count(over, "image/play/score1.png"));
		// Three stars are saved for level 1, and level 2 is opened.
		assertEquals(3, G.g_fLevelScore[0]);
		assertEquals(2, G.g_nGameLevel);

		start(); // the saved progress is what a new start finds
		assertEquals(2, G.g_nGameLevel);
		assertEquals(3, G.g_fLevelScore[0]);
	}

	@Test
	public void everyLevelLoadsItsLayoutAndRunsUntilCut() {
		for (int level = 1; level <= 18; level++) {
			GameLayer game = play(level);
			String name = " " + level + " ";
			assertEquals(level, game._currentLevel);
			assertEquals("ropes of level" + name, ROPES[level - 1], game._ropes.size());
			assertEquals("obstacles of level" + name, OBSTACLES[level - 1], game._obstacles.size());
			assertEquals("bubble of level" + name, (" " + BUBBLES + " ").contains(name), game._bubble.getVisible());
			assertEquals("mover of level" + name, (" " + MOVERS + " ").contains(name), game._mover.getVisible());
			assertTrue(game._item1.getVisible() && game._item2.getVisible() && game._item3.getVisible());
			// Left uncut, no level may end within a second.
			frames(1000);
			assertTrue("level" + name + "still running", game._run && running(game));
			backToMenu();
		}
	}

	@Test
	public void obstaclesAndLeavingTheScreenFailAndTheLevelLoadsAgain() {
		GameLayer game = play(9); // the banana falls onto a fixed obstacle
		cutRopes(game);
		playOut(game);
		assertFalse(game._banana.getVisible());
		assertEquals(Monkey.aniMonkeyFail, game._monkey._ani);
		assertTrue(effects().wasResourcePlayed(R.raw.destroy));
		// The reload comes 3 s after a fail: it has not happened at 2.8 s and is done by 3.1 s.
		frames(2800);
		assertFalse(game._run);
		frames(300);
		assertTrue(game._run && game._banana.getVisible() && running(game));
		assertEquals(4, game._ropes.size());
		assertEquals(125, game._banana.getPosition().x, 2);
		assertEquals(0, G.g_fLevelScore[8]);
		assertFalse(effects().wasResourcePlayed(R.raw.bananagot));

		backToMenu();
		game = play(2); // cut at once, the banana falls past the moving obstacle and off the screen
		cutRopes(game);
		playOut(game);
		assertTrue(game._banana.getVisible() && game._banana.getPosition().y < 0);
		assertEquals(Monkey.aniMonkeyFail, game._monkey._ani);
		frames(3100);
		Obstacle mover = (Obstacle) game._obstacles.get(0);
		while (mover._v.x > 0 || mover.getPosition().x > 470) // cut in time, it falls onto the obstacle
			frames(16);
		cutRopes(game);
		playOut(game);
		assertFalse(game._banana.getVisible());
		assertTrue(game._banana.getPosition().y > 0);
		// Still 9 from play(9), because play only ever raises the open level.
		assertEquals(9, G.g_nGameLevel);
	}

	@Test
	public void bubbleFloatsTheBananaUntilTappedAndMoverSetsTheMonkeyWalking() {
		GameLayer game = play(6);
		cutRopes(game);
		frames(1000);
		assertTrue(game._banana.isBubble());
		assertFalse(game._bubble.getVisible());
		// Gravity points up while the bubble holds the banana.
		assertTrue(game._world.getGravity().y > 0);
		assertTrue(effects().wasResourcePlayed(R.raw.bubblegot));
		frames(800);
		float y = game._banana.getPosition().y;
		frames(300);
		assertTrue(game._banana.getPosition().y > y);
		tap(game._banana.getPosition().x, game._banana.getPosition().y);
		assertFalse(game._banana.isBubble());
		assertTrue(game._world.getGravity().y < 0);
		assertTrue(effects().wasResourcePlayed(R.raw.bubbledestroy));

		backToMenu();
		game = play(12);
		cutRopes(game);
		frames(600);
		assertFalse(game._mover.getVisible());
		assertTrue(effects().wasResourcePlayed(R.raw.movergot));
		float x = game._monkey.getPosition().x;
		frames(300);
		assertTrue(game._monkey.getPosition().x > x);
		frames(400); // at the right edge it turns back
		// The monkey may pass the right edge by at most one step before turning.
		assertTrue(game._monkey._v < 0 && game._monkey.getPosition().x <= G.WIN_W + Monkey.MONKEY_V);
	}

	@Test
	public void pauseResumeRestartAndHome() {
		GameLayer game = play(1);
		cutRopes(game);
		frames(200);
		tap(536, 1216); // pause
		float y = game._banana.getPosition().y;
		frames(500);
		// No movement at all while paused.
		assertEquals(y, game._banana.getPosition().y, 0);
		assertFalse(game._run);
		tap(536, 1216); // resume
		frames(200);
		assertTrue(game._run && game._banana.getPosition().y < y);

		tap(640, 1216); // restart
		assertEquals(19, game._world.getBodyCount());
		assertEquals(790, game._banana.getPosition().y, 0.01);
		assertEquals(0, game._score);
		frames(500);
		// After a restart the banana hangs on its ropes again.
		assertEquals(790, game._banana.getPosition().y, 1);

		tap(744, 1216); // home
		shown(LevelSetLayer.class);
		assertMusic(R.raw.menu);
	}

	@Test
	public void restartInTheDelayAfterAWinOrAFailCancelsItsEnd() {
		GameLayer game = play(1); // the banana is at the monkey, the complete screen is 1.5 s away
		cutRopes(game);
		playOut(game);
		tap(640, 1216); // restart
		frames(2000);
		assertEquals(1, G.g_nGameLevel); // level 2 is not opened
		assertTrue(game._run && running(game));

		backToMenu();
		game = play(9); // failed, the reload is 3 s away
		cutRopes(game);
		playOut(game);
		tap(640, 1216); // restart
		Object rope = game._ropes.get(0);
		frames(3100);
		// The same rope object shows that the failed level's reload was dropped.
		assertSame(rope, game._ropes.get(0)); // not loaded again
	}
}
