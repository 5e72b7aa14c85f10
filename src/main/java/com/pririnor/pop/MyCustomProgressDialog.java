/*
 * Progress dialog with its own layout: a spinner image that rotates continuously and a text line
 * that shows the title or a "Loading..." percentage. Its views exist only after onCreate, which
 * runs on the first show. For that reason the overridden setters guard against null, and show
 * restarts the rotation each time.
 */
package com.pririnor.pop;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class MyCustomProgressDialog extends ProgressDialog {


    private RotateAnimation anim;
    private TextView loadingText,songLoadingText;
    Context con;
    public MyCustomProgressDialog(Context context) {
        super(context);
        con = context;
    }
    
    /**
     * Applies the given theme; con is set only by the other constructor.
     */
    public MyCustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_custom_progress_dialog);
        loadingText = (TextView) findViewById(R.id.percentloding);
        songLoadingText = (TextView) findViewById(R.id.songloading);
        // The song loading line is hidden from the start.
        songLoadingText.setVisibility(View.GONE);
        spinnerImage = (ImageView) findViewById(R.id.animation);
        spinnerImage.setBackgroundResource(R.drawable.spinner);
        // Turns a full circle about the image centre once every 3000 ms, at a steady rate and
        // without end.
        anim = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        
       
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3000);
        spinnerImage.setAnimation(anim);
     
        spinnerImage.startAnimation(anim);
       
        
    }
   private ImageView spinnerImage;
   
   private AnimationDrawable animation;
    @Override
    public void show() {
       
       
        super.show();
        
       
        // spinnerImage is assigned in onCreate, which the first super.show() runs, so this call
        // must come after it.
        spinnerImage.startAnimation(anim);
        
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // loadingText is assigned in onCreate, so before the first show only the dialog's own
        // value is set.
        if (loadingText != null) loadingText.setText(title);
    }

    @Override
    public void setProgress(int value) {
        super.setProgress(value);
        // A value of 42 gives the text "Loading...42%"; the null check covers calls made before
        // the first show.
        if (loadingText != null) loadingText.setText("Loading..." + value + "%");
       
    }
    
    
    @Override
    public void dismiss() {
        
        super.dismiss();
        
        
    }
    
    
}
