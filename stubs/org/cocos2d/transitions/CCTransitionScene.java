// Stand-in for cocos2d-android's transition scenes: nothing is drawn, so every kind of transition
// is this one; it runs for its duration, then hands over to its scene.
package org.cocos2d.transitions;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCTransitionScene extends CCScene {
	private CCScene inScene_;

	public static CCTransitionScene transition_2(float t, CCScene s) {
		CCTransitionScene transition = new CCTransitionScene();
		transition.inScene_ = s;
		transition.runAction(CCSequence.actions(CCDelayTime.action_3(t), CCCallFunc.action(transition, "finish")));
		return transition;
	}

	/** The orientation only turns what is drawn. */
	public static CCTransitionScene transition_2(float t, CCScene s, int orientation) {
		return transition_2(t, s);
	}

	public void finish() {
		CCDirector.sharedDirector().replaceScene(inScene_);
	}
}
