/*
 * Builds one DAO per entity table for a single database handle and lets the base session find the
 * DAO for an entity class. Each DAO gets its own copy of the shared config from the master's map,
 * with an identity scope of the requested type, so sessions share no caches. The constructor fixes
 * the order: configs first, then the DAOs that take them, then registration by entity class.
 * clearAllIdentityScopes empties these per-session caches and leaves the database unchanged.
 */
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

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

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

    /**
     * These configs are kept next to the DAOs so that clearAllIdentityScopes can reach each DAO's
     * cache after construction.
     */
    private final org.greenrobot.greendao.internal.DaoConfig budgetIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig letterIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig mediaInfoIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig messageBeanIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig picFavoriteIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig picReleaseIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig picVerifyIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig sendLetterIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig thridLoginStateIdentityScope;
    private final org.greenrobot.greendao.internal.DaoConfig tradeIdentityScope;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning stops initIdentityScope from changing the config object in the master's map,
        // which every other session built from that master also copies; a null lookup here means
        // the DAO class was never registered with the master.
        budgetIdentityScope = daoConfigMap.get(BudgetDao.class).clone();
        // The type chooses the cache: Session keeps one object per key, None keeps no cache at
        // all.
        budgetIdentityScope.initIdentityScope(type);

        letterIdentityScope = daoConfigMap.get(LetterDao.class).clone();
        letterIdentityScope.initIdentityScope(type);

        mediaInfoIdentityScope = daoConfigMap.get(MediaInfoDao.class).clone();
        mediaInfoIdentityScope.initIdentityScope(type);

        messageBeanIdentityScope = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanIdentityScope.initIdentityScope(type);

        picFavoriteIdentityScope = daoConfigMap.get(PicFavoriteDao.class).clone();
        picFavoriteIdentityScope.initIdentityScope(type);

        picReleaseIdentityScope = daoConfigMap.get(PicReleaseDao.class).clone();
        picReleaseIdentityScope.initIdentityScope(type);

        picVerifyIdentityScope = daoConfigMap.get(PicVerifyDao.class).clone();
        picVerifyIdentityScope.initIdentityScope(type);

        sendLetterIdentityScope = daoConfigMap.get(SendLetterDao.class).clone();
        sendLetterIdentityScope.initIdentityScope(type);

        thridLoginStateIdentityScope = daoConfigMap.get(ThridLoginStateDao.class).clone();
        thridLoginStateIdentityScope.initIdentityScope(type);

        tradeIdentityScope = daoConfigMap.get(TradeDao.class).clone();
        tradeIdentityScope.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config and this session when it is constructed.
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

        // Maps each entity class to its DAO, which the base session uses for generic calls such as
        // insert or load that receive only an entity or its class; the getters below return these
        // same DAO instances.
        registerDao(Budget.class, budgetDao);
        registerDao(Letter.class, letterDao);
        registerDao(MediaInfo.class, mediaInfoDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(PicFavorite.class, picFavoriteDao);
        registerDao(PicRelease.class, picReleaseDao);
        registerDao(PicVerify.class, picVerifyDao);
        registerDao(SendLetter.class, sendLetterDao);
        registerDao(ThridLoginState.class, thridLoginStateDao);
        registerDao(Trade.class, tradeDao);
    }
    
    /**
     * Call this after rows change outside these DAOs, for example through raw SQL, so that later
     * loads don't return cached objects with old values; a None scope holds no cached objects.
     */
    public void clearAllIdentityScopes() {
        budgetIdentityScope.clearIdentityScope();
        letterIdentityScope.clearIdentityScope();
        mediaInfoIdentityScope.clearIdentityScope();
        messageBeanIdentityScope.clearIdentityScope();
        picFavoriteIdentityScope.clearIdentityScope();
        picReleaseIdentityScope.clearIdentityScope();
        picVerifyIdentityScope.clearIdentityScope();
        sendLetterIdentityScope.clearIdentityScope();
        thridLoginStateIdentityScope.clearIdentityScope();
        tradeIdentityScope.clearIdentityScope();
    }

    /**
     * The getters return the instances built once in the constructor; a new DaoSession gives new
     * DAOs with empty caches.
     */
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
