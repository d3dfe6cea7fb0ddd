/*
 * Keeps one greenDAO session per process, opened on the database file named from the current user
 * id in UserSession. The holder class builds the single instance on the first getInstance call,
 * and the constructor opens the database right away. After closeAll, the next getDaoSession call
 * opens the database again and reads the user id again, so a change of user needs closeAll first.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.DaoMaster;
import com.telbelio.app.ahuitu.model.bean.DaoSession;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 这个类对不同的用户，做进一步管理
 */
public class DaoManager {
	private static final String DB_NAME = "telbelio.db";
	private SQLiteDatabase database;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private DaoMaster.DevOpenHelper helper;

	/**
	 * The JVM initializes this holder class only on the first getInstance call, so the constructor
	 * runs exactly once, at that point.
	 */
	private static class SingletonHolder {
		private static final DaoManager INSTANCE = new DaoManager();
	}

	public static DaoManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private DaoManager() {
		init();

	}

	/**
	 * 初始化
	 */
	private void init() {
		if (helper == null) {
			LogUtil.debug("getDbName", getDbName());
			helper = new DaoMaster.DevOpenHelper(
					GlobalParam.getAppContext(), getDbName(), null);
		}
		database = helper.getWritableDatabase();
		if (daoSession == null) {
			daoMaster = new DaoMaster(database);
			// IdentityScopeType.None gives a session that caches no entities, so every query
			// builds new objects from the rows.
			daoSession = daoMaster.newSession(IdentityScopeType.None);
		}
	}

	/**
	 * 获取数据数据库名称 <br>
	 * telbelio_id.db
	 */
	private String getDbName() {
		// Each user gets a separate file; for example, user id 42 gives "telbelio_42.db".
		String id = UserSession.getInstance().getUserId() + "";
		return !TextUtils.isEmpty(id) ? "telbelio_" + id.trim() + ".db" : DB_NAME;

	}

	/**
	 * 获取DaoSession
	 */
	public DaoSession getDaoSession() {
		if (daoSession == null) {
			init();
		}
		return daoSession;
	}

	/**
	 * 关闭Helper and  Session
	 */
	public void closeAll() {
		closeHelper();
		closeDaoSession();
	}

	/**
	 * 关闭Helper
	 */
	public void closeHelper() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/**
	 * 关闭Session
	 */
	public void closeDaoSession() {
		if (daoSession != null) {
			daoSession.clear();
			daoSession = null;
		}
	}
}
