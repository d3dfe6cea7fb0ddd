/*
 * Gives each caller its own set of the thirteen DAOs over one database. The constructor copies
 * every DaoConfig from the map built by DaoMaster and gives each copy an identity scope of the
 * requested type. It then builds each DAO on its copy with this session as owner, and registers
 * the DAO under its entity class so the session's generic entity methods can find it. clear()
 * empties those scopes, and the getters return the DAOs built once here.
 */
package com.telbelio.app.ahuitu.model.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the shared configs. Each copy holds this session's identity
     * scope, so every session keeps its own entity cache.
     */
    private final DaoConfig sendLetterDaoConfig;
    private final DaoConfig picFavoriteDaoConfig;
    private final DaoConfig letterDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig picVerifyDaoConfig;
    private final DaoConfig thridLoginStateDaoConfig;
    private final DaoConfig budgetDaoConfig;
    private final DaoConfig tradeDaoConfig;
    private final DaoConfig coverMediaInfoDaoConfig;
    private final DaoConfig picReleaseDaoConfig;
    private final DaoConfig hotTalkDaoConfig;
    private final DaoConfig perLetterSetDaoConfig;
    private final DaoConfig mediaInfoDaoConfig;

    /**
     * Built once in the constructor, each DAO works against this session's database and its own
     * config's identity scope.
     */
    private final SendLetterDao sendLetterDao;
    private final PicFavoriteDao picFavoriteDao;
    private final LetterDao letterDao;
    private final MessageBeanDao messageBeanDao;
    private final PicVerifyDao picVerifyDao;
    private final ThridLoginStateDao thridLoginStateDao;
    private final BudgetDao budgetDao;
    private final TradeDao tradeDao;
    private final CoverMediaInfoDao coverMediaInfoDao;
    private final PicReleaseDao picReleaseDao;
    private final HotTalkDao hotTalkDao;
    private final PerLetterSetDao perLetterSetDao;
    private final MediaInfoDao mediaInfoDao;

    /**
     * The map must hold an entry for each of the thirteen DAO classes. A missing entry makes get
     * return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's configs untouched, so many sessions can be built from one
        // DaoMaster. With IdentityScopeType.None, initIdentityScope leaves the copy without a
        // cache. With Session, it gives the copy a cache that returns the same object for a key
        // already loaded.
        sendLetterDaoConfig = daoConfigMap.get(SendLetterDao.class).clone();
        sendLetterDaoConfig.initIdentityScope(type);

        picFavoriteDaoConfig = daoConfigMap.get(PicFavoriteDao.class).clone();
        picFavoriteDaoConfig.initIdentityScope(type);

        letterDaoConfig = daoConfigMap.get(LetterDao.class).clone();
        letterDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        picVerifyDaoConfig = daoConfigMap.get(PicVerifyDao.class).clone();
        picVerifyDaoConfig.initIdentityScope(type);

        thridLoginStateDaoConfig = daoConfigMap.get(ThridLoginStateDao.class).clone();
        thridLoginStateDaoConfig.initIdentityScope(type);

        budgetDaoConfig = daoConfigMap.get(BudgetDao.class).clone();
        budgetDaoConfig.initIdentityScope(type);

        tradeDaoConfig = daoConfigMap.get(TradeDao.class).clone();
        tradeDaoConfig.initIdentityScope(type);

        coverMediaInfoDaoConfig = daoConfigMap.get(CoverMediaInfoDao.class).clone();
        coverMediaInfoDaoConfig.initIdentityScope(type);

        picReleaseDaoConfig = daoConfigMap.get(PicReleaseDao.class).clone();
        picReleaseDaoConfig.initIdentityScope(type);

        hotTalkDaoConfig = daoConfigMap.get(HotTalkDao.class).clone();
        hotTalkDaoConfig.initIdentityScope(type);

        perLetterSetDaoConfig = daoConfigMap.get(PerLetterSetDao.class).clone();
        perLetterSetDaoConfig.initIdentityScope(type);

        mediaInfoDaoConfig = daoConfigMap.get(MediaInfoDao.class).clone();
        mediaInfoDaoConfig.initIdentityScope(type);

        // Each DAO must be built after its config's identity scope is set, because the DAO takes
        // that scope from the config when it is constructed.
        sendLetterDao = new SendLetterDao(sendLetterDaoConfig, this);
        picFavoriteDao = new PicFavoriteDao(picFavoriteDaoConfig, this);
        letterDao = new LetterDao(letterDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        picVerifyDao = new PicVerifyDao(picVerifyDaoConfig, this);
        thridLoginStateDao = new ThridLoginStateDao(thridLoginStateDaoConfig, this);
        budgetDao = new BudgetDao(budgetDaoConfig, this);
        tradeDao = new TradeDao(tradeDaoConfig, this);
        coverMediaInfoDao = new CoverMediaInfoDao(coverMediaInfoDaoConfig, this);
        picReleaseDao = new PicReleaseDao(picReleaseDaoConfig, this);
        hotTalkDao = new HotTalkDao(hotTalkDaoConfig, this);
        perLetterSetDao = new PerLetterSetDao(perLetterSetDaoConfig, this);
        mediaInfoDao = new MediaInfoDao(mediaInfoDaoConfig, this);

        // registerDao maps each entity class to its DAO. The session's generic insert, update,
        // delete and load calls use this mapping to pick the DAO for an object, so an entity class
        // left out here makes those calls fail for it.
        registerDao(SendLetter.class, sendLetterDao);
        registerDao(PicFavorite.class, picFavoriteDao);
        registerDao(Letter.class, letterDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(PicVerify.class, picVerifyDao);
        registerDao(ThridLoginState.class, thridLoginStateDao);
        registerDao(Budget.class, budgetDao);
        registerDao(Trade.class, tradeDao);
        registerDao(CoverMediaInfo.class, coverMediaInfoDao);
        registerDao(PicRelease.class, picReleaseDao);
        registerDao(HotTalk.class, hotTalkDao);
        registerDao(PerLetterSet.class, perLetterSetDao);
        registerDao(MediaInfo.class, mediaInfoDao);
    }
    
    /**
     * Empties every per-session entity cache, so later loads build new objects instead of
     * returning ones held from before. Rows in the database are not touched. With
     * IdentityScopeType.None the configs have no scope, and the call changes nothing.
     */
    public void clear() {
        sendLetterDaoConfig.clearIdentityScope();
        picFavoriteDaoConfig.clearIdentityScope();
        letterDaoConfig.clearIdentityScope();
        messageBeanDaoConfig.clearIdentityScope();
        picVerifyDaoConfig.clearIdentityScope();
        thridLoginStateDaoConfig.clearIdentityScope();
        budgetDaoConfig.clearIdentityScope();
        tradeDaoConfig.clearIdentityScope();
        coverMediaInfoDaoConfig.clearIdentityScope();
        picReleaseDaoConfig.clearIdentityScope();
        hotTalkDaoConfig.clearIdentityScope();
        perLetterSetDaoConfig.clearIdentityScope();
        mediaInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for the life of the session.
     */
    public SendLetterDao getSendLetterDao() {
        return sendLetterDao;
    }

    public PicFavoriteDao getPicFavoriteDao() {
        return picFavoriteDao;
    }

    public LetterDao getLetterDao() {
        return letterDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public PicVerifyDao getPicVerifyDao() {
        return picVerifyDao;
    }

    public ThridLoginStateDao getThridLoginStateDao() {
        return thridLoginStateDao;
    }

    public BudgetDao getBudgetDao() {
        return budgetDao;
    }

    public TradeDao getTradeDao() {
        return tradeDao;
    }

    public CoverMediaInfoDao getCoverMediaInfoDao() {
        return coverMediaInfoDao;
    }

    public PicReleaseDao getPicReleaseDao() {
        return picReleaseDao;
    }

    public HotTalkDao getHotTalkDao() {
        return hotTalkDao;
    }

    public PerLetterSetDao getPerLetterSetDao() {
        return perLetterSetDao;
    }

    public MediaInfoDao getMediaInfoDao() {
        return mediaInfoDao;
    }

}
