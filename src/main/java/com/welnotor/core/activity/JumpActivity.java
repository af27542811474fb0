/*
 * Launch screen that shows jump_layout, waits 300 ms, then starts the activity named by its own
 * manifest meta-data "startactivity" inside the same package and finishes itself. Subclasses add
 * extras through putIntentData before the launch.
 */
package com.welnotor.core.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.welnotor.core.lib.R;

public class JumpActivity extends Activity {

	public Handler mUIHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jump_layout);
		mUIHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					PackageManager pm = getPackageManager();
					// GET_META_DATA is needed, or metaData comes back null; only
					// NameNotFoundException is caught, so a missing meta-data bundle or key ends
					// in an unchecked exception.
					ActivityInfo actInfo = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);

					String classInfo = actInfo.metaData.getString("startactivity");

					String pkName = getPackageName();
		        	
		        	ComponentName cn = new ComponentName(pkName, classInfo);
		        	
		        	Intent intent = new Intent();

		        	putIntentData(intent);
		        	
		        	intent.setComponent(cn);
		        	
		        	startActivity(intent);
		        	
		        	// overridePendingTransition exists from API 5, which is ECLAIR, and this check
		        	// passes on API 6 and above.
		        	if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR )
		        	{
		        		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);		        	
		        	}
		        	
		        	// Finishing removes this screen from the back stack, so pressing back in the
		        	// started activity does not return here.
		        	finish();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			
		}, 300);
		
	}

	protected void putIntentData(Intent intent){
		
	}
	
	
}
