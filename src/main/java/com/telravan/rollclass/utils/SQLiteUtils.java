package com.telravan.rollclass.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.bean.BookListInfo;
import com.telravan.rollclass.bean.GoodsBaseInfo;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.bean.PushInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.constants.SQLiteConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database (AppConfig.LOCAL_DB_NAME):
 * <ul>
 * <li>tb_notice: pushed notices, status 0 unread, 1 read;</li>
 * <li>tb_history: goods a user has browsed;</li>
 * <li>tb_book_goods: books added from a scan, with their download state (downloadStatus 1
 * downloading, 2 waiting, 0 stopped) and how many of their goods are downloaded;</li>
 * <li>tb_books_code: the goods of each book, tb_scattered_code: single goods, both with their
 * content JSON, file counts and status 1 once downloaded;</li>
 * <li>tb_total_code: goods whose files are all on the device;</li>
 * <li>tb_help: the help questions last fetched.</li>
 * </ul>
 */
public class SQLiteUtils
{

	private static final String TB_HELP = "tb_help";

	/**
	 * Shared by tb_books_code and tb_scattered_code so that queryGoods reads either table with one
	 * column list. A change here alters both tables and only reaches installed apps when
	 * DB_VERSION rises.
	 */
	private static final String GOODS_COLUMNS = "goodsId TEXT, goodsName TEXT, codeNumber TEXT, ver TEXT, json TEXT, "
			+ "total_count INTEGER DEFAULT 0, current_count INTEGER DEFAULT 0, status INTEGER DEFAULT 0, isUpdate INTEGER DEFAULT 0";

	/**
	 * Only tb_notice, tb_book_goods and tb_total_code have a key. In tb_books_code and
	 * tb_scattered_code, one row per goods is kept only by the update-then-insert and exists
	 * checks below.
	 */
	private static final String[] CREATE_SQL = {
			"CREATE TABLE " + AppConfig.DB_TABLE_NOTICE + " (messageId TEXT PRIMARY KEY, title TEXT, pushTime TEXT, "
					+ "createMode TEXT, pushCourseId TEXT, detailIds TEXT, classId TEXT, messageIntroduction TEXT, status INTEGER DEFAULT 0)",
			"CREATE TABLE " + AppConfig.DB_TABLE_GOODS_ID + " (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, goodsId TEXT, "
					+ "goodsName TEXT, codeNumber TEXT, time TEXT)",
			"CREATE TABLE " + AppConfig.DB_TABLE_BOOKS + " (bookId TEXT PRIMARY KEY, bookName TEXT, bookIntro TEXT, author TEXT, "
					+ "coverUrl TEXT, codePicUrl TEXT, bookNumber TEXT, press TEXT, totalCount INTEGER DEFAULT 0, "
					+ "currentCount INTEGER DEFAULT 0, downloadStatus INTEGER DEFAULT 0, isFinish INTEGER DEFAULT 0)",
			"CREATE TABLE " + AppConfig.DB_TABLE_BOOK_GOODS + " (bookId TEXT, " + GOODS_COLUMNS + ")",
			"CREATE TABLE " + AppConfig.DB_TABLE_SCATTERED_GOODS + " (" + GOODS_COLUMNS + ", downloadStatus INTEGER DEFAULT 0)",
			"CREATE TABLE " + AppConfig.DB_TABLE_TOTAL_GOODS + " (goodsId TEXT PRIMARY KEY, goodsName TEXT, codeNumber TEXT, "
					+ "ver TEXT, json TEXT, isUpdate INTEGER DEFAULT 0)",
			"CREATE TABLE " + TB_HELP + " (qaId TEXT, qaTitle TEXT, qaQuestion TEXT, qaType TEXT, sUrl TEXT)" };

	/**
	 * Must name every table of CREATE_SQL. onUpgrade drops only these before onCreate, and a table
	 * left out would make its CREATE fail with "table already exists".
	 */
	private static final String[] TABLES = { AppConfig.DB_TABLE_NOTICE, AppConfig.DB_TABLE_GOODS_ID, AppConfig.DB_TABLE_BOOKS,
			AppConfig.DB_TABLE_BOOK_GOODS, AppConfig.DB_TABLE_SCATTERED_GOODS, AppConfig.DB_TABLE_TOTAL_GOODS, TB_HELP };

	private static SQLiteUtils instance;

	private final DBHelper helper;
	/**
	 * Opened once, when the instance is built, and shared by every method, static or not, until
	 * clean().
	 */
	private final SQLiteDatabase db;

	private SQLiteUtils()
	{
		helper = new DBHelper( ApplicationContext.mContext );
		db = helper.getWritableDatabase();
	}

	/**
	 * Synchronized so that two threads cannot each open their own helper on the same file.
	 */
	public static synchronized SQLiteUtils getInstance()
	{
		if( instance == null )
		{
			instance = new SQLiteUtils();
		}
		return instance;
	}

	/** Deletes the database; the next getInstance() creates it empty. */
	public void clean()
	{
		// Holds the same lock as getInstance, so no new instance is built while the file is
		// deleted. An instance fetched earlier keeps a closed database, so callers must ask
		// getInstance() again.
		synchronized( SQLiteUtils.class )
		{
			helper.close();
			ApplicationContext.mContext.deleteDatabase( AppConfig.LOCAL_DB_NAME );
			instance = null;
		}
	}

	private static class DBHelper extends SQLiteOpenHelper
	{

		DBHelper( Context context )
		{
			super( context, AppConfig.LOCAL_DB_NAME, null, SQLiteConstants.DB_VERSION );
		}

		@Override
		public void onCreate( SQLiteDatabase db )
		{
			for( String sql : CREATE_SQL )
			{
				db.execSQL( sql );
			}
		}

		@Override
		public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
		{
			// Any version change drops every table: notices, history, help and all download state
			// are lost, not migrated.
			for( String table : TABLES )
			{
				db.execSQL( "DROP TABLE IF EXISTS " + table );
			}
			onCreate( db );
		}
	}

	/** Null kept as "", so it can be stored and bound as a value. */
	private static String value( String str )
	{
		// Lets a null id be bound as a selection argument; it then matches rows stored with "".
		return str == null ? "" : str;
	}

	private boolean exists( String table, String where, String... args )
	{
		return DatabaseUtils.queryNumEntries( db, table, where, args ) > 0;
	}

	/** The column of the first matching row, or null when no row matches. */
	private String queryString( String table, String column, String where, String... args )
	{
		// Reads at most one row. With no order given, which of several matching rows comes first
		// is left to SQLite.
		Cursor cursor = db.query( table, new String[] { column }, where, args, null, null, null, "1" );
		try
		{
			return cursor.moveToFirst() ? cursor.getString( 0 ) : null;
		}
		finally
		{
			cursor.close();
		}
	}

	private int queryInt( String table, String column, String where, String... args )
	{
		String result = queryString( table, column, where, args );
		// Both no row and a NULL column give 0, e.g. a stored isUpdate of "3" gives 3. Text that
		// is not a number throws NumberFormatException.
		return result == null ? 0 : Integer.parseInt( result );
	}

	private void update( String table, String column, Object value, String where, String... args )
	{
		ContentValues values = new ContentValues();
		// Only Integer and String are handled; any other type, such as a Long, fails the String
		// cast.
		if( value instanceof Integer )
		{
			values.put( column, (Integer) value );
		}
		else
		{
			values.put( column, (String) value );
		}
		db.update( table, values, where, args );
	}

	private void increment( String table, String column, String where, String... args )
	{
		// The add is done inside SQL, so no value is read and written back. Table, column and
		// where are pasted into the statement, so they must be constants; only args are bound.
		db.execSQL( "UPDATE " + table + " SET " + column + " = " + column + " + 1 WHERE " + where, args );
	}

	// ---------------------------------------------------------------- 消息

	public boolean isExistMessage( String messageId )
	{
		return exists( AppConfig.DB_TABLE_NOTICE, "messageId = ?", value( messageId ) );
	}

	public void addNotice( PushInfo info )
	{
		ContentValues values = new ContentValues();
		values.put( "messageId", value( info.messageId ) );
		values.put( "title", info.title );
		values.put( "pushTime", info.pushTime );
		values.put( "createMode", info.createMode );
		values.put( "pushCourseId", info.pushCourseId );
		values.put( "detailIds", info.detailIds );
		values.put( "classId", info.classId );
		values.put( "messageIntroduction", info.messageIntroduction );
		values.put( "status", info.status );
		// Replaces by the messageId key, so a notice pushed again overwrites the stored one, its
		// status included.
		db.insertWithOnConflict( AppConfig.DB_TABLE_NOTICE, null, values, SQLiteDatabase.CONFLICT_REPLACE );
	}

	/** Marks the notice read. */
	public void updateNoticeStatus( String messageId )
	{
		update( AppConfig.DB_TABLE_NOTICE, "status", 1, "messageId = ?", value( messageId ) );
	}

	public boolean isExistNotRead()
	{
		return getNotReadMessageCount() > 0;
	}

	public int getNotReadMessageCount()
	{
		// Counts status 0 only; updateNoticeStatus sets 1.
		return (int) DatabaseUtils.queryNumEntries( db, AppConfig.DB_TABLE_NOTICE, "status = 0" );
	}

	/** All notices for the message list, newest first, with their read status. */
	public List<PushInfo> getAllNotice()
	{
		List<PushInfo> list = new ArrayList<PushInfo>();
		Cursor cursor = db.query( AppConfig.DB_TABLE_NOTICE, new String[] { "messageId", "title", "pushTime", "createMode",
				"pushCourseId", "detailIds", "classId", "messageIntroduction", "status" }, null, null, null, null, "pushTime DESC" );
		while( cursor.moveToNext() )
		{
			PushInfo info = new PushInfo();
			info.messageId = cursor.getString( 0 );
			info.title = cursor.getString( 1 );
			info.pushTime = cursor.getString( 2 );
			info.createMode = cursor.getString( 3 );
			info.pushCourseId = cursor.getString( 4 );
			info.detailIds = cursor.getString( 5 );
			info.classId = cursor.getString( 6 );
			info.messageIntroduction = cursor.getString( 7 );
			info.status = cursor.getInt( 8 );
			list.add( info );
		}
		cursor.close();
		return list;
	}

	public void deleteNotice( String messageId )
	{
		db.delete( AppConfig.DB_TABLE_NOTICE, "messageId = ?", new String[] { value( messageId ) } );
	}

	/** The push time of the newest notice, or null when there is none. */
	public String getMessageLastTime()
	{
		// MAX always yields one row, and on an empty table its column is NULL, which queryString
		// returns as null. It is compared as text, like the sort above.
		return queryString( AppConfig.DB_TABLE_NOTICE, "MAX(pushTime)", null );
	}

	// ---------------------------------------------------------------- 浏览记录

	/** Records that the logged-in user opened the goods now; an earlier visit of it is replaced. */
	public void saveGoodsId( HistoryGoods goods )
	{
		// ApplicationContext.userInfo must be set, i.e. a user logged in, before this is called.
		String userId = value( ApplicationContext.userInfo.userId );
		// Deleting first keeps one row per user and goods, and the new row's higher id puts it
		// first among rows with the same time.
		deleteHistory( goods.goodsId, userId );
		ContentValues values = new ContentValues();
		values.put( "userId", userId );
		values.put( "goodsId", value( goods.goodsId ) );
		values.put( "goodsName", value( goods.goodsName ) );
		values.put( "codeNumber", value( goods.codeNumber ) );
		values.put( "time", value( goods.time ) );
		db.insert( AppConfig.DB_TABLE_GOODS_ID, null, values );
	}

	/** The user's history, newest first; time holds the day ("yyyy-MM-dd") the list groups by. */
	public List<HistoryGoods> getHistoryGoods( String userId )
	{
		List<HistoryGoods> list = new ArrayList<HistoryGoods>();
		Cursor cursor = db.query( AppConfig.DB_TABLE_GOODS_ID, new String[] { "goodsId", "goodsName", "codeNumber", "time" },
				"userId = ?", new String[] { value( userId ) }, null, null, "time DESC, id DESC" );
		while( cursor.moveToNext() )
		{
			HistoryGoods goods = new HistoryGoods();
			goods.goodsId = cursor.getString( 0 );
			goods.goodsName = cursor.getString( 1 );
			goods.codeNumber = cursor.getString( 2 );
			String time = cursor.getString( 3 );
			// Keeps the first 10 characters, e.g. "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd". time is
			// not null here because saveGoodsId stores "" for null.
			goods.time = time.length() > 10 ? time.substring( 0, 10 ) : time;
			list.add( goods );
		}
		cursor.close();
		return list;
	}

	public void deleteHistory( String goodsId, String userId )
	{
		db.delete( AppConfig.DB_TABLE_GOODS_ID, "goodsId = ? AND userId = ?", new String[] { value( goodsId ), value( userId ) } );
	}

	public void clearHistory( String userId )
	{
		db.delete( AppConfig.DB_TABLE_GOODS_ID, "userId = ?", new String[] { value( userId ) } );
	}

	/** The three goods opened last, in columns "goodid" and "goodname"; the caller closes it. */
	public static Cursor getLastThirdGoods()
	{
		// Not filtered by user: rows of every user count. The caller must close the cursor.
		return getInstance().db.rawQuery( "SELECT goodsId AS goodid, goodsName AS goodname FROM "
				+ AppConfig.DB_TABLE_GOODS_ID + " ORDER BY time DESC, id DESC LIMIT 3", null );
	}

	// ---------------------------------------------------------------- 帮助

	/** Replaces the stored help questions with these. */
	public static void insertHelpInfo( ArrayList<HelpInfo> infos )
	{
		SQLiteDatabase db = getInstance().db;
		// Delete and inserts share one transaction, so a failure partway leaves the old list in
		// place.
		db.beginTransaction();
		try
		{
			db.delete( TB_HELP, null, null );
			for( HelpInfo info : infos )
			{
				ContentValues values = new ContentValues();
				values.put( "qaId", info.getQaId() );
				values.put( "qaTitle", info.getQaTitle() );
				values.put( "qaQuestion", info.getQaQuestion() );
				values.put( "qaType", info.getQaType() );
				values.put( "sUrl", info.getsUrl() );
				db.insert( TB_HELP, null, values );
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	public static ArrayList<HelpInfo> getAllQaList()
	{
		ArrayList<HelpInfo> list = new ArrayList<HelpInfo>();
		Cursor cursor = getInstance().db.query( TB_HELP, new String[] { "qaId", "qaTitle", "qaQuestion", "qaType", "sUrl" },
				null, null, null, null, "rowid" );
		while( cursor.moveToNext() )
		{
			HelpInfo info = new HelpInfo();
			info.setQaId( cursor.getString( 0 ) );
			info.setQaTitle( cursor.getString( 1 ) );
			info.setQaQuestion( cursor.getString( 2 ) );
			info.setQaType( cursor.getString( 3 ) );
			info.setsUrl( cursor.getString( 4 ) );
			list.add( info );
		}
		cursor.close();
		return list;
	}

	// ---------------------------------------------------------------- 本地商品

	public boolean isExistGoods( String goodsId, String table )
	{
		return exists( table, "goodsId = ?", goodsId );
	}

	/** Whether all files of the goods are on the device. */
	public boolean isExistGoodsByGoods( String goodsId )
	{
		return isExistGoods( goodsId, AppConfig.DB_TABLE_TOTAL_GOODS );
	}

	/** The stored goods, to open it without the network. */
	public RepositoryBundleInfo getGoodsInfoByGoodsId( String goodsId )
	{
		Cursor cursor = db.query( AppConfig.DB_TABLE_TOTAL_GOODS, new String[] { "goodsName", "codeNumber", "ver", "json" },
				"goodsId = ?", new String[] { goodsId }, null, null, null );
		try
		{
			if( !cursor.moveToFirst() )
			{
				// Null when the goods has not been saved with saveTotalCode.
				return null;
			}
			RepositoryBundleInfo info = new RepositoryBundleInfo();
			info.goodsId = goodsId;
			info.goodsName = cursor.getString( 0 );
			info.codeNumber = cursor.getString( 1 );
			info.ver = cursor.getString( 2 );
			info.json = cursor.getString( 3 );
			info.repository_id = "";
			return info;
		}
		finally
		{
			cursor.close();
		}
	}

	/** The name, number, version and content of the goods, as the goods tables keep them. */
	private static ContentValues goodsValues( GoodsBaseInfo info )
	{
		ContentValues values = new ContentValues();
		values.put( "goodsName", info.goodsName );
		values.put( "codeNumber", info.codeNumber );
		values.put( "ver", info.ver );
		values.put( "json", info.jsonString );
		return values;
	}

	public void saveTotalCode( GoodsBaseInfo info )
	{
		ContentValues values = goodsValues( info );
		values.put( "goodsId", info.goodsId );
		// REPLACE deletes the old row and inserts anew, so columns not set here, such as isUpdate,
		// return to their default 0.
		db.insertWithOnConflict( AppConfig.DB_TABLE_TOTAL_GOODS, null, values, SQLiteDatabase.CONFLICT_REPLACE );
	}

	public void deleteGoods( String goodsId, String table )
	{
		db.delete( table, "goodsId = ?", new String[] { goodsId } );
	}

	public void updateTotalUpdateStatus( String goodsId, int status, String table )
	{
		update( table, "isUpdate", status, "goodsId = ?", goodsId );
	}

	// ---------------------------------------------------------------- 零散码

	/** The single goods, or null when it is not stored. */
	public GoodsBaseInfo getGoodsBaseInfo( String goodsId )
	{
		// Rows come in rowid order, so when the goods is stored twice the earliest row wins.
		List<GoodsBaseInfo> list = queryGoods( AppConfig.DB_TABLE_SCATTERED_GOODS, "goodsId = ?", goodsId );
		return list.isEmpty() ? null : list.get( 0 );
	}

	/** The id of a single goods with this download status, or null. */
	public String getStatusGoods( int status )
	{
		return queryString( AppConfig.DB_TABLE_SCATTERED_GOODS, "goodsId", "downloadStatus = ?", String.valueOf( status ) );
	}

	/** How the single goods is to be updated (3, 4 or 5), 0 when it needs none. */
	public int getNeedUpdateStatus( String goodsId )
	{
		// A goods that is not stored also gives 0.
		return queryInt( AppConfig.DB_TABLE_SCATTERED_GOODS, "isUpdate", "goodsId = ?", goodsId );
	}

	public void updateGoodsUpdateStatus( String goodsId, int status )
	{
		updateTotalUpdateStatus( goodsId, status, AppConfig.DB_TABLE_SCATTERED_GOODS );
	}

	public void updateGoodsVer( String goodsId, String ver )
	{
		update( AppConfig.DB_TABLE_SCATTERED_GOODS, "ver", ver, "goodsId = ?", goodsId );
	}

	public void saveScatteredCodeJson( String goodsId, String json )
	{
		ContentValues values = new ContentValues();
		values.put( "json", json );
		// Update first, insert only when no row matched, to keep one row per goodsId in a table
		// without a key. A new row starts with counts, status and downloadStatus 0.
		if( db.update( AppConfig.DB_TABLE_SCATTERED_GOODS, values, "goodsId = ?", new String[] { goodsId } ) == 0 )
		{
			values.put( "goodsId", goodsId );
			db.insert( AppConfig.DB_TABLE_SCATTERED_GOODS, null, values );
		}
	}

	public String getJsonFromScattered( String goodsId )
	{
		return queryString( AppConfig.DB_TABLE_SCATTERED_GOODS, "json", "goodsId = ?", goodsId );
	}

	public void updateScatteredCodeCurrentCountIncrement( String goodsId )
	{
		// Changes nothing when the goods has no row.
		increment( AppConfig.DB_TABLE_SCATTERED_GOODS, "current_count", "goodsId = ?", goodsId );
	}

	/** Marks the goods downloaded in tb_scattered_code, or in tb_books_code for the given book. */
	public void updateScatteredCodeStatus( String table, String goodsId, String bookId )
	{
		// Without a book the goods id alone selects the rows; with a book, only that book's row of
		// the goods is marked.
		if( bookId == null )
		{
			update( table, "status", 1, "goodsId = ?", goodsId );
		}
		else
		{
			update( table, "status", 1, "bookId = ? AND goodsId = ?", bookId, goodsId );
		}
	}

	// ---------------------------------------------------------------- 课本

	/** Stores a scanned book and its goods; goods already stored keep their download state. */
	public void saveBookInfo( BookListInfo book )
	{
		ContentValues values = new ContentValues();
		values.put( "bookName", book.bookName );
		values.put( "bookIntro", book.bookIntro );
		values.put( "author", book.author );
		values.put( "coverUrl", book.coverUrl );
		values.put( "codePicUrl", book.codePicUrl );
		values.put( "bookNumber", book.bookNumber );
		values.put( "press", book.press );
		values.put( "totalCount", book.totalCount );
		// Update first, so a book scanned again keeps its downloadStatus, currentCount and
		// isFinish. A REPLACE would reset them to 0.
		if( db.update( AppConfig.DB_TABLE_BOOKS, values, "bookId = ?", new String[] { book.bookId } ) == 0 )
		{
			values.put( "bookId", book.bookId );
			db.insert( AppConfig.DB_TABLE_BOOKS, null, values );
		}
		for( GoodsInfo goods : book.goodsInfos )
		{
			// Goods already in the book are left as they are, with their json, counts and status.
			// Goods no longer in the list are not removed.
			if( !exists( AppConfig.DB_TABLE_BOOK_GOODS, "bookId = ? AND goodsId = ?", book.bookId, goods.goodsId ) )
			{
				ContentValues goodsValues = new ContentValues();
				goodsValues.put( "bookId", book.bookId );
				goodsValues.put( "goodsId", goods.goodsId );
				goodsValues.put( "goodsName", goods.codeName );
				goodsValues.put( "codeNumber", goods.codeNumber );
				goodsValues.put( "ver", goods.codeVer );
				db.insert( AppConfig.DB_TABLE_BOOK_GOODS, null, goodsValues );
			}
		}
	}

	/** The id of a book with this download status, or null. */
	public String getBookStatusGoods( int status )
	{
		return queryString( AppConfig.DB_TABLE_BOOKS, "bookId", "downloadStatus = ?", String.valueOf( status ) );
	}

	/** Sets the download status of a single goods (type 0) or of a book (type 1). */
	public void updateGoodsDownloadStatus( String id, int status, int type )
	{
		// Any type other than 0 is taken as a book.
		if( type == 0 )
		{
			update( AppConfig.DB_TABLE_SCATTERED_GOODS, "downloadStatus", status, "goodsId = ?", id );
		}
		else
		{
			update( AppConfig.DB_TABLE_BOOKS, "downloadStatus", status, "bookId = ?", id );
		}
	}

	/** Whether the goods is itself a book that is bought and downloaded as a whole. */
	public boolean isBookChargeGoods( String goodsId )
	{
		// Book ids and goods ids are looked up as one id space: true only when a book row has this
		// id.
		return exists( AppConfig.DB_TABLE_BOOKS, "bookId = ?", goodsId );
	}

	public void updateBookCurrentCountIncrement( String bookId )
	{
		increment( AppConfig.DB_TABLE_BOOKS, "currentCount", "bookId = ?", bookId );
	}

	public boolean bookIsDownloadFinish( String bookId )
	{
		// ">=" also ends a count that overshot, e.g. totalCount 12 with currentCount 12 or 13
		// gives true. A book with totalCount 0 counts as finished at once.
		return exists( AppConfig.DB_TABLE_BOOKS, "bookId = ? AND currentCount >= totalCount", bookId );
	}

	public void updateBookDownloadFinish( String bookId )
	{
		ContentValues values = new ContentValues();
		values.put( "isFinish", 1 );
		// downloadStatus goes back to 0, so getBookStatusGoods(1) or (2) no longer returns this
		// book.
		values.put( "downloadStatus", 0 );
		db.update( AppConfig.DB_TABLE_BOOKS, values, "bookId = ?", new String[] { bookId } );
	}

	/** The goods of the book that are still to be downloaded. */
	public List<HistoryGoods> getDownloadFinishFromBook( String bookId )
	{
		List<HistoryGoods> list = new ArrayList<HistoryGoods>();
		// Rows with status 0, i.e. not yet marked by updateScatteredCodeStatus, in rowid order.
		for( GoodsBaseInfo info : queryGoods( AppConfig.DB_TABLE_BOOK_GOODS, "bookId = ? AND status = 0", bookId ) )
		{
			HistoryGoods goods = new HistoryGoods();
			goods.goodsId = info.goodsId;
			goods.goodsName = info.goodsName;
			goods.codeNumber = info.codeNumber;
			goods.ver = info.ver;
			list.add( goods );
		}
		return list;
	}

	public List<GoodsBaseInfo> getBookAllGoods( String bookId )
	{
		return queryGoods( AppConfig.DB_TABLE_BOOK_GOODS, "bookId = ?", bookId );
	}

	/** Puts a new version of the goods into every book that holds it. */
	public void updateBookGoods( GoodsBaseInfo info )
	{
		// Only name, number, version and json change; counts and status of each book's row are
		// kept.
		db.update( AppConfig.DB_TABLE_BOOK_GOODS, goodsValues( info ), "goodsId = ?", new String[] { info.goodsId } );
	}

	public boolean isExistBookCodeJson( String bookId, String goodsId )
	{
		// A row added by saveBookInfo has no json until saveBookCodeJson stores it.
		return exists( AppConfig.DB_TABLE_BOOK_GOODS, "bookId = ? AND goodsId = ? AND json IS NOT NULL", bookId, goodsId );
	}

	/**
	 * Stores the content JSON of the goods in the book; with no book, in every book that holds
	 * it. A goods not stored yet gets a row (with a null book id when there is no book).
	 */
	public void saveBookCodeJson( String bookId, String goodsId, String json )
	{
		ContentValues values = new ContentValues();
		values.put( "json", json );
		int rows = bookId == null
				? db.update( AppConfig.DB_TABLE_BOOK_GOODS, values, "goodsId = ?", new String[] { goodsId } )
				: db.update( AppConfig.DB_TABLE_BOOK_GOODS, values, "bookId = ? AND goodsId = ?", new String[] { bookId, goodsId } );
		if( rows == 0 )
		{
			// With no book, bookId is stored as NULL, and the "bookId = ?" lookups never match
			// such a row.
			values.put( "bookId", bookId );
			values.put( "goodsId", goodsId );
			db.insert( AppConfig.DB_TABLE_BOOK_GOODS, null, values );
		}
	}

	public String getJsonFromBook( String goodsId, String bookId )
	{
		return queryString( AppConfig.DB_TABLE_BOOK_GOODS, "json", "bookId = ? AND goodsId = ?", bookId, goodsId );
	}

	public void updateBookCodeCurrentCountIncrement( String bookId, String goodsId )
	{
		increment( AppConfig.DB_TABLE_BOOK_GOODS, "current_count", "bookId = ? AND goodsId = ?", bookId, goodsId );
	}

	// ---------------------------------------------------------------- 下载文件个数

	/** Records how many files the goods has, in its book (bookId given) or as a single goods. */
	public void setGoodsCount( String bookId, String goodsId, int max )
	{
		if( bookId == null )
		{
			// Sets the target that isDownloadFinish compares current_count with.
			update( AppConfig.DB_TABLE_SCATTERED_GOODS, "total_count", max, "goodsId = ?", goodsId );
		}
		else
		{
			update( AppConfig.DB_TABLE_BOOK_GOODS, "total_count", max, "bookId = ? AND goodsId = ?", bookId, goodsId );
		}
	}

	/** Whether all files of the goods are downloaded. */
	public boolean isDownloadFinish( String bookId, String goodsId )
	{
		if( bookId == null )
		{
			// total_count defaults to 0, so before setGoodsCount any stored goods counts as
			// finished. With total 5 it is finished once current_count reaches 5.
			return exists( AppConfig.DB_TABLE_SCATTERED_GOODS, "goodsId = ? AND current_count >= total_count", goodsId );
		}
		return exists( AppConfig.DB_TABLE_BOOK_GOODS, "bookId = ? AND goodsId = ? AND current_count >= total_count", bookId,
				goodsId );
	}

	private List<GoodsBaseInfo> queryGoods( String table, String where, String... args )
	{
		List<GoodsBaseInfo> list = new ArrayList<GoodsBaseInfo>();
		Cursor cursor = db.query( table, new String[] { "goodsId", "goodsName", "codeNumber", "ver", "total_count",
				"current_count", "json", "isUpdate" }, where, args, null, null, "rowid" );
		while( cursor.moveToNext() )
		{
			GoodsBaseInfo info = new GoodsBaseInfo();
			info.goodsId = cursor.getString( 0 );
			info.goodsName = cursor.getString( 1 );
			info.codeNumber = cursor.getString( 2 );
			info.ver = cursor.getString( 3 );
			info.total_count = cursor.getString( 4 );
			info.current_count = cursor.getString( 5 );
			info.jsonString = cursor.getString( 6 );
			info.isUpdate = cursor.getInt( 7 );
			list.add( info );
		}
		cursor.close();
		return list;
	}
}
