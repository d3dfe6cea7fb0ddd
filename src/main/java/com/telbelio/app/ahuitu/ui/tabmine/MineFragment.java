/*
 * Fills the Mine screen for the logged-in user: avatar and background from URIs built with the
 * user id, the verification state, and counts fetched from the server. Taps open the follow list,
 * the fan list, or the personal page on the matching tab. When logged out, loadData leaves the
 * screen as it is, and every tap goes to login instead.
 */
package com.telbelio.app.ahuitu.ui.tabmine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.UserInforPlus;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.main.UserDetailsParser;
import com.telbelio.app.ahuitu.ui.per.PerPageActivity;
import com.telbelio.app.ahuitu.util.UserNavigator;

/**
 * 我的：头像、背景、昵称、作品/图文/关注/粉丝数和认证状态；数字与头像通往个人主页和关注、粉丝列表。
 * 未登录时这些入口先去登录
 */
public class MineFragment extends BaseFragment<MineBaseView> implements View.OnClickListener {

    @Override
    public void loadData() {
        // Logged out: no images or counts are loaded.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }
        // The numeric user id as a string, used both in the URIs and in the requests.
        String uid = "" + LoginManager.getInstance().getUserId();
        // Each image URI is a string resource with the user id appended.
        view.mRoundHeadIv.setImageURI(Uri.parse(getString(R.string.urlavatar) + uid));
        view.mMineBgIv.setImageURI(Uri.parse(getString(R.string.urlbgimage) + uid));
        // The verification state comes from the cached user, not from the request below.
        view.setVerifyStatus(LoginManager.getInstance().getUser().realNameState);
        // The same id is passed as both arguments, so the fetched details are the user's own. The
        // nickname comes from the login data rather than from the response.
        UserDetailsParser.fetch(uid, uid).subscribe(new ResponseObserver<UserInforPlus>(this) {
            @Override
            public void onSuccess(UserInforPlus info) {
                if (view != null && info != null) {
                    view.setUserInfo(LoginManager.getInstance().getNickname(), info);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        String uid = "" + LoginManager.getInstance().getUserId();
        switch (v.getId()) {
            case R.id.focus_status_ll:
                // The first argument is 1 for the follow list and 0 for the fan list.
                UserNavigator.navigateToRelationList(getActivity(), 1, 0, uid);
                break;
            case R.id.fan_status_ll:
                UserNavigator.navigateToRelationList(getActivity(), 0, 0, uid);
                break;
            case R.id.pic_status_ll:
            // Works, graphics, avatar, nickname and info detail all open the user's own personal
            // page.
            case R.id.graph_status_ll:
            case R.id.round_head_iv:
            case R.id.mine_nick_tv:
            case R.id.info_detail_tv:
                Intent intent = new Intent(getActivity(), PerPageActivity.class);
                // Extras: mine type 0, the user's id, and the nickname.
                intent.putExtra(PerPageActivity.KEY_MINE_TYPE, 0);
                intent.putExtra(PerPageActivity.KEY_SEE_PER_ID, uid);
                intent.putExtra(PerPageActivity.KEY_NICK_NAME, LoginManager.getInstance().getNickname());
                // The graphics row selects tab 1. Every other entry opens tab 0.
                intent.putExtra(PerPageActivity.KEY_TAB_SELECTED, v.getId() == R.id.graph_status_ll ? 1 : 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
