// Stand-in for cocos2d-android's CCAnimate: steps its sprite through the animation's frames.
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCFiniteTimeAction {
	private final CCAnimation animation_;

	protected CCAnimate(CCAnimation animation) {
		super(animation.frames().size() * animation.delay());
		animation_ = animation;
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	/**
	 * No original frame is restored when done, unlike cocos2d-android's CCAnimate by default.
	 */
	@Override
	public void step(float dt) {
		super.step(dt);
		ArrayList<CCSpriteFrame> frames = animation_.frames();
		int index = Math.min((int) (elapsed / animation_.delay()), frames.size() - 1);
		((CCSprite) target).setDisplayFrame(frames.get(index));
	}
}
