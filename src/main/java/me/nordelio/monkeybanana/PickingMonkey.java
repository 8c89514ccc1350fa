/*
 * Hosts the game as one Android activity. On first creation it goes full screen, builds a cocos2d
 * GL surface view, sets up sound, loads saved game data and starts the director on MenuLayer's
 * scene. Lifecycle callbacks pause and resume the director and background music together, and
 * onDestroy stops them and saves game data. The back key opens an exit confirmation instead of
 * leaving at once. Static fields expose the activity, its context and two handlers to the rest of
 * the game.
 */
package me.nordelio.monkeybanana;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;

public class PickingMonkey extends Activity {
	static {
		// Loads the native library that the libgdx Box2D classes call into; it runs once when the
		// class loads, before onCreate.
		System.loadLibrary("gdx");
	}
	public static PickingMonkey g_this;
	private boolean isCreated = false;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String AD_INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_UNIT_ID";
    int			mAdCount = 0;	
    public static PickingMonkey app;
	protected CCGLSurfaceView mGLSurfaceView;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Go back into immersive mode on focus change
		if (hasFocus) {
			// Sticky immersive flags can be cleared while the window lacks focus, so they are
			// reapplied each time focus returns.
			hideSystemUI();
		}
	}

	@TargetApi(11)
	private void hideSystemUI() {
		// Immersive sticky mode: hide the nav bar and status bar and lay the
		// content out under them so it doesn't resize when they show and hide.
		mGLSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public void onCreate(Bundle savedInstanceState) {	
        app = this;

	 sContext = this;
	// isCreated stops the view and director from being built twice; onDestroy clears it.
	if (!isCreated) {
		 isCreated = true;
		 // turn off all the window title and menu stuff
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // Window features and full-screen flags are set before setContentView, which Android
		 // requires for the no-title request.
		 this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		 super.onCreate(savedInstanceState);
		 g_this = this;
		 
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);

		 // Create a new Handler and use
		 // postDelayed() on the handler.
		 Handler handler = new Handler();

		 final Runnable r = new Runnable()
		 {
		     public void run() 
		     {
		 		if (!nordelioInitialized) {
		 			nordelioInitialized = true;
		 		}	
		     }
		 };
		 // After ten seconds the runnable sets nordelioInitialized to true; nothing else in this
		 // class reads that flag.
		 handler.postDelayed(r, 10000);

		 

		 mGLSurfaceView = new CCGLSurfaceView(this);

		 // RGBA at 8 bits each, a 16-bit depth buffer and no stencil buffer.
		 mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		 CCTexture2D.setDefaultAlphaPixelFormat(Bitmap.Config.ARGB_8888);
		 CCDirector.sharedDirector().setDeviceOrientation(1);

		 // Creates the handlers returned by getHandler and GetAdHandler.
		 InitParam();
		 // Uses mGLSurfaceView, so it must follow the view's creation.
		 hideSystemUI();
		 RelativeLayout l = new RelativeLayout(this);
		 l.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		 l.addView(mGLSurfaceView);
		 setContentView(l);		
		 // Constructing SoundManager sets its static engine and preloads the sounds that the
		 // static play calls depend on.
		 new SoundManager();
		 // Saved flags and progress are loaded before the first scene is built, since scenes such
		 // as OptionLayer read G's values.
		 G.loadGameInfo();
		 CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		 {
			 CCDirector.sharedDirector().setDisplayFPS(false);
			 CCDirector.sharedDirector().setScreenSize(G.WIN_W, G.WIN_H);
			 // Started only after attachInView and setScreenSize, so the first scene lays out at
			 // G.WIN_W by G.WIN_H.
			 CCDirector.sharedDirector().runWithScene( MenuLayer.scene() );
		 }
	}
	}

	@Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the director and background music resume together.
        CCDirector.sharedDirector().resume();
        SoundManager.sharedSoundManager().resumeBackgroundMusic();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        CCDirector.sharedDirector().pause();
       	SoundManager.sharedSoundManager().pauseBackgroundMusic();
    }
    
    protected void onDestroy() {
    	 isCreated = false;
    	SoundManager.stopBackgroundMusic();
		CCDirector.sharedDirector().end();
		// Game data is saved as the activity closes; finishing from the exit dialog leads here.
		G.saveGameInfo();
		super.onDestroy();
		System.gc();
    }
       
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
      if (keyCode == KeyEvent.KEYCODE_BACK) { 
    	  // super is skipped for the back key, so the activity stays open unless the dialog's Yes
    	  // button calls finish().
    	  exitGameDialog();
         return false; 
       } 
      return super.onKeyDown(keyCode, event); 
     }

     public void exitGameDialog()
     {
         AlertDialog.Builder adb = new AlertDialog.Builder(PickingMonkey.this)
             .setIcon(R.drawable.icon)
             .setTitle("Exit the Game?")
             .setMessage("Are you sure?")
             .setNegativeButton("No", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {
                     /* User clicked Cancel */
                 }
             })
             .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int whichButton) {                     
                     finish();
                 }
             });
         adb.create().show();
     }
     
    private void InitParam()
    {
    	mHandler = new Handler();
    	mAdHandler = new Handler();
    }
    
	/**
	 * Make sure our layout works across resolutions
	 */
	private WindowManager.LayoutParams createLayoutParams() {
		DisplayMetrics pDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(pDisplayMetrics);
		int height;
		int width;

		// Fits a centred box of G's aspect ratio inside the display. Example: with a ratio of 0.75
		// on a 1080 by 1920 display, realRatio is 0.5625. That is smaller, so width stays 1080 and
		// height becomes 1440.
		float mRatio = G.WIN_W / G.WIN_H;
		float realRatio = (float)pDisplayMetrics.widthPixels / pDisplayMetrics.heightPixels;
		
		if (realRatio < mRatio) {
			width = pDisplayMetrics.widthPixels;
			height = Math.round(width / mRatio);
		} else {
			height = pDisplayMetrics.heightPixels;
			width = Math.round(height * mRatio);
		}

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height);
		params.gravity = Gravity.CENTER;
		
		return params;
	}
	

	/**
	 * Set in onCreate, so it is null until the activity is first created; the two handlers are
	 * likewise null until InitParam runs.
	 */
	private static Context sContext = null;
	   
	public static Context getContext() {
	       return sContext;
	}
	
	private static Handler mHandler;
	private static Handler mAdHandler;	
	public static Handler getHandler() {
		return mHandler;
	}
	public static Handler GetAdHandler() {
		return mAdHandler;
	}      
	boolean nordelioInitialized;

	    public void showInterstitialAds()
	    {
	    	// Posts to the UI thread only on every second call: the count goes from 0 to 1, then
	    	// on the next call resets to 0 and posts.
	    	if( mAdCount < 1 )
	    		mAdCount ++;
	    	else {
	    		mAdCount = 0;
	    		runOnUiThread(new Runnable() {
	    			public void run() {
		    		}
			});
		}
	}
}
