/*
 * Builds the options screen: a background, music and sound toggles, a progress reset button and a
 * back button, all in one menu. Each toggle starts at the index held in G's flag, and its handler
 * flips that flag, so index 0 shows the off image and 1 the on image. The music flag is also
 * written to shared preferences. Back returns to MenuLayer through a zoom-flip transition.
 */
package me.nordelio.monkeybanana;

import android.app.Activity;
import android.content.SharedPreferences;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCZoomFlipAngularTransition;

public class OptionLayer extends CCLayer
{

    public OptionLayer(){
    	CCSprite background;

    	background = CCSprite.sprite("image/menu/option_bg.png");
    	background.setPosition(G.WIN_W*0.5f, G.WIN_H*0.5f);
    	addChild(background,0);
	
    	CCMenuItemImage btnMusicOff = CCMenuItemImage.item("image/menu/music_off.png","image/menu/music_off.png");
		CCMenuItemImage btnMusicOn = CCMenuItemImage.item("image/menu/music_on.png","image/menu/music_on.png");

		// The toggle advances its own selected index on each tap before calling onMusicOn by name,
		// so the handler only has to keep G.g_nMusicFlag in step with it.
		CCMenuItemToggle toggleMusic = CCMenuItemToggle.item(this, "onMusicOn", btnMusicOff,btnMusicOn);
		toggleMusic.setSelectedIndex(G.g_nMusicFlag);
		// Items sit at 0.54, 0.41, 0.28 and 0.15 of window height, 0.13 apart; with the menu
		// placed at (0,0) these are layer coordinates.
		toggleMusic.setPosition(G.WIN_W*0.5f, G.WIN_H*0.54f);
	
    	CCMenuItemImage btnSoundOff = CCMenuItemImage.item("image/menu/sound_off.png","image/menu/sound_off.png");
		CCMenuItemImage btnSoundOn = CCMenuItemImage.item("image/menu/sound_on.png","image/menu/sound_on.png");
    	CCMenuItemToggle toggleSound = CCMenuItemToggle.item(this, "onSoundOn", btnSoundOff,btnSoundOn);
		toggleSound.setSelectedIndex(G.g_nSoundFlag);
		toggleSound.setPosition(G.WIN_W*0.5f, G.WIN_H*0.41f);

		CCMenuItemImage btnReset = CCMenuItemImage.item("image/menu/reset1.png", "image/menu/reset2.png", this, "onReset");
		btnReset.setPosition(G.WIN_W*0.5f, G.WIN_H*0.28f);

		CCMenuItemImage btnBack = CCMenuItemImage.item("image/menu/back1.png", "image/menu/back2.png", this, "onBack");
		btnBack.setPosition(G.WIN_W*0.5f, G.WIN_H*0.15f);
          
    	CCMenu mainMenu = CCMenu.menu(toggleMusic, toggleSound, btnReset, btnBack);
    	mainMenu.setPosition(0,0);
    	addChild(mainMenu, 1);
    }
        
    public void onMusicOn(Object sender)
    {
        // The click plays before the flag changes; playEffect checks the sound flag, not this one.
        SoundManager.playEffect(R.raw.buttonclick );

    	if(G.g_nMusicFlag==0)  {
        	// The flag is set to 1 before playBackgroundMusic is called, because that method plays
        	// only when the music flag is nonzero.
        	G.g_nMusicFlag = 1;
            SoundManager.playBackgroundMusic(R.raw.menu);        
    	}
    	else{
        	G.g_nMusicFlag = 0;
            SoundManager.stopBackgroundMusic();
     	}

    	// Saves under key "MusicFlag" in preferences file "MonkeyBanana"; commit writes
    	// synchronously before returning.
    	SharedPreferences prefs = CCDirector.sharedDirector().getActivity().getSharedPreferences("MonkeyBanana", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt("MusicFlag", G.g_nMusicFlag);
    	editor.commit();
    }        

    public void onSoundOn(Object sender)
    {
        // Since the click plays before the flip, turning sound off still clicks while turning it
        // on is silent.
        SoundManager.playEffect(R.raw.buttonclick );
    	if(G.g_nSoundFlag==0)   		G.g_nSoundFlag = 1;
    	else G.g_nSoundFlag = 0;
    }    
    
    public void onReset(Object sender){
        SoundManager.playEffect(R.raw.buttonclick );
		// Clears scores for levels 1 through 18, then sets the current level back to 1.
		for(int i=0; i<18; i++)	
		{
			G.saveLevelScore(i+1, 0, true);
		}

		G.saveGameLevel( 1, true );
    }
    
    public void onBack(Object sender){
        SoundManager.playEffect(R.raw.buttonclick );

    	keyBackClicked();
   		
    }

    public void keyBackClicked(){
    	CCScene pScene = MenuLayer.scene();
    	// Wraps the menu scene in a 0.5 second transition, which replaceScene then runs.
    	pScene = CCZoomFlipAngularTransition.transition_2(0.5f, pScene, 0);    	
    	CCDirector.sharedDirector().replaceScene(pScene);
    	
    }

    public static CCScene scene()
    {
        // Wraps a fresh layer in a new scene, the form that replaceScene and runWithScene take.
        CCScene scene = CCScene.node_2();
        CCLayer layer = new OptionLayer();
        scene.addChild(layer);

        return scene;    	
    }    
}
