/*
 * Shows a sponsor web page in a WebView with JavaScript turned on, and offers a touch-driven back
 * control. onCreate inflates the layout and loads the fixed page address. It then passes the same
 * address and WebView to Utilities.startWebView. The back layout swaps in a pressed drawable on
 * press and starts the previous screen on release.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obderex.ERA_EDTA_2015_DEMO.Helper.Utilities;
import com.obderex.ERA_EDTA_2015_DEMO.R;

public class ActivityShireNephrologySite extends Activity {

    private WebView wvShireNephrology;
    private LinearLayout lytBack;

    /**
     * The address is used both by loadUrl and by the helper call below, so changing it here
     * changes both.
     */
    private String shireUrl = "http://sponsor-site.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shire_nephrology_site);

        lytBack = (LinearLayout)findViewById(R.id.lytBack);
        wvShireNephrology = (WebView)findViewById(R.id.wvShireNephrology);

        wvShireNephrology.getSettings().setJavaScriptEnabled(true);
        wvShireNephrology.loadUrl(shireUrl);

        Utilities.startWebView(this, shireUrl, wvShireNephrology);

        // Returning true on ACTION_DOWN is what lets the later ACTION_UP reach this listener;
        // other actions, such as moves, return false.
        lytBack.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean value = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    lytBack.setBackgroundResource(R.drawable.gradient_button_pressed_left);
                    value = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    Log.d("EDTA", "Going to SponsoredServices Activity." );

                    Intent buttonBack = new Intent(getApplicationContext(), ActivityShireNephrology.class);
                    startActivity(buttonBack);
                    value = true;
                }
                return value;
            }
        });
    }
}
