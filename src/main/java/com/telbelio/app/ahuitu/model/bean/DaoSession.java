package com.telbelio.app.ahuitu.model.bean;

import java.util.Map;

import org.a.a.c_2;
import org.a.a.e.d_2;
import org.a.a.f.a_2;

/**
 * Holds one DAO per entity, each built from the config that DaoMaster registered for its class.
 */
public class DaoSession extends c_2 {

    private final a_2 sendLetterDaoConfig;
    private final a_2 picFavoriteDaoConfig;
    private final a_2 letterDaoConfig;
    private final a_2 messageBeanDaoConfig;
    private final a_2 picVerifyDaoConfig;
    private final a_2 thridLoginStateDaoConfig;
    private final a_2 budgetDaoConfig;
    private final a_2 tradeDaoConfig;
    private final a_2 coverMediaInfoDaoConfig;
    private final a_2 picReleaseDaoConfig;
    private final a_2 hotTalkDaoConfig;
    private final a_2 perLetterSetDaoConfig;
    private final a_2 mediaInfoDaoConfig;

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

    public DaoSession(org.a.a.d.a_2 db, d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and the chained a()
        // then throws NullPointerException. The thirteen classes here must match DaoMaster's list.
        sendLetterDaoConfig = daoConfigMap.get(SendLetterDao.class).a();
        // Every config receives the same type that was passed to this constructor.
        sendLetterDaoConfig.a(type);

        picFavoriteDaoConfig = daoConfigMap.get(PicFavoriteDao.class).a();
        picFavoriteDaoConfig.a(type);

        letterDaoConfig = daoConfigMap.get(LetterDao.class).a();
        letterDaoConfig.a(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).a();
        messageBeanDaoConfig.a(type);

        picVerifyDaoConfig = daoConfigMap.get(PicVerifyDao.class).a();
        picVerifyDaoConfig.a(type);

        thridLoginStateDaoConfig = daoConfigMap.get(ThridLoginStateDao.class).a();
        thridLoginStateDaoConfig.a(type);

        budgetDaoConfig = daoConfigMap.get(BudgetDao.class).a();
        budgetDaoConfig.a(type);

        tradeDaoConfig = daoConfigMap.get(TradeDao.class).a();
        tradeDaoConfig.a(type);

        coverMediaInfoDaoConfig = daoConfigMap.get(CoverMediaInfoDao.class).a();
        coverMediaInfoDaoConfig.a(type);

        picReleaseDaoConfig = daoConfigMap.get(PicReleaseDao.class).a();
        picReleaseDaoConfig.a(type);

        hotTalkDaoConfig = daoConfigMap.get(HotTalkDao.class).a();
        hotTalkDaoConfig.a(type);

        perLetterSetDaoConfig = daoConfigMap.get(PerLetterSetDao.class).a();
        perLetterSetDaoConfig.a(type);

        mediaInfoDaoConfig = daoConfigMap.get(MediaInfoDao.class).a();
        mediaInfoDaoConfig.a(type);

        // The DAOs are built only after all configs are set up, since each one takes its config
        // and this session.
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

        // Keyed by entity class, not DAO class. Each entity maps to the DAO built for it above.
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
     * Must cover every config field, because a config added to the constructor but left out here
     * is skipped.
     */
    public void clear() {
        sendLetterDaoConfig.c();
        picFavoriteDaoConfig.c();
        letterDaoConfig.c();
        messageBeanDaoConfig.c();
        picVerifyDaoConfig.c();
        thridLoginStateDaoConfig.c();
        budgetDaoConfig.c();
        tradeDaoConfig.c();
        coverMediaInfoDaoConfig.c();
        picReleaseDaoConfig.c();
        hotTalkDaoConfig.c();
        perLetterSetDaoConfig.c();
        mediaInfoDaoConfig.c();
    }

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
