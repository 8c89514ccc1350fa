// Stand-in for cocos2d-android's CCAnimation: sprite frames shown one after another, each for delay seconds.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	private final float delay_;
	private final ArrayList<CCSpriteFrame> frames_;

	CCAnimation(float delay, ArrayList<CCSpriteFrame> frames) {
		delay_ = delay;
		frames_ = frames;
	}

	/**
	 * The name is dropped here; cocos2d-android's CCAnimation keeps it as the animation's name.
	 */
	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(delay, new ArrayList<CCSpriteFrame>());
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(delay, new ArrayList<CCSpriteFrame>(frames));
	}

	public void addFrame(CCSpriteFrame frame) {
		frames_.add(frame);
	}

	public float delay() {
		return delay_;
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames_;
	}
}
