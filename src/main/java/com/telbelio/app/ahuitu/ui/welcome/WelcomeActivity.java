/*
 * Splash screen that loads a shared typeface, waits for a very short animation to end, makes sure
 * the sensitive word list is cached, and then moves on. On the first launch it records that in
 * SpCache and opens the introduction pages; later launches open MainActivity directly.
 */
package com.telbelio.app.ahuitu.ui.welcome;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.SpCache;

import java.io.File;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Public and static, so it is shared across the process; it stays null until a WelcomeActivity
     * has run onCreate.
     */
    public static Typeface sTypeface;

    public static final String KEY_NEW_ENTER = "new_enter";

    private static final String TAG = "WelcomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
        startFadeAnimation(view);
        sTypeface = Typeface.createFromAsset(getAssets(), "Aleo-Regular.otf");
    }

    private void startFadeAnimation(View view) {
        if(view != null){
            // Alpha goes from 1 to 1 over 4 milliseconds, so nothing visibly changes; the
            // animation only defers the next step to its end callback.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1,1);
            alphaAnimation.setDuration(4);
            view.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    initSensitiveWords();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private void navigateNext(){
        // The flag defaults to true, so a fresh install sees the introduction; it is written false
        // first, so every later launch goes to MainActivity.
        boolean welcomeAgain = (Boolean) (SpCache.getDefaultValue(this, KEY_NEW_ENTER, true));
        Intent intent;
        if(welcomeAgain) {
            SpCache.putDefaultValue(this, KEY_NEW_ENTER, false);
            intent = new Intent(this, IntroduceActivity.class);
        }else{
            intent = new Intent(this,MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     *
     * 初始化敏感词汇
     */
    protected void initSensitiveWords() {
        File keywordFile = new File(getCacheDir() + "/sensitive_keyword/data");
        // The JSON asset is copied only when the cached file is missing; if reading it gives null
        // nothing is written, and navigation still happens either way.
        if (!keywordFile.exists()) {
            String keywordJson = AssetUtils.readAsset(GlobalParam.getAppContext().getAssets(), "sensitive_words.json");
            if (keywordJson != null) {
                AssetUtils.writeToFile(keywordFile, keywordJson);
            }
        }
        navigateNext();
    }
}
