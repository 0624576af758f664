/*
 * A game GL surface view that, on every Back key press, first calls uc.ucSdkExit and then still
 * passes the key to the Cocos2d-x view's default handling.
 */
package org.cocos2dx.xiake;

import android.content.Context;
import android.view.KeyEvent;

import com.CyvoLio.uc;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class backgame extends Cocos2dxGLSurfaceView
{
    
    public backgame(Context context) {
        super(context);
    }  
      
    @Override  
    public  boolean onKeyDown(int keyCode, KeyEvent event) {  
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		uc.ucSdkExit();
    	}
    	return super.onKeyDown(keyCode, event);
    }  
      
}
