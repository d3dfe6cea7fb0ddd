/*
 * Shows a three-page introduction in a ViewPager, each page inflated from the same layout with its
 * own background image. Only the last page gets the "next" button image and a click listener. That
 * click opens the main screen when logged in, or login otherwise. It clears the fragment back
 * stack, calls ActivityManager.finishAll, releases the pages and finishes this task.
 */
package com.telbelio.app.ahuitu.ui;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.IntroduceAdapter;
import com.telbelio.app.ahuitu.manager.ActivityManager;

import java.util.Vector;

public class IntroduceActivity extends HtAsynBasicActivity {
    private ViewPager mViewPage;
    private Vector<View> mList;
    private IntroduceAdapter mAdapter;
    private static final int[] IMAGE_BACKGROUND_RES = {R.mipmap.bmp_data_1, R.mipmap.bmp_data_2,R.mipmap.bmp_data_3};
    /**
     * Parallel to IMAGE_BACKGROUND_RES and indexed by the same i, so both arrays must have the
     * same length. 0 means that page's button gets no image.
     */
    private static final int[] IMAGE_BUTTON_RES = { 0, 0, R.mipmap.bmp_data_button};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intruduce);
        mList = new Vector<>();
        mViewPage = (ViewPager) findViewById(R.id.view_page);
        // After the loop this holds the last page's button (index 2 of 3), so only that page's
        // button is wired to gotoActivity.
        ImageButton ibTemp = null;
        for (int i = 0; i < IMAGE_BACKGROUND_RES.length; i++)
        {
            View introduceview = RelativeLayout.inflate(this, R.layout.layout_image, null);
            ImageView ivBack = (ImageView) introduceview.findViewById(R.id.image_back);
            ibTemp = (ImageButton)introduceview.findViewById(R.id.image_next);
            ivBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), IMAGE_BACKGROUND_RES[i]));
            if (IMAGE_BUTTON_RES[i] != 0)
                ibTemp.setImageBitmap(BitmapFactory.decodeResource(getResources(), IMAGE_BUTTON_RES[i]));
            mList.add(introduceview);
        }
        mAdapter = new IntroduceAdapter(mList);
        mViewPage.setAdapter(mAdapter);
        // Null only if the image array is empty and the loop never runs.
        if (ibTemp != null)
        {
            ibTemp.setOnClickListener(new View.OnClickListener(){
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    gotoActivity();
                }
            });
        }
    }
    private void gotoActivity()
    {
        Intent mainIntent = null;
        // The destination depends on the saved login state.
        if (GlobalParam.gGlobalParam.getLogin())
        {
            mainIntent = new Intent(this, MainActivity.class);
        }
        else
        {
            mainIntent = new Intent(this, LoginActivity.class);
        }
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ActivityManager.finishAll();
        startActivity(mainIntent);
        // The page list is emptied and the adapter notified before the pager's views are removed,
        // so the adapter no longer reports pages that have just been removed.
        mList.removeAllElements();
        mAdapter.notifyDataSetChanged();
        mViewPage.removeAllViews();
        // finishAndRemoveTask needs API 21 (LOLLIPOP); older devices just finish this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
