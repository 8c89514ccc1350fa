// Stand-in for cocos2d-android's SoundEngine, written from Monkey Banana's calls: music plays on
// MediaPlayer (one track at a time), effects on SoundPool, each at the volume set.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static SoundEngine sharedEngine_;
	private final SoundPool soundPool_ = new SoundPool.Builder().setMaxStreams(4).build();
	private final HashMap<Integer, Integer> effects_ = new HashMap<Integer, Integer>();
	private final HashMap<Integer, MediaPlayer> sounds_ = new HashMap<Integer, MediaPlayer>();
	private MediaPlayer current_;
	private boolean paused_;
	private float soundsVolume_ = 1, effectsVolume_ = 1;

	public static SoundEngine sharedEngine() {
		if (sharedEngine_ == null)
			sharedEngine_ = new SoundEngine();
		return sharedEngine_;
	}

	public void setSoundVolume(float volume) {
		soundsVolume_ = volume;
		if (current_ != null)
			current_.setVolume(volume, volume);
	}

	public float getSoundsVolume() {
		return soundsVolume_;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume_ = volume;
	}

	public float getEffectsVolume() {
		return effectsVolume_;
	}

	public void preloadSound(Context ctx, int resId) {
		if (!sounds_.containsKey(resId)) {
			MediaPlayer player = MediaPlayer.create(ctx, resId);
			if (player != null)
				sounds_.put(resId, player);
		}
	}

	/** Plays the track from where it stood; the one playing before is paused. */
	public void playSound(Context ctx, int resId, boolean loop) {
		preloadSound(ctx, resId);
		MediaPlayer player = sounds_.get(resId);
		if (player == null)
			return;
		if (current_ != null && current_ != player && current_.isPlaying())
			current_.pause();
		current_ = player;
		paused_ = false;
		player.setLooping(loop);
		player.setVolume(soundsVolume_, soundsVolume_);
		player.start();
	}

	public void pauseSound() {
		if (current_ != null && current_.isPlaying()) {
			current_.pause();
			paused_ = true;
		}
	}

	public void resumeSound() {
		if (paused_) {
			current_.start();
			paused_ = false;
		}
	}

	/** Stops and releases every track. */
	public void realesAllSounds() {
		for (MediaPlayer player : sounds_.values())
			player.release();
		sounds_.clear();
		current_ = null;
		paused_ = false;
	}

	/** The track playing or paused, null when none; for the host's checks. */
	public MediaPlayer currentSound() {
		return current_;
	}

	public void preloadEffect(Context ctx, int resId) {
		if (!effects_.containsKey(resId))
			effects_.put(resId, soundPool_.load(ctx, resId, 1));
	}

	public void playEffect(Context ctx, int resId) {
		preloadEffect(ctx, resId);
		soundPool_.play(effects_.get(resId), effectsVolume_, effectsVolume_, 1, 0, 1f);
	}

	/** The pool the effects play on; for the host's checks. */
	public SoundPool soundPool() {
		return soundPool_;
	}
}
