/*
 * Asks the system for the single permission named by the "permissionType" extra and reports the
 * outcome through setResult: 1 when granted and 2 when denied, then finishes. A missing extras
 * bundle, the back key, an empty result array and a second resume with no result all end as
 * denied. requestState orders this: 1 after the request, 2 after the first resume, and 3 once a
 * result arrives, which stops later resumes from finishing the activity.
 */
package com.quaratra.loopframework.PackageUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	private final int RESULT_GRANTED_CODE = 1;
	private final int RESULT_DENIED_CODE = 2;
	private final int RESULT_ERROR_CODE = 3;
	
	private int requestState = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle params = getIntent().getExtras();

		if(params!=null){

			final int PERMISSIONS_REQUEST = 701;
			String permissionType = params.getString("permissionType");

			ActivityCompat.requestPermissions(this, new String[]{permissionType}, PERMISSIONS_REQUEST);

			requestState = 1;
		}
		else
		{
			this.setResult(RESULT_DENIED_CODE);
			finish();
		}		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {

		requestState = 3;

		//An empty result is treated as denied
		if(grantResults.length < 1){
			this.setResult(RESULT_DENIED_CODE);
			finish();
		}
		else
		{
			switch (requestCode) {

				case 701 /*PERMISSIONS_REQUEST  */: {

					// Only the first entry is checked, because exactly one permission was
					// requested.
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						// permission was granted
						this.setResult(RESULT_GRANTED_CODE);

					} else {

						// permission denied
						this.setResult(RESULT_DENIED_CODE);
					}

					finish();

					break;
				}
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			this.setResult(RESULT_DENIED_CODE);
			this.finish();
			return true;		
		} 
		else 
		{		
			return super.onKeyDown(keyCode, event);	
		}
	
	}	

	 protected void onResume()
	 {		  
	  super.onResume();
	  
	  // The first resume follows onCreate and only advances the state. A later resume still at 2
	  // means the prompt closed without a callback, so it counts as denied.
	  if(requestState == 1)
	  {
		  requestState = 2;  
	  }
	  else 
	  if(requestState == 2)
	  {
		  this.setResult(RESULT_DENIED_CODE);
		  this.finish();  
	  }
		  
	 }
}
