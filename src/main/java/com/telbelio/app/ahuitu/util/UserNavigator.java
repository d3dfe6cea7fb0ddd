/*
 * Builds intents for user pages, image work details, follow and fan lists and the main screen, and
 * passes other jumps on to NavigationUtil. Many public methods are aliases that call one builder
 * with the same arguments. The user page, work detail and list launches go through start(), which
 * adds the new-task flag when the context is not an activity.
 */
package com.telbelio.app.ahuitu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.detail.image.SociableImageActivity;
import com.telbelio.app.ahuitu.ui.fans.FansActivity;
import com.telbelio.app.ahuitu.ui.per.PerPageActivity;

/**
 * 界面跳转: 个人主页、作品详情、关注/粉丝列表、主界面; 其余交给 NavigationUtil.
 */
public class UserNavigator {

    /** 个人主页; mineType 放入 PerPageActivity.KEY_MINE_TYPE */
    public static void openUserPage(Context context, int mineType, String userId, String nickName) {
        // The extra keys are PerPageActivity's own constants, so renaming them there carries over
        // here.
        Intent intent = new Intent(context, PerPageActivity.class);
        intent.putExtra(PerPageActivity.KEY_MINE_TYPE, mineType);
        intent.putExtra(PerPageActivity.KEY_SEE_PER_ID, userId);
        intent.putExtra(PerPageActivity.KEY_NICK_NAME, nickName);
        start(context, intent);
    }

    public static void openUserProfile(Context context, int mineType, String userId, String nickName) {
        openUserPage(context, mineType, userId, nickName);
    }

    public static void open(Context context, int mineType, String userId, String nickName) {
        openUserPage(context, mineType, userId, nickName);
    }

    public static void startUserPage(Context context, int mineType, String userId, String nickName) {
        openUserPage(context, mineType, userId, nickName);
    }

    public static void openUser(Context context, int mineType, String userId, String nickName) {
        openUserPage(context, mineType, userId, nickName);
    }

    public static void openUserHome(Context context, int mineType, String userId, String nickName) {
        openUserPage(context, mineType, userId, nickName);
    }

    public static void openProfile(Context context, int mineType, String userId, String nickName) {
        openUserPage(context, mineType, userId, nickName);
    }

    /** 图片作品详情; expandComment 为真时展开评论 */
    public static void openWorkDetail(Context context, String imgId, boolean expandComment) {
        Intent intent = new Intent(context, SociableImageActivity.class);
        // These extras use literal keys, so they must match the strings SociableImageActivity
        // reads.
        intent.putExtra("imgID", imgId);
        intent.putExtra("comment_expend", expandComment);
        start(context, intent);
    }

    public static void openPhoto(Context context, String imgId, boolean expandComment) {
        openWorkDetail(context, imgId, expandComment);
    }

    /**
     * navigate has three overloads told apart only by parameter types: (Context, String, boolean)
     * here, (Activity, int, int) for the main screen and (int, Activity, int) for phone binding.
     * An activity passed with a String id lands here.
     */
    public static void navigate(Context context, String imgId, boolean expandComment) {
        openWorkDetail(context, imgId, expandComment);
    }

    /** 关注(listType 1)或粉丝(listType 0)列表 */
    public static void navigateToRelationList(Context context, int listType, int mineType, String seeId) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra(FansActivity.LIST_TYPE_KEY, listType);
        intent.putExtra(FansActivity.MINE_TYPE_KEY, mineType);
        intent.putExtra(FansActivity.SEE_ID_KEY, seeId);
        start(context, intent);
    }

    /** 回到主界面并指定要显示的子标签 */
    public static void navigate(Activity activity, int routeMain, int childTab) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP closes the activities above an existing MainActivity in the task instead of
        // stacking a new one on top. The dialog flag is always sent as false.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("routeMain", routeMain);
        intent.putExtra("child_tab", childTab);
        intent.putExtra("dialog_show", false);
        activity.startActivity(intent);
    }

    public static void startActivityWithPic(PicVerify picVerify, Activity activity, Class<?> toOpen) {
        NavigationUtil.startActivityWithPicVerify(picVerify, activity, toOpen);
    }

    public static void contactService(Activity activity) {
        NavigationUtil.openQqChat(activity);
    }

    public static void startBindPhone(int functionType, Activity activity, int phoneBindType) {
        NavigationUtil.startCashActivity(functionType, activity, phoneBindType);
    }

    /**
     * Same as startBindPhone; see the overload note on navigate above.
     */
    public static void navigate(int functionType, Activity activity, int phoneBindType) {
        startBindPhone(functionType, activity, phoneBindType);
    }

    public static void exitFlow(Activity activity) {
        NavigationUtil.restartToMain(activity);
    }

    /**
     * exitFlow and navigateToPicList both just call NavigationUtil.restartToMain.
     */
    public static void navigateToPicList(Activity activity) {
        NavigationUtil.restartToMain(activity);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application context,
        // throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
