package com.telbelio.app.ahuitu.ui.widget;

import android.content.Context;
import android.widget.Toast;

import com.telbelio.app.ahuitu.util.log.Log;

public class HTToast{
	private static final String TAG = "HTToast";
	
	public static Toast mToast = null;
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public Context mContext;
    
    public HTToast(Context mContext) {
		super();
		this.mContext = mContext;
	}

    public static Toast getIntence(){
        return mToast;
    }
    
    /**
     * One shared Toast is reused for the whole process. Later calls only replace its text, so the
     * duration from the first call stays in effect.
     */
    public static Toast makeText(Context context, String text, int duration){
        if(mToast!=null) {
        	mToast.setText(text);
            Log.i(TAG,"Toast add"+text);	
        }
        else {
            Log.i(TAG,"Toast new "+text);
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        }

        return mToast;
    }

    public static void getCancle() {
        if(mToast!=null) mToast.cancel();
    }
  
}
