// Stand-in for cocos2d-android's CCFadeDownTransition: a CCTransitionScene, as nothing is drawn.
package org.cocos2d.transitions;

public class CCFadeDownTransition extends CCTransitionScene {
}
