/*
 * Supplies trade data from two sources: the server through fetchTradeRecords, and the local trade
 * table through queryTrades and queryMinId. parseTrades turns a server response into Trade objects
 * that RecordActivity writes into the table, so the cache holds exactly the fields read there. The
 * table queries run on subscribe, emit one value and never complete, so callers act on onNext
 * only.
 */
package com.telbelio.app.ahuitu.ui.record;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.TradeDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Trade;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TradeModel extends ApiHelper {

    /**
     * Sends the session user id and the cursor as strings with the user agent; a cursor of -1 is
     * sent as "-1".
     */
    public static Observable<String> fetchTradeRecords(long next) {
        return ApiRequests.getTradingRecord(UserSession.getInstance().getUserId() + "", next + "", GlobalParam.getUserAgent());
    }

    /**
     * Reads cached trades for filter pos: 0 all, 1 sold by the session user, 2 bought by them, 3
     * flag 0, 4 flag 2, 5 flag -1; any other pos also returns all.
     */
    public Observable<List<Trade>> queryTrades(final int pos) {
        return Observable.create(new ObservableOnSubscribe<List<Trade>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Trade>> e) throws Exception {
                QueryBuilder<Trade> builder = DaoManager.getInstance().getDaoSession().getTradeDao().queryBuilder();
                if (pos == 0) {
                    // all
                } else if (pos == 1) {
                    builder.where(TradeDao.Properties.Seller.eq(UserSession.getInstance().getUserId()));
                } else if (pos == 2) {
                    builder.where(TradeDao.Properties.Buyer.eq(UserSession.getInstance().getUserId()));
                } else if (pos == 3) {
                    builder.where(TradeDao.Properties.Flag.eq(0));
                } else if (pos == 4) {
                    builder.where(TradeDao.Properties.Flag.eq(2));
                } else if (pos == 5) {
                    builder.where(TradeDao.Properties.Flag.eq(-1));
                }
                // begindate is stored as text, so this is newest first only as far as its text
                // sorts in date order.
                List<Trade> trades = builder
                        .orderDesc(TradeDao.Properties.Begindate)
                        .list();
                e.onNext(trades);
            }
        });
    }

    /**
     * Parses a JSON array of trade objects; entries that are not objects are skipped, and missing
     * keys fall back to the opt defaults.
     */
    public List<Trade> parseTrades(String content) {
        List<Trade> trades = new ArrayList<>();
        JSONTokener jsonParser = new JSONTokener(content);
        try {
            // A top value that is not an array fails this cast with ClassCastException; malformed
            // JSON raises JSONException, rethrown unchecked below.
            JSONArray jsonArray = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                if (jb != null) {
                    Trade trade = new Trade();
                    trade.setPicname(jb.optString("picname"));
                    trade.setPicsort(jb.optInt("picsort"));
                    trade.setBuyername(jb.optString("buyername"));
                    trade.setSellername(jb.optString("sellername"));
                    trade.setId(jb.optLong("id"));
                    trade.setTradeno(jb.optString("tradeno"));
                    trade.setBuyer(jb.optLong("buyer"));
                    trade.setSeller(jb.optLong("seller"));
                    trade.setPicid(jb.optLong("picid"));
                    trade.setPicprice(jb.optInt("picprice"));
                    trade.setFlag(jb.optInt("flag"));
                    trade.setImgurl(jb.optString("imgurl"));
                    trade.setPicurl(jb.optString("picurl"));
                    trade.setBegindate(jb.optString("begindate"));
                    trade.setPiccode(jb.optString("piccode"));
                    trade.setExt(jb.optString("ext"));
                    trade.setOriprice(jb.optInt("oriprice"));
                    trades.add(trade);
                }

            }
        } catch (JSONException e) {
            // Wrapping keeps the method free of checked exceptions, so inside an Rx function the
            // failure reaches the subscriber's error consumer.
            throw new IllegalStateException(e);
        }
        return trades;
    }

    // Id of the first cached trade ordered by id, or -1 if none are cached.
    public Observable<Long> queryMinId() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                QueryBuilder<Trade> b = DaoManager.getInstance().getDaoSession().getTradeDao().queryBuilder();
                b.orderAsc(TradeDao.Properties.Id);
                List<Trade> trades = b.list();
                // Both null and empty give -1; cached ids 12, 5 and 30 give 5.
                long id = trades == null || trades.size() == 0 ? -1 : trades.get(0).getId();
                e.onNext(id);
            }
        });
    }

    @Override
    protected Predicate<String> createFilter() {
        return super.createFilter();
    }
}
