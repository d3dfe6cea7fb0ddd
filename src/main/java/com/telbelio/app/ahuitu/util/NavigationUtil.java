/*
 * Helpers that start activities with their extras, attach argument bundles to fragments and open
 * an external chat link. Each intent-building method fills an Intent or Bundle and hands it
 * straight to startActivity or setArguments, so the keys written here must match the ones the
 * receiving screens read.
 */
package com.telbelio.app.ahuitu.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;

import java.util.Map;

/**
 * the util class about UI navigation
 */

public class NavigationUtil {

    public static final String EDIT_PIC_KEY = "edit_pic";

    public static void restartToMain(Activity ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task so that it
        // comes to the front, and the calling activity is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
        ctx.finish();
    }

    public static void startActivityWithPicVerify(PicVerify mPicVerify,
                                                  Activity ctx,
                                                  Class<?> toOpen) {
        Bundle mBundle = new Bundle();
        Intent intent = new Intent(ctx, toOpen);
        // Stored as a Serializable under EDIT_PIC_KEY, the key the opened activity must use to
        // read it back.
        mBundle.putSerializable(EDIT_PIC_KEY, mPicVerify);
        intent.putExtras(mBundle);
        ctx.startActivity(intent);
    }

    public static void startCashActivity(int function_type, Activity mActivity,int phone_bind_type) {
        // A null activity makes the call a no-op rather than throwing.
        if(mActivity != null){
            Intent intent = new Intent(mActivity, CashActivity.class);
            intent.putExtra("function_type", function_type);
            intent.putExtra("phone_bind_type",phone_bind_type);
            mActivity.startActivity(intent);
        }
    }

    public static Fragment withStringArgument(Fragment fragment, String arg, String tag){
        Bundle bundle = new Bundle();
        // Here tag is the bundle key and arg its value; any arguments the fragment already had are
        // replaced by this new bundle.
        bundle.putString(tag, arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment withIntArguments(Fragment fragment,
                                            Map<String, Integer> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            // Each entry's Integer is unboxed for putInt, so a null value throws.
            bundle.putInt(entry.getKey(), entry.getValue());
        }
        // setArguments must be called before the fragment is added to a manager.
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void openQqChat(Activity ctx){
        /**
         * 打开QQ跳转到对话界面
         */
        try {
            String url="mqqwpa://im/chat?chat_type=crm&uin=100000000&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            Log.d("url_infos",url);
            // If no installed app handles this URL scheme, startActivity throws and the catch
            // below shows a toast instead.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            /**
             * 打开QQ失败时提示用户
             */
            ToastUtil.show(ctx, ctx.getString(R.string.qqlauncherror));
        }
    }

}
