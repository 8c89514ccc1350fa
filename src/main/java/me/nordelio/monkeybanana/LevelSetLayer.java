/*
 * Shows the level-selection screen: 18 level buttons on a background, each with a score badge,
 * plus a back button. Levels below G.g_nGameLevel show their numbered image and the rest a locked
 * image. onSelect maps the pressed button back to its index through _levelBtns and starts that
 * level in GameLayer, while onBack and keyBackClicked return to the main menu.
 */
package me.nordelio.monkeybanana;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeDownTransition;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class LevelSetLayer extends CCLayer {

	/**
	 * Holds the 18 level buttons in level order, so a button's index here is the zero-based level
	 * onSelect uses.
	 */
	ArrayList _levelBtns = new ArrayList();
	
	LevelSetLayer() {
		String fileName;
		CCSprite sprite;
		
		CCSprite pSprite = CCSprite.sprite("image/levelselect/levelselect.png");
		pSprite.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 0.5f));
		this.addChild(pSprite, 0);

		for (int i=0; i<18; i++) {
			if (i < G.g_nGameLevel)	{
				fileName = String.format("image/levelselect/l%02d.png", i+1);	
			} else {
				fileName = String.format("image/levelselect/level_locked.png");
			}
		
			CCMenuItemImage pLvBtnMenuItem = CCMenuItemImage.item(
				fileName, fileName, this, "onSelect");
			// Lays buttons out four per row: column i%4 puts x at 160, 320, 480 or 640, and row
			// i/4 lowers y by 150 from 920, so i = 5 lands at (320, 770) before dividing by
			// g_Rate.
			pLvBtnMenuItem.setPosition(CGPoint.ccp((160 + i%4*160)/G.g_Rate, (920 - i/4*150)/G.g_Rate));
			
			_levelBtns.add(pLvBtnMenuItem);
			
			// The badge image is chosen by that level's stored score value.
			fileName = String.format("image/levelselect/score%d.png", G.g_fLevelScore[i]);	
			sprite = CCSprite.sprite(fileName);
			sprite.setPosition(CGPoint.ccp(85/G.g_Rate, 10/G.g_Rate));
			pLvBtnMenuItem.addChild(sprite);
		}
		
		CCMenuItem menuarr[] = new CCMenuItem[_levelBtns.size()];
		
		for (int i=0; i<_levelBtns.size(); i++)
			menuarr[i] = (CCMenuItem)_levelBtns.get(i);
		
		CCMenu pMenu = CCMenu.menu(menuarr);
		pMenu.setPosition(0, 0);
		pSprite.addChild(pMenu);

		CCMenuItemImage pBackMenuItem = CCMenuItemImage.item(
				"image/menu/back1.png",
				"image/menu/back2.png",
				this, "onBack"); 
		pBackMenuItem.setPosition(CGPoint.ccp(580/G.g_Rate, 210/G.g_Rate));
		pBackMenuItem.setScale(0.8f);

		pMenu.addChild(pBackMenuItem);

	}
			
	public void onSelect(Object pSender ) {
		int	index = _levelBtns.indexOf(pSender);
		// Presses on locked buttons are ignored; index + 1 is the 1-based level number passed to
		// GameLayer.
		if (index < G.g_nGameLevel) {
			SoundManager.playEffect(R.raw.buttonclick);

			CCScene pScene = GameLayer.scene(index+1);	
			pScene = CCFadeTransition.transition_2(0.5f, pScene);
			CCDirector.sharedDirector().replaceScene(pScene);
		}
	}		
	
	public void onBack(Object pSender) {
		SoundManager.playEffect(R.raw.buttonclick);

		keyBackClicked();
	}
	
	public void gp(Object pSender) {
		SoundManager.playEffect(R.raw.buttonclick);
		
	}

	void keyBackClicked() {
		CCScene pScene = MenuLayer.scene();
		pScene = CCFadeDownTransition.transition_2(0.5f, pScene);
		CCDirector.sharedDirector().replaceScene(pScene);
	}
	
	public static CCScene scene() {
		CCScene pScene = CCScene.node_2();

		CCLayer pLayer = new LevelSetLayer();
		pScene.addChild(pLayer);

		return pScene;
	}	
}
