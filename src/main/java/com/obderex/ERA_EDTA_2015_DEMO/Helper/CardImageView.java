package com.obderex.ERA_EDTA_2015_DEMO.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image button of a presentation's e-materials: its background shows the e-materials state.
 */
public class CardImageView extends ImageView {

	public CardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
