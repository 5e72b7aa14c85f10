/*
 * Builds a frameless dialog from the TransparentProgressDialog style. Its only content is a
 * vertical LinearLayout holding one ImageView of the given drawable. Each call to show starts a
 * fresh endless rotation on that image.
 */
package com.pririnor.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A dialog with no frame that shows one image turning around its centre while it is shown.
 */
public class TransparentProgressDialog extends Dialog {

	/**
	 * Kept so that show animates the same view the constructor put in the layout.
	 */
	private final ImageView image;

	public TransparentProgressDialog(Context context, int resourceIdOfImage) {
		super(context, R.style.TransparentProgressDialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		image = new ImageView(context);
		image.setImageResource(resourceIdOfImage);
		// WRAP_CONTENT shows the drawable at its own size.
		layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	@Override
	public void show() {
		super.show();
		// One turn every 3 s at constant speed, as MyCustomProgressDialog's image turns.
		RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(3000);
		// Every show replaces any earlier animation with a new one that starts again from 0
		// degrees.
		image.setAnimation(anim);
		image.startAnimation(anim);
	}
}
