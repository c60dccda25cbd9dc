/*
 * Shows the ERA-EDTA membership screen with the shared header and a tappable link text. Both
 * header buttons open ActivityHome, and the link text opens ActivityDotComEraEdta. Each touch
 * listener returns true on ACTION_DOWN so it also gets ACTION_UP, where the navigation happens.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityEraEdtaMembership extends Activity {

	private ImageButton imgLeft, imgRight;
	
	private LinearLayout btnLeft, btnRight;
	
	private RelativeLayout lytHeader;
	
	private TextView txtHeaderTitle, txtLinkToEra;

	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.era_edta_membership);
        
        txtLinkToEra = (TextView) findViewById(R.id.txtLinkToEra);
        
        LayoutInflater inflater = (LayoutInflater) getBaseContext()
    			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    	lytHeader = (RelativeLayout) findViewById(R.id.lytHeader);
        // The header views looked up below exist only after this inflate attaches them to
        // lytHeader, so the lookups must stay after it.
        inflater.inflate(R.layout.header, lytHeader, true);
        
        btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
        
        imgLeft = (ImageButton) findViewById(R.id.imgLeft);
        
        btnRight = (LinearLayout) findViewById(R.id.btnRight);
        
        imgRight = (ImageButton) findViewById(R.id.imgRight);
        
        txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
        
        txtHeaderTitle.setText("ERA-EDTA membership");
        
        
        
        // The back button here also opens ActivityHome, not a previous screen. The pressed image
        // shows on ACTION_DOWN and is restored after startActivity on ACTION_UP. Other actions
        // return false.
        btnLeft.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                	
                	imgLeft.setBackgroundResource(R.drawable.edta_nav_back_pressed);
                	
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                
                	Intent intent = new Intent(ActivityEraEdtaMembership.this, ActivityHome.class);
    				startActivity(intent);
    				
    				imgLeft.setBackgroundResource(R.drawable.edta_nav_back);
                		
                    result = true;

                }

                return result;
            }});
        
        // Same as the back button, with the home images, so both header buttons end on the same
        // screen.
        btnRight.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                	
                	imgRight.setBackgroundResource(R.drawable.edta_nav_home_pressed);
                	
                    result = true;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {
                
                	Intent intent = new Intent(ActivityEraEdtaMembership.this, ActivityHome.class);
                	ActivityEraEdtaMembership.this.startActivity(intent);
    				
    				imgRight.setBackgroundResource(R.drawable.edta_nav_home);
                		
                    result = true;
                }

                return result;
            }});
        
        
        // The link text has no pressed look; returning true on ACTION_DOWN only makes sure
        // ACTION_UP arrives, and that is where ActivityDotComEraEdta is started.
        txtLinkToEra.setOnTouchListener(new OnTouchListener() {

			@Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                	
                     result = true;

                } else if(event.getAction()==MotionEvent.ACTION_UP) {

                	Intent site = new Intent(getApplicationContext(), ActivityDotComEraEdta.class);
					startActivity(site);
                		
                    result = true;

                }

                return result;
            }
        });

    }
}
