/*
 * Wraps the cocos2d SoundEngine. Construction stores the shared engine in a static field, sets
 * both volumes to full and preloads three long tracks and eight effects. Static play methods check
 * G's music and sound flags before playing, so callers need not. Instance methods pause, resume
 * and adjust volumes. PickingMonkey constructs an instance directly at start-up, while
 * sharedSoundManager lazily creates its own.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager 
{
	public static SoundManager _sharedSound = null;
	/**
	 * Static so the static play methods work once any instance has been constructed.
	 */
	static SoundEngine soundEngine;
	/**
	 * Only stored and returned here; the play methods consult G's flags instead.
	 */
	boolean mbBackgroundMute;
	boolean mbEffectMute;

	public static SoundManager sharedSoundManager()
	{
		if( _sharedSound == null) {
			_sharedSound = new SoundManager();
		}
		return _sharedSound;
	}
	
	public  SoundManager()
	{
		soundEngine = SoundEngine.sharedEngine();
		soundEngine.setSoundVolume(1.0f);
		soundEngine.setEffectsVolume(1.0f);
		loadData();
	}
	
    public void loadData() {
    	// Long tracks are played through playSound as looped background music; the effects below
    	// go through playEffect.
    	soundEngine.preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.levelcompletion );        
    	soundEngine.preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.play );        
    	soundEngine.preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.menu );        

    	

    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.destroy );        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bananagot );        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bubbledestroy );        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bubblegot );        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.buttonclick );        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.itemcollect);        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.movergot);        
    	soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.ropecut );        
    }
        
  public static void playEffect(int sound)  {
  	
      // Nothing plays while the sound flag is 0.
      if(G.g_nSoundFlag!=0)   soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), sound);
  }
      
  public static void playBackgroundMusic(int sound) {  	  	
    	if(G.g_nMusicFlag!=0){
        	// Releasing first leaves only the new track playing.
        	soundEngine.realesAllSounds();
            // true makes the track loop.
            soundEngine.playSound( CCDirector.sharedDirector().getActivity(), sound, true);
    	}
  }

  public static void stopBackgroundMusic()
  {
      soundEngine.realesAllSounds();
  }
      

  public void pauseBackgroundMusic() {
  	// Called from PickingMonkey.onPause, paired with resumeBackgroundMusic in onResume.
  	soundEngine.pauseSound();
  }

  public void resumeBackgroundMusic() {
  	soundEngine.resumeSound();
  }

  public void setBackgroundMusicMute(boolean bMute) {
  	mbBackgroundMute = bMute;
  }
  public void setEffectMute(boolean bMute)
  {
	mbEffectMute = bMute;
  }
  public boolean getBackgroundMusicMuted()
  {
	  return mbBackgroundMute;
  }
  public boolean  getEffectMuted()
  {
	  return mbEffectMute;
  }

  public float backgroundVolume() {
  	return soundEngine.getSoundsVolume();
  }
  public void setBackgroundVolume(float fVolume)
  {
	  // Background volume is the engine's sound volume; effects have a separate volume.
	  soundEngine.setSoundVolume(fVolume);
  }  
    
  public void setEffectVolume(float fVolume)
  {
	  soundEngine.setEffectsVolume(fVolume);
  }
  public float effectVolume() {
  	return soundEngine.getEffectsVolume();
  }  	
    
}
