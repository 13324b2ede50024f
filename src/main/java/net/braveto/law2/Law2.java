/*
 * Shows the activity_law2 layout, then on each start waits half a second on a background thread
 * before launching MainActivity and closing this screen.
 */
package net.braveto.law2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Law2 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law2);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Thread logoOut = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
					Intent intent = new Intent(Law2.this, MainActivity.class);
					startActivity(intent);
					// Finishing removes this screen from the back stack, so Back from MainActivity
					// does not return here.
					finish();
				} catch (Exception e) {
					Log.d("app", "Law2 : run() error!");
				}
			}
		});
		logoOut.start();
	}
	
}
