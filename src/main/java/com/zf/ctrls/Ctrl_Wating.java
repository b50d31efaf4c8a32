/*
 * Builds a plain Dialog from the ctrl_wating layout, sets its info text and starts the given
 * animation on its image; callers show and dismiss it.
 */
package com.zf.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zf.quiet_camera.R;

/**
 * Waiting dialog: a placeholder image turning by the given animation, with the info text under it.
 */
public class Ctrl_Wating extends Dialog {

	public Ctrl_Wating(Context context, String info, int animResId) {
		super(context);
		setContentView(R.layout.ctrl_wating);
		((TextView) findViewById(R.id.wating_info)).setText(info);
		ImageView image = findViewById(R.id.wating_image);
		// The animation starts here at construction, before the dialog is ever shown.
		image.startAnimation(AnimationUtils.loadAnimation(context, animResId));
	}
}
