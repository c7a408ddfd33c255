/*
 * Keeps one database setup for the app. The first getInstance loads the holder class, which opens
 * ebus_admin.db through DatabaseHelper, so BaseApplication.getApplication() must already be set by
 * then. getDaoSession returns the current greenDAO session. refreshDaoSession swaps in a new
 * session on the same DaoMaster, so later getDaoSession calls see the new one while earlier
 * callers keep the old.
 */
package com.priderex.adminbaipao.database;

import com.priderex.adminbaipao.BaseApplication;
import com.priderex.adminbaipao.model.greendao.DaoMaster;
import com.priderex.adminbaipao.model.greendao.DaoSession;

public class DaoManager {
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoManager() {
        initDaoMaster();
    }

    public static DaoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initDaoMaster() {
        DatabaseHelper helper = new DatabaseHelper(BaseApplication.getApplication(), "ebus_admin.db");
        // Getting a writable database creates the file or upgrades its schema on first open, so
        // the first getInstance call does disk work.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.createSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * A new greenDAO session starts with an empty entity cache, so entities loaded through the old
     * session are not shared with it.
     */
    public DaoSession refreshDaoSession() {
        daoSession = daoMaster.createSession();
        return daoSession;
    }

    /**
     * The instance is built when this holder class is first loaded, and the JVM runs class
     * initialization once, so concurrent first calls still get a single DaoManager.
     */
    private static class SingletonHolder {
        private static final DaoManager INSTANCE = new DaoManager();
    }

}
