/*
 * Runs the game as a Cocos2d-x activity and passes Android lifecycle events, new intents, the back
 * key and activity results on to optional SDK plugin classes, which it finds by name through
 * reflection. Each relay loads a class with Class.forName and calls a method by name, either
 * statically or on a fresh object with no constructor arguments. A missing class or method is
 * caught, so the game runs with whatever plugins are packaged. PluginWrapper gets its own init,
 * start, pause, resume and destroy calls alongside these. Static fields hold the live activity and
 * a handler so static entry points can reach them, and a wake lock keeps the screen bright while
 * auto-lock is off.
 */
package com.quadelor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.InvocationTargetException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * The static entry points below reach the activity through msGameMain. All of them except
 * getVersion, which checks for null, must only be called after onCreate has run initsdk.
 */
public class QuadeLor extends Cocos2dxActivity {
	static {
		// Loads the native library when the class is initialised, before any instance exists, so
		// nativeInit is bound by the time initsdk calls it.
		System.loadLibrary("game");
	}
	
	/**
	 * The running activity. initsdk sets it, and every static method and the handler read it. It
	 * stays null until onCreate has run.
	 */
	static QuadeLor msGameMain;
	/**
	 * Created in initsdk with the no-argument Handler constructor, so it is bound to the looper of
	 * the thread running onCreate. PlayMovieByFile posts to it.
	 */
	private static Handler mHandler;

	// 唤醒锁，用于保持屏幕常亮
	protected PowerManager.WakeLock mWakeLock;
	// 自动锁屏的标志
	protected boolean mAutoLockScreen;
	
	/**
	 * Auto-lock starts enabled, so the first onResume holds no wake lock. Both bindPayService
	 * calls run before initsdk, and each one is skipped silently when its class or method is
	 * absent or the call throws.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Log.d("dasdasd", "daDAdadA");
    	// True means the screen may lock normally. onResume hands this flag to updatePowerManager,
    	// and the two static toggles below change it.
    	mAutoLockScreen = true;
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTX");
        	if (clz != null)
        	{
        		// invoke gets the Class object as its receiver. For a static method the receiver
        		// is ignored, so this is a plain static call with no arguments.
        		clz.getMethod("bindPayService").invoke(clz);
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTXZGJJ");
        	if (clz != null)
        	{
        		clz.getMethod("bindPayService").invoke(clz);
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
    	initsdk();
	}
	
	/**
	 * Publishes this activity to msGameMain first, so the handler and the static calls can reach
	 * it. It then brings up plugins in a fixed order: PluginWrapper.init with this activity, the
	 * native init, and PluginWrapper.OnCreate. The movie handler is built last.
	 */
	private void initsdk() {
		msGameMain = this;
		Log.d("aaaaa", "aaaaa: ");
		try {
			// Reads the application meta-data from the manifest by passing GET_META_DATA. A
			// NameNotFoundException is only printed, and startup continues.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			appInfo.metaData.getString("TDGA_APP_ID");
        	appInfo.metaData.getString("TDGA_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
		}
		// initialize plugins
        PluginWrapper.init(this);
        nativeInit();
        PluginWrapper.OnCreate();
        
		// Handles only messages whose what is 10, the code PlayMovieByFile sends. Any other
		// message falls through and does nothing.
		mHandler  = new Handler(){
            @Override
            public void handleMessage(Message msg){
            	if(msg.what == 10) {
            		try{
            			// Opens MediaPlayerActivity using the stored activity as the context. If
            			// starting it throws, the catch calls MediaPlayerActivity.nativeInit
            			// instead.
            			Intent intent = new Intent();
            			intent.setClass(QuadeLor.msGameMain, MediaPlayerActivity.class);
            			QuadeLor.msGameMain.startActivity(intent);
                		Log.d("aaaaa", "aaaaa: ");
            		} 
            		catch(Exception e){
            			MediaPlayerActivity.nativeInit();
            		}
					
            	}
            }
        };
	}
 
	/**
	 * Passes the new intent to three plugin classes in turn, each through a static method that
	 * takes one Intent. Unlike most relays here, their failures are printed as stack traces rather
	 * than dropped.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.QH360Wrapper");
        	if (clz != null)
        	{
        		// getMethod matches the exact parameter type Intent.class. A plugin method
        		// declared with a different parameter type raises NoSuchMethodException, which is
        		// only printed.
        		clz.getMethod("newIntent", android.content.Intent.class).invoke(clz, intent);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        } catch (InvocationTargetException e) {
        	e.printStackTrace();
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTX");
        	if (clz != null)
        	{
        		// UserTX and UserTXZGJJ both receive the intent through a method named
        		// newIntentParam, while the QH360Wrapper call above uses newIntent.
        		clz.getMethod("newIntentParam", android.content.Intent.class).invoke(clz, intent);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        } catch (InvocationTargetException e) {
        	e.printStackTrace();
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTXZGJJ");
        	if (clz != null)
        	{
        		clz.getMethod("newIntentParam", android.content.Intent.class).invoke(clz, intent);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        } catch (IllegalAccessException e) {
        	e.printStackTrace();
        } catch (InvocationTargetException e) {
        	e.printStackTrace();
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Creates the GL surface that the Cocos2d-x activity renders into and registers it with
	 * PluginWrapper before returning it. Plugins therefore hold the same view the engine uses.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);        
		PluginWrapper.setGLSurfaceView(glSurfaceView);
		return glSurfaceView;
	}
	
	/**
	 * Calls super first, then releases any wake lock; passing true never acquires a new one. It
	 * then tears down PluginWrapper and gives each plugin its destroy hook. Every plugin failure
	 * here is caught, so one failing plugin never stops the later ones.
	 */
	@Override
    protected void onDestroy()
	{
        super.onDestroy();
        updatePowerManager(true);
        PluginWrapper.Destory();
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
        	if (clz != null)
        	{
        		clz.getMethod("destory").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        } 
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserXuanYun");
        	if (clz != null)
        	{
        		clz.getMethod("onDestroy").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHW");
        	if(clz != null)
        	{
        		// UserHW, UserHONOR and UserMZ have destroy called as an instance method on a new
        		// object from newInstance. That needs an accessible constructor with no arguments,
        		// and InstantiationException is caught for the case where there is none.
        		clz.getMethod("destroy").invoke(clz.newInstance());
        	}
    	} catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHONOR");
        	if(clz != null)
        	{
        		clz.getMethod("destroy").invoke(clz.newInstance());
        	}
    	} catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserMZ");
        	if(clz != null)
        	{
        		clz.getMethod("destroy").invoke(clz.newInstance());
        	}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}catch(IllegalArgumentException e){
    		e.printStackTrace();
    	}catch (IllegalAccessException e) {
    		e.printStackTrace();
    	}catch (InvocationTargetException e) {
    		e.printStackTrace();
    	}catch(InstantiationException e){
    		e.printStackTrace();
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserUC");
        	if(clz != null)
        	{
        		clz.getMethod("destory").invoke(clz);
        	}
    	} catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
    	}
    }    
    
	/**
	 * Each plugin pause hook runs before PluginWrapper.Pause. The wake lock is then released
	 * whatever mAutoLockScreen says, so no lock from this activity stays held while it is paused.
	 */
	@Override
    protected void onPause() {
    	super.onPause();
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
        	if (clz != null)
        	{
        		clz.getMethod("pause").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserOPPO");
        	if(clz != null)
        	{
        		clz.getMethod("onPause").invoke(clz);
        	}
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHW");
        	if(clz != null)
        	{
        		// Here UserHW pause is invoked statically, while its destroy hook in onDestroy
        		// runs on a new instance. Each hook must be declared to match how it is called.
        		clz.getMethod("pause").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHONOR");
        	if(clz != null)
        	{
        		clz.getMethod("pause").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserWDJ");
        	if(clz != null)
        	{
        		clz.getMethod("onPause").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserMZ");
        	if(clz != null)
        	{
        		clz.getMethod("pause").invoke(clz);
        	}
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
       
        PluginWrapper.Pause();
        updatePowerManager(true);
    }

    /**
     * Mirrors onPause in the other direction: plugin resume hooks first, then
     * PluginWrapper.Resume, then the wake lock is restored from mAutoLockScreen. Example: after
     * DisableAutoLockScreen the flag is false, onPause releases the lock, and this method acquires
     * a fresh one.
     */
    @Override
    protected void onResume() {
    	super.onResume();
        Log.d("onResumeonResumeonResume", "onResumeonResume");
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
        	if (clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserXuanYun");
        	if (clz != null)
        	{
        		clz.getMethod("onResume").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserOPPO");
        	if(clz != null)
        	{
        		clz.getMethod("onResume").invoke(clz);
        	}
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
        
        try
        {
        	// UserMMY is asked to checkLogin every time the activity returns to the foreground,
        	// not only the first time.
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserMMY");
        	if (clz != null)
        	{
        		clz.getMethod("checkLogin").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHW");
        	if(clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHONOR");
        	if(clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserWDJ");
        	if(clz != null)
        	{
        		clz.getMethod("onResume").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserNd91");
        	if(clz != null)
        	{
        		clz.getMethod("onResume").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTXZGJJ");
        	if (clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTX");
        	if (clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserMZ");
        	if(clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);
        	}
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserCH");
        	if(clz != null)
        	{
        		clz.getMethod("resume").invoke(clz);
        	}
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
        
        PluginWrapper.Resume();
        // Uses the stored flag rather than a constant. This way the choice made through
        // DisableAutoLockScreen or EnableAutoLockScreen survives any number of pause and resume
        // cycles.
        updatePowerManager(mAutoLockScreen);
    }
    
    /**
     * 设置应用唤醒锁
     * 
     * @param autoLock
     */
    private void updatePowerManager(boolean autoLock) {
        if (null != mWakeLock) {
            // Each acquire is matched by exactly one release. The field is cleared so a later call
            // does not release the same lock a second time.
            mWakeLock.release();
            mWakeLock = null;
        }
        if (!autoLock) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The lock is acquired with no timeout. It stays held until the next call to this
            // method with true, which onPause and onDestroy both make.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
            mWakeLock.acquire();
        }
    }
    
    /**
     * 保持屏幕常亮
     */
    public static void DisableAutoLockScreen() {
        // Stores the flag on the activity so the next onResume applies it again, then takes the
        // lock at once. If msGameMain is still null, this line throws NullPointerException.
        msGameMain.mAutoLockScreen = false;
        msGameMain.updatePowerManager(false);
    }

    public static void EnableAutoLockScreen() {
        // Clears the keep-awake choice and releases any held lock right away. Later onResume calls
        // then keep it released.
        msGameMain.mAutoLockScreen = true;
        msGameMain.updatePowerManager(true);
    }
    /**
     * 退出游戏
     */
    public static void onCloseGame() {
    	// Tears down PluginWrapper, finishes the activity and lets UserMMY finish, then ends the
    	// process with System.exit(0). Because exit comes straight after finish, callbacks that
    	// finish would trigger, such as onDestroy, may not get to run.
    	PluginWrapper.Destory();
    	msGameMain.finish();
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserMMY");
        	if (clz != null)
        	{
        		clz.getMethod("finish").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
    	System.exit(0);
		return;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key goes to super. On back, each known
		// SDK's exit method is tried in turn. The default confirmation dialog appears only when
		// none of the twelve tracked plugin classes could be loaded.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Each variable stays null unless its class loads. It is assigned before the exit
			// call, so a class that loads but whose exit call throws still counts as present.
			// UserLX is the exception, because it resets its variable on failure.
			Class<?> vivoClass = null;
			Class<?> qh360Class = null;
			Class<?> nd91Class = null;
			Class<?> ucClass = null;
			Class<?> lxClass = null;
			Class<?> oppoClass = null;
			Class<?> baiduClass = null;
			Class<?> m4399Class = null;
			Class<?> jlClass = null;
			Class<?> chClass = null;
			Class<?> wdjClass = null;
			Class<?> xmClass = null;

			try {
				jlClass = Class.forName("org.cocos2dx.plugin.UserJL");
				if(jlClass != null)
				{
					jlClass.getMethod("exit").invoke(jlClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				chClass = Class.forName("org.cocos2dx.plugin.UserCH");
				if(chClass != null)
				{
					chClass.getMethod("exit").invoke(chClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				baiduClass = Class.forName("org.cocos2dx.plugin.UserBaiDu");
				if(baiduClass != null)
				{
					// UserBaiDu exit takes one String parameter. getMethod looks it up by that
					// signature, and the literal App is passed as the argument.
					baiduClass.getMethod("exit", new Class[]{String.class}).invoke(baiduClass, "App");
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				oppoClass = Class.forName("org.cocos2dx.plugin.UserOPPO");
				if(oppoClass != null)
				{
					oppoClass.getMethod("exit").invoke(oppoClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				nd91Class = Class.forName("org.cocos2dx.plugin.UserNd91");
				if(nd91Class != null)
				{
					nd91Class.getMethod("ndExit").invoke(nd91Class);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				qh360Class = Class.forName("org.cocos2dx.plugin.UserQH360");
				if(qh360Class != null)
				{
					qh360Class.getMethod("doSdkQuit").invoke(qh360Class);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				ucClass = Class.forName("org.cocos2dx.plugin.UserUC");
				if(ucClass != null)
				{
					ucClass.getMethod("exitSDK").invoke(ucClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				wdjClass = Class.forName("org.cocos2dx.plugin.UserWDJ");
				if(wdjClass != null)
				{
					wdjClass.getMethod("exitSDK").invoke(wdjClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}

			try
	        {
	        	// mzClass is local to this block and is not part of the presence check below. A
	        	// packaged UserMZ on its own therefore does not stop the default dialog.
	        	Class<?> mzClass = Class.forName("org.cocos2dx.plugin.UserMZ");
	        	if(mzClass != null)
	        	{
	        		mzClass.getMethod("exitSDK").invoke(mzClass);
	        	}
	        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
			
			// The LX call has its own inner try because it needs a new instance. Only
			// ClassNotFoundException reaches the outer catch, and in that case lxClass stays null.
			try {
				lxClass = Class.forName("org.cocos2dx.plugin.UserLX");
				if(lxClass != null)
				{
					try {
						lxClass.getMethod("exitGame").invoke(lxClass.newInstance());
					} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
						e.printStackTrace();
						// a failed exit call falls back to the default exit dialog
						lxClass = null;
					}
				}
			} catch (ClassNotFoundException e) {	    		
	    	}
			
			try {
				m4399Class = Class.forName("org.cocos2dx.plugin.UserM4399");
				if(m4399Class != null)
				{
					m4399Class.getMethod("exitGame").invoke(m4399Class);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				vivoClass = Class.forName("org.cocos2dx.plugin.UserVIVO");
				if (vivoClass != null)
				{
					vivoClass.getMethod("exitSDK").invoke(vivoClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
			try {
				xmClass = Class.forName("org.cocos2dx.plugin.UserXM");
				if (xmClass != null)
				{
					xmClass.getMethod("exitSDK").invoke(xmClass);
				}
			} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			}
		
			// The empty branch means some plugin was found, so its own exit flow takes over.
			// Example: if only UserOPPO is packaged, oppoClass is non-null and no dialog is shown.
			// If no tracked plugin is packaged, all twelve are null and the dialog is built.
			if ((vivoClass != null) || (qh360Class != null) || (nd91Class != null) || (ucClass != null) 
					|| (lxClass != null) || (oppoClass != null) || (baiduClass != null) 
					|| (m4399Class != null) || (jlClass != null) || (chClass != null) || (wdjClass != null) || (xmClass != null))
			{
			}
			else
			{
				// The dialog uses msGameMain as its context. Confirming calls onCloseGame, and
				// cancelling only dismisses the dialog.
				new AlertDialog.Builder(msGameMain)
				.setTitle("退出游戏")
				.setMessage("指挥官真的想退出游戏吗？")
				.setPositiveButton("确定", 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								onCloseGame();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						}).create().show();
			}
			// Returns true for the back key whichever branch ran, so the key press is consumed
			// here and never passed to super.onKeyDown.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
    
	/**
	 * PluginWrapper.Start runs before the UserHW and UserHONOR start hooks. This is the reverse of
	 * onPause, where PluginWrapper is called last.
	 */
	@Override
    protected void onStart() {
        super.onStart();
        PluginWrapper.Start();
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHW");
        	if(clz != null)
        	{
        		clz.getMethod("start").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHONOR");
        	if(clz != null)
        	{
        		clz.getMethod("start").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
    }

	@Override
    protected void onStop() {
        // super.onStop runs first, then the plugins get their stop hooks. Failures from UserTX and
        // UserTXZGJJ are printed, while those from the other plugins are dropped silently.
        super.onStop();
        
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHW");
        	if(clz != null)
        	{
        		clz.getMethod("stop").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
    	{
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserHONOR");
        	if(clz != null)
        	{
        		clz.getMethod("stop").invoke(clz);
        	}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
    	}
        try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserBaiDu");
        	if (clz != null)
        	{
        		clz.getMethod("stop").invoke(clz);
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        } 
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserXuanYun");
        	if (clz != null)
        	{
        		clz.getMethod("onStop").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTX");
        	if (clz != null)
        	{
        		clz.getMethod("stop").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }catch (IllegalAccessException e) {
        	e.printStackTrace();
        }catch (InvocationTargetException e) {
        	e.printStackTrace();
        }catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTXZGJJ");
        	if (clz != null)
        	{
        		clz.getMethod("stop").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }catch (IllegalAccessException e) {
        	e.printStackTrace();
        }catch (InvocationTargetException e) {
        	e.printStackTrace();
        }catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
    	try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserNd91");
        	if(clz != null)
        	{
        		clz.getMethod("onResume").invoke(clz);
        	}
        } catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
	}
	
	@Override
	protected void onRestart()
	{
		// Only UserTX and UserTXZGJJ receive a restart hook. On a restart the activity calls this
		// before onStart, so these hooks run ahead of the start relays.
		super.onRestart();
		try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTX");
        	if (clz != null)
        	{
        		clz.getMethod("restart").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }catch (IllegalAccessException e) {
        	e.printStackTrace();
        }catch (InvocationTargetException e) {
        	e.printStackTrace();
        }catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
		try
        {
        	Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTXZGJJ");
        	if (clz != null)
        	{
        		clz.getMethod("restart").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException e) {
        	e.printStackTrace();
        }catch (IllegalArgumentException e) {
        	e.printStackTrace();
        }catch (IllegalAccessException e) {
        	e.printStackTrace();
        }catch (InvocationTargetException e) {
        	e.printStackTrace();
        }catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
	}

	/**
	 * Lets UserVIVO see the back press before super does the default handling. The plugin hook
	 * runs first even when super goes on to close the activity.
	 */
	@Override
    public void onBackPressed() {
		try
        {
			Class<?> clz = Class.forName("org.cocos2dx.plugin.UserVIVO");
        	if (clz != null)
        	{
        		clz.getMethod("onBackPressed").invoke(clz);	
        	}    	
        }catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
        }		
    	super.onBackPressed();
    }

    /**
     * super runs first, then each plugin listed below is tried in turn. Most relays call
     * activityResult on a new object made for this one call. Failures are caught one block at a
     * time, so an absent plugin does not stop the later ones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	try
    	{
    		Class<?> clz = Class.forName("org.cocos2dx.plugin.UserQH360");
    		if(clz != null)
    		{
    			clz.getMethod("activityResult", int.class, int.class, android.content.Intent.class).invoke(clz.newInstance(), requestCode, resultCode, data);
    		}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	} catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		e.printStackTrace();
    	} catch (InvocationTargetException e) {
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}catch(InstantiationException e){
    		e.printStackTrace();
    	}
    	try
    	{
    		Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTX");
    		if(clz != null)
    		{
    			clz.getMethod("activityResult", int.class, int.class, android.content.Intent.class).invoke(clz.newInstance(), requestCode, resultCode, data);
    		}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	} catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		e.printStackTrace();
    	} catch (InvocationTargetException e) {
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}catch(InstantiationException e){
    		e.printStackTrace();
    	}
    	try
    	{
    		Class<?> clz = Class.forName("org.cocos2dx.plugin.UserTXZGJJ");
    		if(clz != null)
    		{
    			clz.getMethod("activityResult", int.class, int.class, android.content.Intent.class).invoke(clz.newInstance(), requestCode, resultCode, data);
    		}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	} catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		e.printStackTrace();
    	} catch (InvocationTargetException e) {
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}catch(InstantiationException e){
    		e.printStackTrace();
    	}
    	try
    	{
    		Class<?> clz = Class.forName("org.cocos2dx.plugin.UserCH");
    		if(clz != null)
    		{
    			clz.getMethod("activityResult", int.class, int.class, android.content.Intent.class).invoke(clz.newInstance(), requestCode, resultCode, data);
    		}
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	} catch (IllegalArgumentException e) {
    		e.printStackTrace();
    	} catch (IllegalAccessException e) {
    		e.printStackTrace();
    	} catch (InvocationTargetException e) {
    		e.printStackTrace();
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}catch(InstantiationException e){
    		e.printStackTrace();
    	}
    	try
    	{
    		Class<?> clz = Class.forName("org.cocos2dx.plugin.UserVIVO");
    		if(clz != null)
    		{
    			// UserVIVO gets no raw result. The outcome is read from the pay_result flag in the
    			// pay_info bundle and picks paySucceed or payFailed. A null data intent skips
    			// both.
    			if(data != null){
        			Bundle bundle = data.getBundleExtra("pay_info");
        			if(bundle == null){
        				// This return leaves onActivityResult completely. When data has no
        				// pay_info bundle, the HWWrapper and HONORWrapper relays below do not run,
        				// so changing the order of these blocks changes which plugins are told.
        				return;
        			}
        			// getBoolean returns false when pay_result is missing, so a bundle without
        			// that key takes the payFailed branch.
        			boolean isSuccess = bundle.getBoolean("pay_result");
        			if(isSuccess){
        				clz.getMethod("paySucceed",String.class).invoke(clz.newInstance());
        			}else{
        				clz.getMethod("payFailed",String.class).invoke(clz.newInstance());
        			}
        		}
    		}
    	} catch (ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
    	}
		try
		{
			Class<?> clz = Class.forName("org.cocos2dx.plugin.HWWrapper");
			if(clz != null)
			{
				clz.getMethod("activityResult", int.class, int.class, android.content.Intent.class).invoke(clz.newInstance(), requestCode, resultCode, data);
			}
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
		}
		try
		{
			Class<?> clz = Class.forName("org.cocos2dx.plugin.HONORWrapper");
			if(clz != null)
			{
				clz.getMethod("activityResult", int.class, int.class, android.content.Intent.class).invoke(clz.newInstance(), requestCode, resultCode, data);
			}
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
		}
    }
    
    /**
     * Returns the versionName from the package manager. It falls back to 1.0.0 when no activity
     * exists yet or the lookup throws. If the package's versionName is null, null is returned,
     * because the default has already been overwritten.
     */
    public static String getVersion(){
    	String ret = "1.0.0";
    	if (null == QuadeLor.msGameMain) {
			return ret;
		}
    	
        PackageManager packageManager = QuadeLor.msGameMain.getPackageManager();
        if(packageManager != null) {
        	try {
				PackageInfo packageInfo = packageManager.getPackageInfo(QuadeLor.msGameMain.getPackageName(),0);
				if (packageInfo != null) {
					ret = packageInfo.versionName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 	
        }
        return ret;
    }
    
    public static boolean PlayMovieByFile(String name){
    	movieName = name;
		// Stores the file name, then posts message 10 so the handler opens MediaPlayerActivity on
		// the handler's thread. sendMessage may be called from any thread, but mHandler must
		// already exist, so only call this after initsdk. It returns true even when the activity
		// later fails to start.
		mHandler.sendMessage(mHandler.obtainMessage(10));
		return true;
    }
    /**
     * PlayMovieByFile writes this just before posting its message, so it holds the most recent
     * name when the handler runs.
     */
    public static String movieName = "";
    
    /**
     * Bound to the library loaded by the static block. initsdk calls it between PluginWrapper.init
     * and PluginWrapper.OnCreate.
     */
    private static native void nativeInit();
}
