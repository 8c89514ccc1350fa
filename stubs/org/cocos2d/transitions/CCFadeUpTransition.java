// Stand-in for cocos2d-android's CCFadeUpTransition: a CCTransitionScene, as nothing is drawn.
package org.cocos2d.transitions;

public class CCFadeUpTransition extends CCTransitionScene {
}
