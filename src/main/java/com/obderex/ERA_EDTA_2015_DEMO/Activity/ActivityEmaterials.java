package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

/**
 * The e-materials menu. Back and home go to ActivityHome.
 */
public class ActivityEmaterials extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ematerials);
		Utilities.setHeader(this, "E-materials", ActivityHome.class);
		setEntry(R.id.btnOrderParallelSessions, ActivityEmaterialsOrderParallelSessions.class);
		setEntry(R.id.btnOrderReview, ActivityEmaterialsOrderReview.class);
		setEntry(R.id.btnLibrary, ActivityEmaterialsLibrary.class);
	}

	private void setEntry(int buttonId, final Class<?> screen) {
		final Button button = (Button) findViewById(buttonId);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean value = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundColor(Color.parseColor("#71267e"));
					value = true;
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					button.setBackgroundColor(Color.parseColor("#0080c7"));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Log.d("EDTA", "Opening " + screen.getSimpleName());
					startActivity(new Intent(getApplicationContext(), screen));
					button.setBackgroundColor(Color.parseColor("#0080c7"));
					value = true;
				}
				return value;
			}
		});
	}
}
