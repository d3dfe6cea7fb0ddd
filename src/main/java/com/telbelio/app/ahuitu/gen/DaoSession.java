package com.telbelio.app.ahuitu.gen;

import com.telbelio.app.ahuitu.model.bean.Budget;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.model.bean.PicRelease;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.SendLetter;
import com.telbelio.app.ahuitu.model.bean.ThridLoginState;
import com.telbelio.app.ahuitu.model.bean.Trade;

import java.util.Map;

import org.a.a.e.d;

/**
 * Holds one DAO per entity for a single database. Every field is final and set once in the
 * constructor.
 */
public class DaoSession extends org.a.a.c_2 {

    private final BudgetDao budgetDao;
    private final LetterDao letterDao;
    private final MediaInfoDao mediaInfoDao;
    private final MessageBeanDao messageBeanDao;
    private final PicFavoriteDao picFavoriteDao;
    private final PicReleaseDao picReleaseDao;
    private final PicVerifyDao picVerifyDao;
    private final SendLetterDao sendLetterDao;
    private final ThridLoginStateDao thridLoginStateDao;
    private final TradeDao tradeDao;

    private final org.a.a.f.a_2 budgetIdentityScope;
    private final org.a.a.f.a_2 letterIdentityScope;
    private final org.a.a.f.a_2 mediaInfoIdentityScope;
    private final org.a.a.f.a_2 messageBeanIdentityScope;
    private final org.a.a.f.a_2 picFavoriteIdentityScope;
    private final org.a.a.f.a_2 picReleaseIdentityScope;
    private final org.a.a.f.a_2 picVerifyIdentityScope;
    private final org.a.a.f.a_2 sendLetterIdentityScope;
    private final org.a.a.f.a_2 thridLoginStateIdentityScope;
    private final org.a.a.f.a_2 tradeIdentityScope;

    /**
     * Each DAO's config comes from daoConfigMap, keyed by DAO class. A class missing from the map
     * makes get return null, and this constructor then throws NullPointerException. type is passed
     * to each of the ten configs.
     */
    public DaoSession(org.a.a.d.a_2 db, d type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.f.a_2>
            daoConfigMap) {
        super(db);

        budgetIdentityScope = daoConfigMap.get(BudgetDao.class).a();
        budgetIdentityScope.a(type);

        letterIdentityScope = daoConfigMap.get(LetterDao.class).a();
        letterIdentityScope.a(type);

        mediaInfoIdentityScope = daoConfigMap.get(MediaInfoDao.class).a();
        mediaInfoIdentityScope.a(type);

        messageBeanIdentityScope = daoConfigMap.get(MessageBeanDao.class).a();
        messageBeanIdentityScope.a(type);

        picFavoriteIdentityScope = daoConfigMap.get(PicFavoriteDao.class).a();
        picFavoriteIdentityScope.a(type);

        picReleaseIdentityScope = daoConfigMap.get(PicReleaseDao.class).a();
        picReleaseIdentityScope.a(type);

        picVerifyIdentityScope = daoConfigMap.get(PicVerifyDao.class).a();
        picVerifyIdentityScope.a(type);

        sendLetterIdentityScope = daoConfigMap.get(SendLetterDao.class).a();
        sendLetterIdentityScope.a(type);

        thridLoginStateIdentityScope = daoConfigMap.get(ThridLoginStateDao.class).a();
        thridLoginStateIdentityScope.a(type);

        tradeIdentityScope = daoConfigMap.get(TradeDao.class).a();
        tradeIdentityScope.a(type);

        // DAOs are built only after every config has received type, because each DAO is
        // constructed from its config. Each DAO also receives this session.
        budgetDao = new BudgetDao(budgetIdentityScope, this);
        letterDao = new LetterDao(letterIdentityScope, this);
        mediaInfoDao = new MediaInfoDao(mediaInfoIdentityScope, this);
        messageBeanDao = new MessageBeanDao(messageBeanIdentityScope, this);
        picFavoriteDao = new PicFavoriteDao(picFavoriteIdentityScope, this);
        picReleaseDao = new PicReleaseDao(picReleaseIdentityScope, this);
        picVerifyDao = new PicVerifyDao(picVerifyIdentityScope, this);
        sendLetterDao = new SendLetterDao(sendLetterIdentityScope, this);
        thridLoginStateDao = new ThridLoginStateDao(thridLoginStateIdentityScope, this);
        tradeDao = new TradeDao(tradeIdentityScope, this);

        // A new entity needs a config block, a DAO, this mapping, a getter and a line in
        // clearAllIdentityScopes.
        a(Budget.class, budgetDao);
        a(Letter.class, letterDao);
        a(MediaInfo.class, mediaInfoDao);
        a(MessageBean.class, messageBeanDao);
        a(PicFavorite.class, picFavoriteDao);
        a(PicRelease.class, picReleaseDao);
        a(PicVerify.class, picVerifyDao);
        a(SendLetter.class, sendLetterDao);
        a(ThridLoginState.class, thridLoginStateDao);
        a(Trade.class, tradeDao);
    }
    
    /**
     * Calls c on every config this session created. DaoManager calls it just before dropping its
     * reference to the session.
     */
    public void clearAllIdentityScopes() {
        budgetIdentityScope.c();
        letterIdentityScope.c();
        mediaInfoIdentityScope.c();
        messageBeanIdentityScope.c();
        picFavoriteIdentityScope.c();
        picReleaseIdentityScope.c();
        picVerifyIdentityScope.c();
        sendLetterIdentityScope.c();
        thridLoginStateIdentityScope.c();
        tradeIdentityScope.c();
    }

    public BudgetDao getBudgetDao() {
        return budgetDao;
    }

    public LetterDao getLetterDao() {
        return letterDao;
    }

    public MediaInfoDao getMediaInfoDao() {
        return mediaInfoDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public PicFavoriteDao getPicFavoriteDao() {
        return picFavoriteDao;
    }

    public PicReleaseDao getPicReleaseDao() {
        return picReleaseDao;
    }

    public PicVerifyDao getPicVerifyDao() {
        return picVerifyDao;
    }

    public SendLetterDao getSendLetterDao() {
        return sendLetterDao;
    }

    public ThridLoginStateDao getThridLoginStateDao() {
        return thridLoginStateDao;
    }

    public TradeDao getTradeDao() {
        return tradeDao;
    }

}
