/*
 * Builds the main menu scene: a full-screen background with Play and Options buttons, and starts
 * the menu music when constructed. Play replaces the scene with level selection behind a
 * half-second fade-up, Options with the options scene behind a zoom-flip, and keyBackClicked
 * closes the hosting activity.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeUpTransition;
import org.cocos2d.transitions.CCZoomFlipAngularTransition;
import org.cocos2d.types.CGPoint;

public class MenuLayer extends CCLayer {

	MenuLayer() {
		CCSprite pSprite = CCSprite.sprite("image/menu/mainmenu.png");
		pSprite.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 0.5f));
		this.addChild(pSprite, 0);

		CCMenuItemImage pPlayMenuItem = CCMenuItemImage.item(
				"image/menu/play1.png",
				"image/menu/play2.png",
				this, "onPlay"); 
		// The menu sits at the origin, so these are screen positions as fractions of the window;
		// at 800 x 1280, Play is at (224, 422.4) and Options at (224, 230.4).
		pPlayMenuItem.setPosition(CGPoint.ccp(G.WIN_W * 0.28f, G.WIN_H * 0.33f));
		
		CCMenuItemImage pOptionsMenuItem = CCMenuItemImage.item(
				"image/menu/option1.png",
				"image/menu/option2.png",
				this, "onOption"); 
		pOptionsMenuItem.setPosition(CGPoint.ccp(G.WIN_W * 0.28f, G.WIN_H * 0.18f));

		CCMenu pMenu = CCMenu.menu(pPlayMenuItem, pOptionsMenuItem);
		pMenu.setPosition(CGPoint.ccp(0, 0));
		this.addChild(pMenu, 1);
		
		SoundManager.playBackgroundMusic(R.raw.menu);
	}
			
	
	public void onPlay(Object pSender) {
		SoundManager.playEffect(R.raw.buttonclick);

		CCScene pScene = LevelSetLayer.scene();	
		pScene = CCFadeUpTransition.transition_2(0.5f, pScene);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public void onOption(Object pSender ) {
		SoundManager.playEffect(R.raw.buttonclick);

		CCScene pScene = OptionLayer.scene();	
		pScene = CCZoomFlipAngularTransition.transition_2(0.5f, pScene, 0);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public static CCScene scene() {
		CCScene pScene = CCScene.node_2();

		CCLayer pLayer = new MenuLayer();
		pScene.addChild(pLayer);

		return pScene;
	}
	
	void keyBackClicked() {
		// Finishes the activity obtained from the director, leaving the game.
		CCDirector.sharedDirector().getActivity().finish(); 
	}
}
