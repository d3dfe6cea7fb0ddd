/*
 * Builds the network requests, JSON parsing, image URL building and local cache expiry checks
 * behind the picture review lists. The fetch methods call ApiRequests with the current user's id
 * and user agent, run the request on the io scheduler and deliver the response text on the Android
 * main thread. That text becomes PicVerify objects through parsePicVerifyList or
 * parseSearchResults, which stamp each object with the current time and derive its image URLs from
 * the picture code and user id. The three expiry checks read the newest stored PicVerify for
 * certain states and compare its added date, parsed by parseDateToMillis, with a threshold such as
 * EXPIRE_3_MIN.
 */
package com.telbelio.app.ahuitu.ui.showreel;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicVerifyHelper {

    /**
     * Expiry thresholds in milliseconds, for the expiredTime parameters below: 3 * 60 * 1000 =
     * 180000, and 60000.
     */
    public static final long EXPIRE_3_MIN = 3 * 60 * 1000;
    public static final long EXPIRE_1_MIN = 1 * 60 * 1000;

    /**
     * Numeric picture states; the cache queries compare the stored state as text, so
     * isRefreshNeeded turns a value such as STATE_FAIL into "4".
     */
    public static final int STATE_NEED_CHECK = 1;
    public static final int STATE_NEED_PROCESS = 3;
    public static final int STATE_FAIL = 4;
    public static final int STATE_PUBLISHED = 5;

    public static Observable<String> fetchUploadedPics(int page) {
        // The user id is turned into text by string concatenation, because the request takes it as
        // a String. Since map comes after observeOn, ResultMapper runs on the main thread.
        String userId = "" + UserSession.getInstance().getUserId();
        // subscribe on the io scheduler, observe on the main thread, then map the result
        Observable<String> result = ApiRequests.getAppApiFormat().listUploadedPics(userId, page, GlobalParam.getUserAgent())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new ResultMapper());
        return result;
    }

    public static Observable<String> fetchReviewPics(int page) {
        String userId = "" + UserSession.getInstance().getUserId();
        // Same chain as fetchUploadedPics, only calling listReviewPics; ResultMapper again runs on
        // the main thread.
        Observable<String> result = ApiRequests.getAppApiFormat().listReviewPics(userId, page, GlobalParam.getUserAgent())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new ResultMapper());
        return result;
    }

    public static Observable<String> fetchRejectedPics(int page) {
        String userId = "" + UserSession.getInstance().getUserId();
        // Same chain once more, for listRejectedPics.
        Observable<String> result = ApiRequests.getAppApiFormat().listRejectedPics(userId, page, GlobalParam.getUserAgent())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new ResultMapper());
        return result;
    }

    /**
     * Goes through releasePic, which maps the result like the list requests.
     */
    public static Observable<String> fetchPicDetail(String picCode) {
        String userId = "" + UserSession.getInstance().getUserId();
        // No ResultMapper step is added here, unlike the list fetches, so subscribers get whatever
        // releasePic emits.
        Observable<String> result = ApiRequests.releasePic(userId, GlobalParam.getUserAgent(), picCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Goes through editPicByUser, which maps the result like the list requests.
     */
    public static Observable<String> fetchPicInfo(String picCode) {
        String userId = "" + UserSession.getInstance().getUserId();
        // Same thread setup as fetchPicDetail, with the code passed before the user id.
        Observable<String> result = ApiRequests.editPicByUser(picCode, userId, GlobalParam.getUserAgent())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Turns a JSON array of picture records into PicVerify objects and returns an empty list for
     * null or empty input. Entries that are not JSON objects are skipped. A JSONException or
     * ClassCastException ends parsing silently, so the caller gets only the entries read before
     * the failure. The state argument is used only when an entry has no "state" key.
     */
    public static List<PicVerify> parsePicVerifyList(String json, int state) {
        List<PicVerify> picVerifyList = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int n = jsonArray.length();
                for (int i = 0; i < n; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    PicVerify pic = new PicVerify();
                    if (obj != null) {
                        String picCode = obj.optString("piccode");
                        String picName = obj.optString("pic_name", "");
                        String picPrice = obj.optString("pic_price", "0");
                        String picState = obj.optString("state", "" + state);
                        String picTag = obj.optString("pickeywd", "");
                        int authority = obj.optInt("picauthority", 0);
                        String submitdate = obj.optString("submitdate", "");

                        // Stamps the time of parsing, not of submission; the expiry checks below
                        // order stored entries by this field and measure age from it.
                        pic.setPic_adddate(TimeZoneUtil.getDateTime());
                        pic.setPic_code(picCode);
                        pic.setPic_name(picName);
                        // Thumbnail and preview URLs come from the code alone; a code of eight
                        // characters or fewer gives empty strings.
                        pic.setPic_thumburl(buildThumbnailUrl(picCode));
                        pic.setPrc_url(buildPreviewUrl(picCode));
                        pic.setState(picState);
                        pic.setPic_keys(picTag);
                        pic.setPic_date(submitdate);
                        pic.setAuthority(authority);
                        // With org.json, a JSON null price comes back from optString as the text
                        // "null" and not the "0" default, so it is mapped to "0" here.
                        if ("null".equals(picPrice)) {
                            picPrice = "0";
                        }
                        pic.setPic_price(picPrice);
                        picVerifyList.add(pic);
                    }
                }
            } catch (JSONException e) {
            } catch (ClassCastException e) {
            }
        }
        return picVerifyList;
    }

    /**
     * Parses search results, which use other keys than the list records (pic_code, pic_id,
     * pic_domain), and takes the state only from the picState argument. A JSONException is printed
     * and the entries parsed so far are returned; a ClassCastException is not caught here.
     */
    public static List<PicVerify> parseSearchResults(String json, int picState) {
        List<PicVerify> picVerifyList = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int n = jsonArray.length();
                for (int i = 0; i < n; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    PicVerify p = new PicVerify();
                    if (obj != null) {

                        String picCode = obj.optString("pic_code");
                        String picName = obj.optString("pic_name");
                        int picId = obj.optInt("pic_id", 0);
                        String picPrice = obj.optString("pic_price", "0");
                        // A missing pic_domain gives an empty string, so the split below never
                        // sees null.
                        String picDomain = obj.optString("pic_domain");

                        p.setPicid(picId);
                        p.setPic_adddate(TimeZoneUtil.getDateTime());
                        p.setPic_code(picCode);
                        p.setPic_name(picName);
                        p.setPrc_url(buildPreviewUrl(picCode));
                        p.setState("" + picState);

                        if ("null".equals(picPrice)) {
                            picPrice = "0";
                        }
                        p.setPic_price(picPrice);

                        // Splits on a literal pipe and sets the thumbnail only when there are
                        // exactly three parts, using the first. For example "a|b|c" builds the URL
                        // with domain "a", while "a|b" or an empty domain leaves the thumbnail
                        // unset.
                        String[] domains = picDomain.split("\\|");
                        if (domains.length == 3) {
                            String url = buildPicUrl(picCode, domains[0]);
                            p.setPic_thumburl(url);
                        }
                        picVerifyList.add(p);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return picVerifyList;
    }

    /**
     * Fills a string resource with the given domain, then adds the first eight characters of the
     * code as a folder, the user id and the code, ending in _0.jpg. For code "abcdefghij" and user
     * 7 the tail is "abcdefgh/7_abcdefghij_0.jpg". Blank codes and codes of eight characters or
     * fewer give an empty string.
     */
    public static String buildPicUrl(String piccode, String domain) {
        String picUrl = "";
        if (!TextUtil.isBlankString(piccode) && piccode.length() > 8) {
            picUrl = GlobalParam.getAppContext().getString(R.string.url_pic_image, domain) + piccode.substring(0, 8) + "/" + UserSession.getInstance().getUserId() + "_" + piccode + "_0.jpg";
        }
        return picUrl;
    }

    /**
     * Same layout as buildPicUrl but on the fixed upload image base and with suffix _2.jpg; short
     * or blank codes again give an empty string.
     */
    public static String buildThumbnailUrl(String picCode) {
        String thumbnailUrl = "";
        if (!TextUtil.isBlankString(picCode) && picCode.length() > 8) {
            thumbnailUrl = GlobalParam.getAppContext().getString(R.string.url_upload_image) + picCode.substring(0, 8) + "/" + UserSession.getInstance().getUserId() + "_" + picCode + "_2.jpg";
        }
        return thumbnailUrl;
    }

    /**
     * Preview variant with suffix _1.jpg, otherwise identical to buildThumbnailUrl.
     */
    public static String buildPreviewUrl(String picCode) {
        String prcUrl = "";
        if (!TextUtil.isBlankString(picCode) && picCode.length() > 8) {
            prcUrl = GlobalParam.getAppContext().getString(R.string.url_upload_image) + picCode.substring(0, 8) + "/" + UserSession.getInstance().getUserId() + "_" + picCode + "_1.jpg";
        }
        return prcUrl;
    }

    /**
     * True for a blank code or one of the literal marker values "[]", "oth", "exp", "ill" or
     * "unk"; the equals calls run only when isBlankString is false.
     */
    public static boolean isInvalidPicCode(String picCode) {
        boolean isInvalidPicCode = TextUtil.isBlankString(picCode)
                || picCode.equals("[]")
                || picCode.equals("oth")
                || picCode.equals("exp")
                || picCode.equals("ill")
                || picCode.equals("unk");
        return isInvalidPicCode;
    }

    /**
     * Copies one picture's JSON detail into pic and returns the same object. Every setter runs
     * unconditionally, so a missing key overwrites the old value with "" or 0. Any exception,
     * including a parse failure, is swallowed, leaving pic filled up to that point; null json or
     * null pic returns pic untouched.
     */
    public static PicVerify fillPicVerifyFromJson(PicVerify pic, String json) {
        if (json != null && pic != null) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj != null) {
                    pic.setPic_name(obj.optString("name"));
                    pic.setPic_keys(obj.optString("keywords"));
                    pic.setPic_classify(obj.optInt("sort"));
                    pic.setPic_price(obj.optString("price"));
                    pic.setSale_type(obj.optInt("sole"));
                    pic.setPportrait_id(obj.optInt("copr"));
                    pic.setReform_reson(obj.optString("reason"));
                    pic.setAuthority(obj.optInt("authority"));
                    pic.setClassify_str(TextUtil.emptyForCode(obj.optInt("sort")));
                    // Tag description and edit tag are read only for authority 4; for other values
                    // they keep whatever pic held before.
                    if (pic.getAuthority() == 4) {
                        pic.setTag_description(obj.optString("desc"));
                        pic.setEdit_auth_tag(obj.optString("pictag"));
                    }
                }
            } catch (Exception e) {

            }
        }
        return pic;
    }

    /**
     * Emits whether the newest cached entry with state "0" or "1" is at least expiredTime old.
     */
    public static Observable<Boolean> isUncheckedCacheExpired(long expiredTime) {
        //本地数据是否过期
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                // 获取数据然后匹配时间 最后结果决定是否过期
                // newest entry first, matching either state
                List<PicVerify> dbPic = DaoManager.getInstance().getDaoSession().getPicVerifyDao()
                        .queryBuilder()
                        .orderDesc(PicVerifyDao.Properties.Pic_adddate)
                        .whereOr(PicVerifyDao.Properties.State.eq("0"), PicVerifyDao.Properties.State.eq("1"))
                        .limit(1)
                        .build()
                        .list();
                // With no matching entry "0" is emitted, which parseDateToMillis cannot parse and
                // maps to 0. The age is then the whole current epoch time, so an empty cache
                // always counts as expired.
                if (dbPic.size() != 0) {
                    subscriber.onNext(dbPic.get(0).getPic_adddate());
                } else {
                    subscriber.onNext("0");
                }

            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String dateStr) throws Exception {
                // A stored date in another format also parses to 0 and reads as expired. Example:
                // with expiredTime 180000, an entry added 100 seconds ago gives 100000 < 180000
                // and false; one added 200 seconds ago gives true.
                long older = parseDateToMillis(dateStr);
                long currentTime = System.currentTimeMillis();
                if ((currentTime - older) >= expiredTime) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Emits whether the newest cached entry with the given state is at least expiredTime old.
     */
    public static Observable<Boolean> isRefreshNeeded(int targetState, long expiredTime) {
        //本地数据是否过期
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                // 获取数据然后匹配时间 最后结果决定是否过期
                List<PicVerify> dbPic = DaoManager.getInstance().getDaoSession().getPicVerifyDao()
                        .queryBuilder()
                        .orderDesc(PicVerifyDao.Properties.Pic_adddate)
                        .where(PicVerifyDao.Properties.State.eq("" + targetState))
                        .limit(1)
                        .build()
                        .list();
                // Same empty-table rule: "0" parses to 0, so with no cached entry of this state
                // the result is true.
                if (dbPic.size() != 0) {
                    subscriber.onNext(dbPic.get(0).getPic_adddate());
                } else {
                    subscriber.onNext("0");
                }

            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String dateStr) throws Exception {
                long older = parseDateToMillis(dateStr);
                long currentTime = System.currentTimeMillis();
                // older is 0 when the date could not be parsed, which this log makes visible.
                LogUtil.d("refresh_time", "older =" + older + " ; current =" + currentTime);
                if ((currentTime - older) >= expiredTime) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Emits whether the newest cached entry with state "2", "6" or "4" is at least expiredTime old.
     */
    public static Observable<Boolean> isProcessedCacheExpired(long expiredTime) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                // 获取数据然后匹配时间 最后结果决定是否过期
                // newest entry first, matching any of the states
                List<PicVerify> dbPic = DaoManager.getInstance().getDaoSession().getPicVerifyDao()
                        .queryBuilder()
                        .orderDesc(PicVerifyDao.Properties.Pic_adddate)
                        .whereOr(PicVerifyDao.Properties.State.eq("2"), PicVerifyDao.Properties.State.eq("6"),
                                PicVerifyDao.Properties.State.eq("4"))
                        .limit(1)
                        .build()
                        .list();
                // Same fallback as the other checks when none of the three states is cached.
                if (dbPic.size() != 0) {
                    subscriber.onNext(dbPic.get(0).getPic_adddate());
                } else {
                    subscriber.onNext("0");
                }
            }
        }).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String dateStr) throws Exception {

                long older = parseDateToMillis(dateStr);
                long cur = System.currentTimeMillis();
                // The difference equal to expiredTime already counts as expired, because the test
                // is >=.
                if ((cur - older) >= expiredTime) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Parses text of the form yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch
     * milliseconds. On a ParseException the trace is printed and 0 is returned, so callers cannot
     * tell unparseable text from the epoch itself. A fresh SimpleDateFormat per call means no
     * formatter is shared between threads.
     */
    public static long parseDateToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        long ret = 0;
        try {
            date = sdf.parse(dateStr);
            ret = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
