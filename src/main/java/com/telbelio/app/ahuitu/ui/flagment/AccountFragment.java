package com.telbelio.app.ahuitu.ui.flagment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.ui.AccountDetailActivity;
import com.telbelio.app.ahuitu.ui.AccountMoneyActivity;
import com.telbelio.app.ahuitu.ui.AuditActivity;
import com.telbelio.app.ahuitu.ui.CardStep1Activity;
import com.telbelio.app.ahuitu.ui.CertificateActivity;
import com.telbelio.app.ahuitu.ui.FavoriteActivity;
import com.telbelio.app.ahuitu.ui.MsgRemindActivity;
import com.telbelio.app.ahuitu.ui.PsModifyNextActivity;
import com.telbelio.app.ahuitu.ui.SettingmainActivity;
import com.telbelio.app.ahuitu.ui.TradeRecordActivity;
import com.telbelio.app.ahuitu.ui.view.AccountInforView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.CommUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import java.util.Vector;

/**
 * Account tab: shows the avatar and the unread badge, and links to the account screens.
 */
public class AccountFragment extends Fragment {
    private static final String TAG = "AccountFragment";
    private String mParam1;
    private String mParam2;
    private AccountInforView mAccoutInforView;
    private String mHeadUrl;
    private int mInoreadLetter = 0;
    private int mInoreadremind = 0;
    private static final int MESSAGE_READ_FINISH = 100;
    private static final int MESSAGE_READ_NULL = 101;
    /**
     * Created on the thread that builds the fragment, so avatar bitmaps posted from GetHeaderImage
     * are applied there. Only MESSAGE_READ_FINISH carrying a Bitmap is acted on.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_READ_FINISH:
                    if (mAccoutInforView != null && msg.obj instanceof Bitmap) {
                        mAccoutInforView.setHeaderImage((Bitmap) msg.obj);
                        mAccoutInforView.showDefaultInfo();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private GetHeaderImage mThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Avatar URL is the avatar base plus the user id and ".gif". Its MD5 is the cache key
        // onActivityResult uses to reload the image.
        String userHeaderUrl = getString(R.string.urlavatar)
                + GlobalParam.gGlobalParam.mLUserid + ".gif";
        mHeadUrl = CommUtil.stringToMD5(userHeaderUrl);
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        mAccoutInforView = (AccountInforView) rootView.findViewById(R.id.viewAccountInfo);
        // Downloads the avatar off the UI thread. The bitmap arrives through mHandler.
        mThread = new GetHeaderImage(userHeaderUrl, mHandler, MESSAGE_READ_FINISH);
        mThread.start();
        mAccoutInforView.getLLAccount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccountDetailActivity.class);
                // Request code 1. onActivityResult reloads the avatar from cache whatever the
                // request or result code.
                startActivityForResult(intent, 1);
            }
        });
        mAccoutInforView.getLLMoney().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AccountMoneyActivity.class);
                startActivity(intent);
            }
        });
        mAccoutInforView.getLLRecord().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TradeRecordActivity.class);
                startActivity(intent);
            }
        });
        // 进行证件认证
        mAccoutInforView.getLLCertificate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = GlobalParam.gGlobalParam.getStatus();
                String userType = HDbManager.getUserinfo("type");
                String usersigned = HDbManager.getUserinfo("signed");
                // Status "1" opens the certificate view. Status "3" opens the audit screen unless
                // the user is both signed and type "1". Any other status sends only users whose
                // type isn't "1" to CardStep1Activity; everyone else gets the unsupported-company
                // dialog.
                if ("1".equals(status)) { // 已认证转入认证完成界面
                    Intent intent = new Intent(getActivity(), CertificateActivity.class);
                    startActivity(intent);
                } else if ("3".equals(status)) { // 待审核转入审核界面
                    if ("1".equals(usersigned)
                            && "1".equals(userType)) {
                        HTToast.makeText(getActivity(),
                                getString(R.string.str_unsupport_company), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), AuditActivity.class);
                        startActivity(intent);
                    }
                } else {
                    HTDialog htdialog = new HTDialog(getActivity());
                    if ("1".equals(usersigned)
                            && "1".equals(userType)) {
                        htdialog.showTextDialog(getString(R.string.str_unsupport_company),
                                getString(R.string.str_dialog_ensure));
                    } else {
                        if (!"1".equals(userType)) {
                            Intent intent = new Intent(getActivity(), CardStep1Activity.class);
                            startActivity(intent);
                        } else {
                            htdialog.showTextDialog(getString(R.string.str_unsupport_company),
                                    getString(R.string.str_dialog_ensure));
                        }
                    }

                }
            }
        });

        // 消息提醒
        mAccoutInforView.getLLMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MsgRemindActivity.class);
                // Counts as read in the most recent onResume.
                intent.putExtra("nolettercount", mInoreadLetter);
                intent.putExtra("noremindcount", mInoreadremind);

                startActivity(intent);
            }
        });

        // 我的收藏
        mAccoutInforView.getLLFavorite().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FavoriteActivity.class);
                startActivity(intent);
            }
        });

        // 设置
        mAccoutInforView.getLLSetting().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingmainActivity.class);
                startActivity(intent);
            }
        });

        // 密码修改
        mAccoutInforView.getPsModify().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PsModifyNextActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("account_fragment");
        super.onResume();
        // 未读私信与提醒数量
        mInoreadLetter = HDbManager.getNotReadLetterRecvCount();
        mInoreadremind = HDbManager.getNotReadRemindCount();
        // The red dot is hidden only when both unread letters and reminders are zero.
        if (mInoreadremind == 0 && mInoreadLetter == 0) {
            mAccoutInforView.getTVReddot().setVisibility(View.GONE);
        } else {
            mAccoutInforView.getTVReddot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalParam.gGlobalParam.mMainActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the MD5 cache key from onCreateView. When nothing is cached, no message is sent and
        // the current image stays.
        if (mHandler != null && mHeadUrl != null) {
            Bitmap bitmap = GeneralUtil.loadImageFromCache(mHeadUrl,
                    ApplicationManager.getApplicationContext());
            if (null != bitmap) {
                Message msg = new Message();
                msg.what = MESSAGE_READ_FINISH;
                msg.obj = bitmap;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("account_fragment");
        super.onPause();
    }

    /**
     * Loads each URL in order. Each successful bitmap is sent as its own message with arg1 set to
     * the URL's index. A failed download sends nothing.
     */
    public static class GetHeaderImage extends Thread {
        private Vector<String> mUrls;
        private Handler mHandler;
        private int mMsgRet = -1;

        public GetHeaderImage(Vector<String> urls, Handler handler, int messageret) {
            // Keeps the caller's Vector itself, not a copy.
            mUrls = urls;
            mHandler = handler;
            mMsgRet = messageret;
        }

        public GetHeaderImage(String url, Handler handler, int messageret) {
            mUrls = new Vector<String>();
            mUrls.add(url);
            mHandler = handler;
        }

        @Override
        public void run() {
            int i;
            for (i = 0; i < mUrls.size(); i++) {
                // A new Message per iteration, since a sent Message can't be reused.
                Message msg = new Message();
                // A negative mMsgRet falls back to MESSAGE_READ_FINISH.
                if (mMsgRet < 0) {
                    msg.what = MESSAGE_READ_FINISH;
                } else {
                    msg.what = mMsgRet;
                }
                String url = mUrls.get(i);
                Bitmap bitmap = GeneralUtil.getUrlBitmap(url);
                if (mHandler != null) {
                    if (bitmap != null) {
                        msg.obj = bitmap;
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                    }
                }
            }
            super.run();
        }
    }
}
