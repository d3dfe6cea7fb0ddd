/*
 * Shows a swipeable guide of four pages in a ViewPager and then opens the main screen. The first
 * three pages pair a picture with a caption image taken from the two parallel arrays at the same
 * index; the fourth uses a different layout whose image_next button calls navigateToMain, which
 * starts MainActivity and finishes the guide.
 */
package com.telbelio.app.ahuitu.ui.welcome;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ImagePagerAdapter;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;

import java.util.Vector;

/**
 * 新用户引导界面
 */

public class IntroduceActivity extends HTBaseActivity {

    /**
     * Index 3 never reads these arrays because onCreate builds that page separately, so the
     * trailing 0 entries are unused; the array length alone sets the page count.
     */
    private final int[] mImages = new int[]{
            R.mipmap.pic_shot, R.mipmap.pic_upload, R.mipmap.icon_income, 0
    };
    private final int[] mTexts = new int[]{
            R.mipmap.text_shot, R.mipmap.text_upload, R.mipmap.text_income, 0
    };
    private ViewPager mViewPager;

    private Vector<View> mViews;
    private ImagePagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intruduce);
        mViews = new Vector<>();
        mViewPager = (ViewPager) findViewById(R.id.view_page);
        ImageView image = null;
        for (int i = 0; i < mImages.length; i++) {
            // The button page is tied to index 3, so it is the last page only while both arrays
            // hold four entries.
            if(i != 3) {
                View view = RelativeLayout.inflate(this, R.layout.layout_image2, null);
                ImageView backIcon = (ImageView) view.findViewById(R.id.image_back_icon);
                ImageView bottomIcon = (ImageView) view.findViewById(R.id.iamge_bottom_icon);
                backIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), mImages[i]));
                bottomIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), mTexts[i]));
                mViews.add(view);
            }else {
                View view = RelativeLayout.inflate(this, R.layout.layout_image, null);
                image = (ImageView) view.findViewById(R.id.image_next);
                mViews.add(view);
            }
        }
        mAdapter = new ImagePagerAdapter(mViews);
        mViewPager.setAdapter(mAdapter);
        // image stays null only if the loop never reached index 3, and then no page leads to
        // MainActivity.
        if(image != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToMain();
                }
            });
        }
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes
        // activities above it; finish also drops the guide so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
