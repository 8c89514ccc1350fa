// Stand-in for cocos2d-android's CCZoomFlipAngularTransition: a CCTransitionScene, as nothing is drawn.
package org.cocos2d.transitions;

public class CCZoomFlipAngularTransition extends CCTransitionScene {
}
