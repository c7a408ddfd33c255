/*
 * Opens the app's greenDAO database and changes how a schema version change is handled: it carries
 * the data of the listed tables across the change, while the base DevOpenHelper drops all tables
 * on upgrade. The migration helper receives DaoMaster's create-all and drop-all functions through
 * a listener and runs them itself during migration.
 */
package com.priderex.adminbaipao.database;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.priderex.adminbaipao.model.greendao.DaoMaster;
import com.priderex.adminbaipao.model.greendao.RentSearchDao;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.SearchHisEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * 生成多个(多张)表时需要防止数据丢失
 */
public class DatabaseHelper extends DaoMaster.DevOpenHelper {
    /**
     * name is the database file name. DaoManager passes ebus_admin.db.
     */
    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifExists) {
                DaoMaster.createAllTables(database, ifExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, RentSearchDao.class, SearchDriverDao.class, SearchHisEntityDao.class);
    }
}
