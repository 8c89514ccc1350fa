// Stand-in for cocos2d-android's CCFadeTransition: a CCTransitionScene, as nothing is drawn.
package org.cocos2d.transitions;

public class CCFadeTransition extends CCTransitionScene {
}
