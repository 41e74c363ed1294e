/*
 * Gives one unit of work over the thirteen entity DAOs. The constructor takes the per-DAO configs
 * that DaoMaster registered, clones each one and gives the clone an identity cache of the
 * requested type. It then builds the DAO on that clone and registers the DAO under its entity
 * class. Because only the clones carry caches, sessions made from one master share the database
 * and table metadata but not cached entities. clear() empties those caches, and the getters hand
 * out the single DAO built per entity for the session's lifetime.
 */
package com.lorlezo.lib_model.greendao.gen;

import com.lorlezo.lib_model.bean.note.TestMapBean;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.bean.tiku.RandQuestionBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.TiKuBean;
import com.lorlezo.lib_model.bean.tiku.TiKuDescription;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.bean.tiku.YearUnitBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are kept after construction so clear() can reach each DAO's identity cache.
     * The DAO built on each config uses the same object, so clearing here clears the DAO's cache.
     */
    private final DaoConfig testMapBeanDaoConfig;
    private final DaoConfig chapterBeanDaoConfig;
    private final DaoConfig chapterYearListBeanDaoConfig;
    private final DaoConfig materialsBeanDaoConfig;
    private final DaoConfig optionBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig questionTypeBeanDaoConfig;
    private final DaoConfig randQuestionBeanDaoConfig;
    private final DaoConfig testCenterBeanDaoConfig;
    private final DaoConfig tiKuBeanDaoConfig;
    private final DaoConfig tiKuDescriptionDaoConfig;
    private final DaoConfig yearBeanDaoConfig;
    private final DaoConfig yearUnitBeanDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned by its getter, so all callers of this
     * session share one instance and its cache.
     */
    private final TestMapBeanDao testMapBeanDao;
    private final ChapterBeanDao chapterBeanDao;
    private final ChapterYearListBeanDao chapterYearListBeanDao;
    private final MaterialsBeanDao materialsBeanDao;
    private final OptionBeanDao optionBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuestionTypeBeanDao questionTypeBeanDao;
    private final RandQuestionBeanDao randQuestionBeanDao;
    private final TestCenterBeanDao testCenterBeanDao;
    private final TiKuBeanDao tiKuBeanDao;
    private final TiKuDescriptionDao tiKuDescriptionDao;
    private final YearBeanDao yearBeanDao;
    private final YearUnitBeanDao yearUnitBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db for its generic entity methods and transactions.
        super(db);

        // get returns null for a DAO class that DaoMaster never registered, which makes clone
        // throw a NullPointerException. Cloning, instead of using the master's config directly,
        // keeps this session's cache private. initIdentityScope then attaches a cache of the given
        // type, or none for IdentityScopeType.None.
        testMapBeanDaoConfig = daoConfigMap.get(TestMapBeanDao.class).clone();
        testMapBeanDaoConfig.initIdentityScope(type);

        chapterBeanDaoConfig = daoConfigMap.get(ChapterBeanDao.class).clone();
        chapterBeanDaoConfig.initIdentityScope(type);

        chapterYearListBeanDaoConfig = daoConfigMap.get(ChapterYearListBeanDao.class).clone();
        chapterYearListBeanDaoConfig.initIdentityScope(type);

        materialsBeanDaoConfig = daoConfigMap.get(MaterialsBeanDao.class).clone();
        materialsBeanDaoConfig.initIdentityScope(type);

        optionBeanDaoConfig = daoConfigMap.get(OptionBeanDao.class).clone();
        optionBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        questionTypeBeanDaoConfig = daoConfigMap.get(QuestionTypeBeanDao.class).clone();
        questionTypeBeanDaoConfig.initIdentityScope(type);

        randQuestionBeanDaoConfig = daoConfigMap.get(RandQuestionBeanDao.class).clone();
        randQuestionBeanDaoConfig.initIdentityScope(type);

        testCenterBeanDaoConfig = daoConfigMap.get(TestCenterBeanDao.class).clone();
        testCenterBeanDaoConfig.initIdentityScope(type);

        tiKuBeanDaoConfig = daoConfigMap.get(TiKuBeanDao.class).clone();
        tiKuBeanDaoConfig.initIdentityScope(type);

        tiKuDescriptionDaoConfig = daoConfigMap.get(TiKuDescriptionDao.class).clone();
        tiKuDescriptionDaoConfig.initIdentityScope(type);

        yearBeanDaoConfig = daoConfigMap.get(YearBeanDao.class).clone();
        yearBeanDaoConfig.initIdentityScope(type);

        yearUnitBeanDaoConfig = daoConfigMap.get(YearUnitBeanDao.class).clone();
        yearUnitBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is set up, because each DAO reads its config,
        // including the cache, at construction. Passing this gives each DAO a link back to this
        // session.
        testMapBeanDao = new TestMapBeanDao(testMapBeanDaoConfig, this);
        chapterBeanDao = new ChapterBeanDao(chapterBeanDaoConfig, this);
        chapterYearListBeanDao = new ChapterYearListBeanDao(chapterYearListBeanDaoConfig, this);
        materialsBeanDao = new MaterialsBeanDao(materialsBeanDaoConfig, this);
        optionBeanDao = new OptionBeanDao(optionBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        questionTypeBeanDao = new QuestionTypeBeanDao(questionTypeBeanDaoConfig, this);
        randQuestionBeanDao = new RandQuestionBeanDao(randQuestionBeanDaoConfig, this);
        testCenterBeanDao = new TestCenterBeanDao(testCenterBeanDaoConfig, this);
        tiKuBeanDao = new TiKuBeanDao(tiKuBeanDaoConfig, this);
        tiKuDescriptionDao = new TiKuDescriptionDao(tiKuDescriptionDaoConfig, this);
        yearBeanDao = new YearBeanDao(yearBeanDaoConfig, this);
        yearUnitBeanDao = new YearUnitBeanDao(yearUnitBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base class's generic calls, such as
        // insert(entity) or load(Class, key), reach the right DAO. For example, inserting a
        // QuestionBean is routed to questionBeanDao.
        registerDao(TestMapBean.class, testMapBeanDao);
        registerDao(ChapterBean.class, chapterBeanDao);
        registerDao(ChapterYearListBean.class, chapterYearListBeanDao);
        registerDao(MaterialsBean.class, materialsBeanDao);
        registerDao(OptionBean.class, optionBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuestionTypeBean.class, questionTypeBeanDao);
        registerDao(RandQuestionBean.class, randQuestionBeanDao);
        registerDao(TestCenterBean.class, testCenterBeanDao);
        registerDao(TiKuBean.class, tiKuBeanDao);
        registerDao(TiKuDescription.class, tiKuDescriptionDao);
        registerDao(YearBean.class, yearBeanDao);
        registerDao(YearUnitBean.class, yearUnitBeanDao);
    }
    
    /**
     * Only cached objects are dropped and no rows change. Afterwards, loading a row that was
     * cached returns a new object read from the database, so references handed out earlier are no
     * longer the ones this session returns.
     */
    public void clear() {
        testMapBeanDaoConfig.clearIdentityScope();
        chapterBeanDaoConfig.clearIdentityScope();
        chapterYearListBeanDaoConfig.clearIdentityScope();
        materialsBeanDaoConfig.clearIdentityScope();
        optionBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        questionTypeBeanDaoConfig.clearIdentityScope();
        randQuestionBeanDaoConfig.clearIdentityScope();
        testCenterBeanDaoConfig.clearIdentityScope();
        tiKuBeanDaoConfig.clearIdentityScope();
        tiKuDescriptionDaoConfig.clearIdentityScope();
        yearBeanDaoConfig.clearIdentityScope();
        yearUnitBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the final instances created in the constructor, so none of them is null
     * once the session exists.
     */
    public TestMapBeanDao getTestMapBeanDao() {
        return testMapBeanDao;
    }

    public ChapterBeanDao getChapterBeanDao() {
        return chapterBeanDao;
    }

    public ChapterYearListBeanDao getChapterYearListBeanDao() {
        return chapterYearListBeanDao;
    }

    public MaterialsBeanDao getMaterialsBeanDao() {
        return materialsBeanDao;
    }

    public OptionBeanDao getOptionBeanDao() {
        return optionBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuestionTypeBeanDao getQuestionTypeBeanDao() {
        return questionTypeBeanDao;
    }

    public RandQuestionBeanDao getRandQuestionBeanDao() {
        return randQuestionBeanDao;
    }

    public TestCenterBeanDao getTestCenterBeanDao() {
        return testCenterBeanDao;
    }

    public TiKuBeanDao getTiKuBeanDao() {
        return tiKuBeanDao;
    }

    public TiKuDescriptionDao getTiKuDescriptionDao() {
        return tiKuDescriptionDao;
    }

    public YearBeanDao getYearBeanDao() {
        return yearBeanDao;
    }

    /**
     * This is the last per-entity getter. Adding an entity needs a config field, a DAO field, the
     * three constructor steps, a clear() line and a getter here, plus the matching create, drop
     * and register entries in DaoMaster.
     */
    public YearUnitBeanDao getYearUnitBeanDao() {
        return yearUnitBeanDao;
    }
}
