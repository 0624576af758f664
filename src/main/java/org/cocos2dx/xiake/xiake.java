/*
 * Main Cocos2d-x activity; loading the class loads both native libraries. onCreate publishes the
 * instance in main, which the other classes use for the UI thread and paths, then starts platform
 * setup and an update check.
 */
package org.cocos2dx.xiake;

import android.os.Bundle;

import com.CyvoLio.platform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class xiake extends Cocos2dxActivity
{	
	public static xiake main = null;
	
    static {
        System.loadLibrary("xiake");
        System.loadLibrary("ApkPatchLibrary");
    }
	
	@Override
	protected void onCreate( final Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState);
		
		main = this;
		
        platform.cyvoLioInit();
        new UpdateManager(this).checkUpdate();
	}
	
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new backgame(this);
		// Requests RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
	    return new backgame(this);
	}
}
