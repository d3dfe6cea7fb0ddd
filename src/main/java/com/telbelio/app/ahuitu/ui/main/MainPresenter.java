package com.telbelio.app.ahuitu.ui.main;

import com.telbelio.app.ahuitu.ui.MainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BasePresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.LetterDao;
import com.telbelio.app.ahuitu.model.bean.MessageBeanDao;
import com.telbelio.app.ahuitu.model.bean.Background;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter {

    @Override
    protected Predicate<String> getFilter() {
        return super.getFilter();
    }

    public Observable<BaseBean<List<Letter>>> loadUnreadLetters() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                LetterDao dao =
                        DaoManager.getInstance().getDaoSession().getLetterDao();
                List<Letter> list = dao.queryBuilder()
                        .orderDesc(LetterDao.Properties.Id)
                        .list();

                LogUtil.log("subscribe ", "" + list.size());
                for (Letter letter : list) {
                    if (letter.getIsRead() == 0) {
                        MainActivity.unreadCount++;
                        MainActivity.unreadLetterCount++;
                    }
                }

                if (list.size() != 0) {
                    e.onNext(list.get(0).getId());
                } else {
                    e.onNext(-1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return UserSession.getInstance().getUserId() != -1;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<BaseBean<List<Letter>>>>() {
                    @Override
                    public ObservableSource<BaseBean<List<Letter>>> apply(Integer integer) throws Exception {
                        return ApiRequests.getAppApiCustom().getLetterReminds(String.valueOf(UserSession.getInstance().getUserId()),
                                String.valueOf(integer),
                                GlobalParam.getUserAgent());
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseBean<Count>> loadCount() {
        return ApiRequests.getAppApiCustom().getUnreadCommentCount(String.valueOf(UserSession.getInstance().getUserId()),
                GlobalParam.getUserAgent()).compose(applySchedulers());
    }

    public Observable<BaseBean<List<MessageBean>>> loadMessages() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                MessageBeanDao dao = DaoManager.getInstance().getDaoSession().getMessageBeanDao();
                List<MessageBean> list = dao.queryBuilder()
                        .orderDesc(MessageBeanDao.Properties.Id)
                        .list();
                for (MessageBean messageBean : list) {
                    if (messageBean.getIsread() == 0) {
                        MainActivity.unreadCount++;
                        MainActivity.unreadMessageCount++;
                    }
                }
                LogUtil.log("initMessage qwe", list.size() + "");
                for (MessageBean messageBean : list) {
                    LogUtil.log("sub", messageBean.toString());
                }
                if (list.size() != 0) {
                    e.onNext(list.get(0).getId());
                } else {
                    e.onNext(-1);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        return UserSession.getInstance().getUserId() != -1;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<BaseBean<List<MessageBean>>>>() {
                    @Override
                    public ObservableSource<BaseBean<List<MessageBean>>> apply(Integer integer) throws Exception {
                        return ApiRequests.getAppApiCustom().getMessageReminds(String.valueOf(UserSession.getInstance().getUserId()),
                                String.valueOf(integer), GlobalParam.getUserAgent());
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public static Background buildBackground(Context context, String sessionKey) {
        String url = context.getString(R.string.urlbgimage) + UserSession.getInstance().getUserId();
        Background background = new Background();
        background.setImg(url);
        background.setData(System.currentTimeMillis() + "");
        background.setKey(AppUtil.hash(UserSession.getInstance().getUserId() + "_"
                + sessionKey));
        return background;
    }

    public static UserDetails parseUserDetails(String json) {
        UserDetails userdetails = new UserDetails();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json);
            if (jsonObj != null) {
                userdetails.setType(jsonObj.optInt("type"));
                userdetails.setStatus(jsonObj.optInt("status"));
                userdetails.setMobile(jsonObj.optString("mobile"));
                userdetails.setIdcard(jsonObj.optString("idcard"));
                userdetails.setRealname(jsonObj.optString("realname"));
                userdetails.setSigned(jsonObj.optInt("signed", -1));
                userdetails.setCardPicStatus(jsonObj.optInt("CardPicStatus"));
                userdetails.setSex(jsonObj.optInt("sex"));
                userdetails.setJob(jsonObj.optInt("job"));
                userdetails.setEmail(jsonObj.optString("email"));
                userdetails.setUsertag(jsonObj.optString("usertag"));
                userdetails.setIdstatus(jsonObj.optInt("idstatus"));
                userdetails.setSigneddate(jsonObj.optString("signeddate", ""));
                userdetails.setSignedenddate(jsonObj.optString("signedenddate", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException c) {
        }
        return userdetails;
    }

}
