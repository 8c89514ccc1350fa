/*
 * Base for the game's Robolectric tests. Each test starts from a freshly set-up PickingMonkey and
 * drives it only through synthetic MotionEvents on its GL view and through idle time on the main
 * Looper. It then checks the running cocos2d scene, the globals in G and the shadowed sound
 * players. Subclasses chain the helpers: play taps through the menus and waits on each screen with
 * shown, cutRopes swipes across rope nodes, and count and assertMusic check what is shown and
 * heard.
 */
package me.nordelio.monkeybanana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Runs PickingMonkey under Robolectric and plays it through its view: touches in the game's 800 x 1280 space, frames on the main Looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<PickingMonkey> controller;
	PickingMonkey activity;

	@Before
	public void start() {
		// Gives every MediaPlayer source a 60000 ms duration and no preparation delay, so music
		// players can be prepared and started without real media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(PickingMonkey.class).setup();
		activity = controller.get();
		// Drops the effects that start-up itself played, so a test sees only sounds its own steps
		// caused.
		effects().clearPlayed();
	}

	@After
	public void stop() {
		// A test may already have destroyed the activity itself, for example through stop, and
		// then the controller is not driven through destroy a second time.
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	static void frames(long millis) {
		// Advances the main Looper's clock, which runs the director's posted frame callbacks; at
		// 16 ms per frame, 600 ms is about 37 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The layer of the running scene, once a transition to it is over. */
	static <T> T shown(Class<T> type) {
		// Waits 600 ms for the scene change, then asserts that the running scene's first child is
		// exactly that class before casting it.
		frames(600);
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		assertEquals(type, scene.getChildren().get(0).getClass());
		return type.cast(scene.getChildren().get(0));
	}

	void send(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Maps game coordinates (y up) to view pixels: x is scaled by width / WIN_W, and y is
		// flipped as WIN_H - y and then scaled; CCDirector.convertToGL undoes this.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * activity.mGLSurfaceView.getWidth() / G.WIN_W,
				(G.WIN_H - y) * activity.mGLSurfaceView.getHeight() / G.WIN_H, 0);
		activity.mGLSurfaceView.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		send(MotionEvent.ACTION_DOWN, x, y);
		send(MotionEvent.ACTION_UP, x, y);
	}

	void swipe(float x1, float y1, float x2, float y2) {
		send(MotionEvent.ACTION_DOWN, x1, y1);
		// Twenty evenly spaced moves, so the path reaches the rope through intermediate points; at
		// i = 20 the move lands exactly on the end point.
		for (int i = 1; i <= 20; i++)
			send(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20);
		send(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Opens the level from the main menu through level select. */
	GameLayer play(int level) {
		// Unlocks the level if needed, so its button in level select opens it.
		G.g_nGameLevel = Math.max(G.g_nGameLevel, level);
		tap(224, 422.4f);
		shown(LevelSetLayer.class);
		// Buttons sit four to a row, 160 apart from x = 160, with rows 150 apart going down from y
		// = 920; level 6 gives 5 % 4 = 1 → x 320 and 5 / 4 = 1 → y 770.
		tap(160 + (level - 1) % 4 * 160, 920 - (level - 1) / 4 * 150);
		return shown(GameLayer.class);
	}

	/** Swipes across the middle of each rope. */
	void cutRopes(GameLayer game) {
		for (Object rope : game._ropes) {
			ArrayList<?> nodes = ((Rope) rope)._nodes;
			if (!nodes.isEmpty()) {
				// Takes the middle node of each rope; the diagonal swipe from 40 below-left to 40
				// above-right of it crosses the rope there. Ropes with no nodes left are skipped.
				CGPoint p = ((RopeNode) nodes.get(nodes.size() / 2)).getPosition();
				swipe(p.x - 40, p.y - 40, p.x + 40, p.y + 40);
			}
		}
	}

	/** How many of the node's children show that image. */
	static int count(CCNode parent, String image) {
		int n = 0;
		for (CCNode child : parent.getChildren())
			if (child instanceof CCSprite && ((CCSprite) child).getTexture() == CCTextureCache.sharedTextureCache().addImage(image))
				n++;
		return n;
	}

	static ShadowSoundPool effects() {
		// The shadow of the engine's SoundPool, which records each effect played by resource id.
		return shadowOf(SoundEngine.sharedEngine().soundPool());
	}

	static void assertMusic(int resId) {
		// Passes only if the engine's current player is playing and was created from that raw
		// resource.
		MediaPlayer music = SoundEngine.sharedEngine().currentSound();
		assertTrue("music playing", music != null && music.isPlaying());
		assertEquals(resId, shadowOf(music).getSourceResId());
	}
}
