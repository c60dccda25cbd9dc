/*
 * Keeps two groups of SQLite tables: programme tables that are emptied and refilled from model
 * lists, and user tables for the timeline, orders and library, keyed by talk id. Each table is
 * described once as a String array, and that array drives table creation, the column names used
 * for inserts, and which tables are cleared for the user. Public methods build SQL and hand it to
 * a few private helpers: reload and insert turn model objects into ContentValues, while list,
 * first, exists and holds run queries with every argument bound as text and turn rows into models
 * through Convert objects.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.obderex.ERA_EDTA_2015_DEMO.Model.Booths;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Categories;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Countries;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Exhibitors;
import com.obderex.ERA_EDTA_2015_DEMO.Model.FilterItem;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Library;
import com.obderex.ERA_EDTA_2015_DEMO.Model.MyTimeline;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Order;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Session;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Sessions;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Speakers;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Talks;
import com.obderex.ERA_EDTA_2015_DEMO.Model.Venues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

//The local database: the programme loaded from the bundled JSON files and the user's own data.
public class DatabaseHelper extends SQLiteOpenHelper {

	//Each table: its name, then its columns in the order the reload and insert values are given.
	private static final String[] SESSIONS = {"sessions", "session_id INTEGER", "name TEXT", "link TEXT", "start_time TEXT", "end_time TEXT", "chair TEXT", "type TEXT", "category_id INTEGER", "venue_id INTEGER", "day TEXT"};
	private static final String[] VENUES = {"venues", "venue_id INTEGER", "name TEXT", "coordX TEXT", "coordY TEXT", "is_room INTEGER"};
	private static final String[] EXHIBITORS = {"exhibitors", "exhibitor_id INTEGER", "description TEXT", "logo TEXT", "name TEXT", "website TEXT", "booth TEXT", "status INTEGER"};
	private static final String[] SPEAKERS = {"speakers", "speaker_id INTEGER", "name TEXT", "last_name TEXT", "picture TEXT", "allow_q_a INTEGER"};
	private static final String[] TALKS = {"talks", "talk_id INTEGER", "session_id INTEGER", "slide_code TEXT", "start_time TEXT", "end_time TEXT", "title TEXT", "available_as_emat INTEGER", "available_ndt INTEGER", "material_url TEXT", "speaker_id INTEGER", "allow_q_a INTEGER", "shire_interest INTEGER", "order_no INTEGER"};
	private static final String[] COUNTRIES = {"countries", "country_id INTEGER", "name TEXT", "area TEXT", "code TEXT"};
	private static final String[] BOOTHS = {"booths", "booth_id INTEGER", "coord_x TEXT", "coord_y TEXT", "exhibitor_id INTEGER", "name TEXT"};
	private static final String[] CATEGORIES = {"categories", "category_id INTEGER", "name TEXT", "color TEXT"};
	private static final String[] TIMELINE = {"timeline", "talk_id INTEGER", "start_time TEXT"};
	/**
	 * order_id is the only key column. addToOrders passes null for it so SQLite assigns the next
	 * id, and getAllOrders sorts by it to keep the order in which talks were added.
	 */
	private static final String[] ORDERS = {"orders", "order_id INTEGER PRIMARY KEY AUTOINCREMENT", "talk_id INTEGER"};
	private static final String[] CURRENT_ORDERS = {"current_orders", "talk_id INTEGER"};
	private static final String[] LIBRARY = {"library", "talk_id INTEGER", "order_id INTEGER"};
	private static final String[] LIBRARY_ORDERS = {"library_orders", "talk_id INTEGER", "order_id INTEGER"};
	/**
	 * resetTheApp clears exactly these five tables, and onCreate creates them after the programme
	 * tables.
	 */
	private static final String[][] USER_DATA = {TIMELINE, ORDERS, CURRENT_ORDERS, LIBRARY, LIBRARY_ORDERS};
	private static final String[][] PROGRAMME = {SESSIONS, VENUES, EXHIBITORS, SPEAKERS, TALKS, COUNTRIES, BOOTHS, CATEGORIES};

	/**
	 * It is appended after WHERE or AND, so it starts with a space. It needs the outer sessions
	 * table aliased as s and one bound argument, which is 1 in every use here; the bound text "1"
	 * takes the INTEGER column's affinity and so equals 1.
	 */
	private static final String HAS_EMAT = " EXISTS (SELECT 1 FROM talks t WHERE t.session_id = s.session_id AND t.available_as_emat = ?)";

	/**
	 * A one-method converter used in both directions: from a model to column values for reload,
	 * and from a cursor row to a model for list.
	 */
	private interface Convert<A, B> {
		B of(A a);
	}

	public DatabaseHelper(Context context) {
		// The database is at version 1; SQLiteOpenHelper calls onUpgrade only when this number
		// rises.
		super(context, "eraedta2015.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// For example, CATEGORIES becomes CREATE TABLE IF NOT EXISTS categories (category_id
		// INTEGER, name TEXT, color TEXT). Because of IF NOT EXISTS, a second run only adds
		// missing tables, which onUpgrade and createTablesOnStartup rely on.
		for (String[][] group : new String[][][] {PROGRAMME, USER_DATA}) {
			for (String[] t : group) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + t[0] + " (" + TextUtils.join(", ", Arrays.copyOfRange(t, 1, t.length)) + ")");
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing tables and their rows are kept; only tables that do not exist yet are created.
		onCreate(db);
	}

	public void createTablesOnStartup() {
		onCreate(getWritableDatabase());
	}

	public boolean doSessionsExist() {
		return exists("SELECT 1 FROM sessions");
	}

	public void reloadSessions(ArrayList<Sessions> list) {
		// The array must follow SESSIONS' column order, because values() pairs the i-th entry with
		// the i-th column. Every reload method below has the same rule for its own table.
		reload(SESSIONS, list, new Convert<Sessions, Object[]>() {
			@Override
			public Object[] of(Sessions s) {
				return new Object[] {s.getSession_id(), s.getName(), s.getLink(), s.getStart_time(), s.getEnd_time(), s.getChair(), s.getType(), s.getCategory_id(), s.getVenue_id(), s.getDay()};
			}
		});
	}

	public void reloadVenues(ArrayList<Venues> list) {
		reload(VENUES, list, new Convert<Venues, Object[]>() {
			@Override
			public Object[] of(Venues v) {
				return new Object[] {v.getVenue_id(), v.getName(), v.getCoordX(), v.getCoordY(), v.getIs_room()};
			}
		});
	}

	public void reloadExhibitors(ArrayList<Exhibitors> list) {
		reload(EXHIBITORS, list, new Convert<Exhibitors, Object[]>() {
			@Override
			public Object[] of(Exhibitors e) {
				return new Object[] {e.getExhibitor_id(), e.getDescription(), e.getLogo(), e.getName(), e.getWebsite(), e.getBooth(), e.getStatus()};
			}
		});
	}

	public void reloadSpeakers(ArrayList<Speakers> list) {
		reload(SPEAKERS, list, new Convert<Speakers, Object[]>() {
			@Override
			public Object[] of(Speakers s) {
				return new Object[] {s.getSpeaker_id(), s.getName(), s.getLast_name(), s.getPicture(), s.getAllow_q_a()};
			}
		});
	}

	public void reloadTalks(ArrayList<Talks> list) {
		reload(TALKS, list, new Convert<Talks, Object[]>() {
			@Override
			public Object[] of(Talks t) {
				return new Object[] {t.getTalk_id(), t.getSession_id(), t.getSlide_code(), t.getStart_time(), t.getEnd_time(), t.getTitle(), t.getAvailable_as_emat(), t.getAvailable_ndt(), t.getMaterial_url(), t.getSpeaker_id(), t.getAllow_q_a(), t.getShire_interest(), t.getOrder_no()};
			}
		});
	}

	public void reloadCountries(ArrayList<Countries> list) {
		reload(COUNTRIES, list, new Convert<Countries, Object[]>() {
			@Override
			public Object[] of(Countries c) {
				return new Object[] {c.getCountry_id(), c.getName(), c.getArea(), c.getCode()};
			}
		});
	}

	public void reloadBooths(ArrayList<Booths> list) {
		reload(BOOTHS, list, new Convert<Booths, Object[]>() {
			@Override
			public Object[] of(Booths b) {
				return new Object[] {b.getBooth_id(), b.getCoord_x(), b.getCoord_y(), b.getExhibitor_id(), b.getName()};
			}
		});
	}

	public void reloadCategories(ArrayList<Categories> list) {
		reload(CATEGORIES, list, new Convert<Categories, Object[]>() {
			@Override
			public Object[] of(Categories c) {
				return new Object[] {c.getCategory_id(), c.getName(), c.getColor()};
			}
		});
	}

	public ArrayList<Speakers> getAllSpeakers() {
		return list(SPEAKER_ROW, "SELECT * FROM speakers ORDER BY last_name");
	}

	public ArrayList<Speakers> filterSpeakers(String text) {
		// The text is bound rather than spliced into the SQL, but % and _ inside it still act as
		// LIKE wildcards; an empty text matches every speaker with a non-null name.
		String like = "%" + text + "%";
		return list(SPEAKER_ROW, "SELECT * FROM speakers WHERE name LIKE ? OR last_name LIKE ? ORDER BY last_name", like, like);
	}

	public ArrayList<Speakers> getThatSpeaker(int id) {
		return list(SPEAKER_ROW, "SELECT * FROM speakers WHERE speaker_id = ?", id);
	}

	public ArrayList<Talks> getThatTalk(int id) {
		return list(TALK_ROW, "SELECT * FROM talks WHERE talk_id = ?", id);
	}

	public ArrayList<Talks> getTalksBySpeaker(int speakerId) {
		return list(TALK_ROW, "SELECT * FROM talks WHERE speaker_id = ? ORDER BY start_time", speakerId);
	}

	public ArrayList<Talks> getTalksBySession(int sessionId) {
		return list(TALK_ROW, "SELECT * FROM talks WHERE session_id = ? ORDER BY start_time", sessionId);
	}

	public String getThatMaterial(int talkId) {
		// Returns "" when no talk has that id or its material_url is NULL.
		return first("SELECT material_url FROM talks WHERE talk_id = ?", talkId);
	}

	public ArrayList<Session> getThatSession(int id) {
		return list(SESSION_ROW, "SELECT * FROM sessions WHERE session_id = ?", id);
	}

	public ArrayList<Sessions> getCurrentSessions() {
		String now = Utilities.getCurrentTimeStamp();
		// Start and end times are compared as text, so this relies on now having the same sortable
		// layout as the stored times. A session whose end_time equals now is left out.
		return list(SESSIONS_ROW, "SELECT * FROM sessions s WHERE start_time <= ? AND end_time > ? AND" + HAS_EMAT + " ORDER BY start_time, link", now, now, 1);
	}

	public ArrayList<FilterItem> getFilterMaterials() {
		// Gives one entry per distinct session number (link) among the sessions with at least one
		// talk whose available_as_emat is 1.
		return list(FILTER_ITEM_ROW, "SELECT DISTINCT link FROM sessions s WHERE" + HAS_EMAT + " ORDER BY link", 1);
	}

	//The sessions whose day (dd.MM.yyyy), type, start time (HH:mm), category id, number and room id are each one of the
	//values given for it, joined by single spaces; an empty one does not limit. With ematOnly, only those holding an e-material.
	public ArrayList<Sessions> getFilteredSessions(String days, String types, String times, String categories, String sessionNos, String rooms, boolean ematOnly) {
		// columns and chosen pair up by index, so both arrays must keep the same order.
		String[] columns = {"strftime('%d.%m.%Y', start_time)", "type", "strftime('%H:%M', start_time)", "category_id", "link", "venue_id"};
		String[] chosen = {days, types, times, categories, sessionNos, rooms};
		// WHERE 1 is always true, so each filter can be added as " AND ...".
		StringBuilder sql = new StringBuilder("SELECT * FROM sessions s WHERE 1");
		ArrayList<Object> args = new ArrayList<Object>();
		for (int i = 0; i < columns.length; i++) {
			// Every argument must be non-null, because equals is called on it.
			if (!chosen[i].equals("")) {
				// For example, rooms "3 7" adds venue_id IN (?, ?) with the arguments "3" and "7".
				String[] values = chosen[i].split(" ");
				sql.append(" AND ").append(columns[i]).append(" IN (").append(TextUtils.join(", ", Collections.nCopies(values.length, "?"))).append(")");
				args.addAll(Arrays.asList(values));
			}
		}
		if (ematOnly) {
			// HAS_EMAT's single placeholder comes after all the IN placeholders, so its argument 1
			// is added last.
			sql.append(" AND").append(HAS_EMAT);
			args.add(1);
		}
		// args.toArray() lines up with the placeholders in the order they were appended.
		return list(SESSIONS_ROW, sql + " ORDER BY start_time, link", args.toArray());
	}

	public ArrayList<String> getSessionDays() {
		// date() turns each start time into yyyy-MM-dd, and ORDER BY 1 sorts by that first column,
		// so each day appears once, earliest first.
		return list(TEXT_ROW, "SELECT DISTINCT date(start_time) FROM sessions ORDER BY 1");
	}

	//Moves every session and talk (and the timeline's copies of the start times) by that many days.
	public void shiftAllTimes(int days) {
		// For example, 3 gives "+3 days", -2 gives "-2 days" and 0 gives "+0 days"; SQLite's
		// datetime() modifier accepts all of these.
		final String by = (days < 0 ? "" : "+") + days + " days";
		// Runs in one transaction, so either all three tables are shifted or none is.
		inTransaction(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				for (String table : new String[] {"sessions", "talks"}) {
					db.execSQL("UPDATE " + table + " SET start_time = datetime(start_time, ?), end_time = datetime(end_time, ?)", new Object[] {by, by});
				}
				// Timeline rows keep their own copy of start_time, so they are shifted by the same
				// amount.
				db.execSQL("UPDATE timeline SET start_time = datetime(start_time, ?)", new Object[] {by});
			}
		});
	}

	public ArrayList<Venues> getARoom(int venueId) {
		return list(VENUE_ROW, "SELECT * FROM venues WHERE venue_id = ?", venueId);
	}

	public ArrayList<Venues> getAllVenues() {
		return list(VENUE_ROW, "SELECT * FROM venues WHERE is_room = ? ORDER BY name", 1);
	}

	public ArrayList<Categories> getAllCategories() {
		return list(CATEGORY_ROW, "SELECT * FROM categories ORDER BY name");
	}

	public ArrayList<Categories> getThatCategory(int id) {
		return list(CATEGORY_ROW, "SELECT * FROM categories WHERE category_id = ?", id);
	}

	//The exhibitors by name; booth holds the name of the exhibitor's booth.
	public ArrayList<Exhibitors> getAllExhibitors() {
		// The LEFT JOIN keeps exhibitors whose booth matches no booth_id, and their booth is then
		// NULL. Only three columns are selected, and EXHIBITOR_ROW reads only those.
		return list(EXHIBITOR_ROW, "SELECT e.exhibitor_id, e.name, b.name AS booth FROM exhibitors e LEFT JOIN booths b ON b.booth_id = e.booth ORDER BY e.name");
	}

	/**
	 * getColumnIndexOrThrow throws for any column the query does not return, so this converter and
	 * the SELECT above must change together.
	 */
	private static final Convert<Cursor, Exhibitors> EXHIBITOR_ROW = new Convert<Cursor, Exhibitors>() {
		@Override
		public Exhibitors of(Cursor c) {
			Exhibitors e = new Exhibitors();
			e.setExhibitor_id(intOf(c, "exhibitor_id"));
			e.setName(textOf(c, "name"));
			e.setBooth(textOf(c, "booth"));
			return e;
		}
	};

	public List<String> getAllCountriesNames() {
		return list(TEXT_ROW, "SELECT name FROM countries ORDER BY name");
	}

	public int getThatCountryId(String name) {
		String id = first("SELECT country_id FROM countries WHERE name = ?", name);
		// Returns 0 when no country has that name.
		return id.equals("") ? 0 : Integer.parseInt(id);
	}

	public String getThatCountryCode(String name) {
		return first("SELECT code FROM countries WHERE name = ?", name);
	}

	public void addToTimeline(int talkId, String startTime) {
		insert(TIMELINE, talkId, startTime);
	}

	public void deleteFromMyTimeline(int talkId) {
		delete("timeline", talkId);
	}

	public boolean isItOnTimeline(int talkId) {
		return holds("timeline", talkId);
	}

	public ArrayList<MyTimeline> getMyTimeline() {
		return list(TIMELINE_ROW, "SELECT talk_id, start_time FROM timeline ORDER BY start_time");
	}

	public void addToOrders(int talkId) {
		// The null goes to order_id, so SQLite picks the id, and talkId goes to the second column.
		insert(ORDERS, null, talkId);
	}

	public boolean isItInOrders(int talkId) {
		return holds("orders", talkId);
	}

	public void deleteFromOrders(int talkId) {
		delete("orders", talkId);
	}

	public boolean areThereOrders() {
		return exists("SELECT 1 FROM orders");
	}

	public ArrayList<Order> getAllOrders() {
		return list(ORDER_ROW, "SELECT order_id, talk_id FROM orders ORDER BY order_id");
	}

	//Current orders (the talks picked on the parallel sessions screen)
	public void addToCurrentOrders(int talkId) {
		insert(CURRENT_ORDERS, talkId);
	}

	public void removeFromCurrentOrders(int talkId) {
		delete("current_orders", talkId);
	}

	public boolean isItInCurrentOrders(int talkId) {
		return holds("current_orders", talkId);
	}

	public boolean areThereCurrentOrders() {
		return exists("SELECT 1 FROM current_orders");
	}

	public ArrayList<Order> getAllCurrentOrders() {
		// current_orders has no order_id column; the constant 0 lets the shared ORDER_ROW
		// converter read one.
		return list(ORDER_ROW, "SELECT 0 AS order_id, talk_id FROM current_orders");
	}

	public void resetCurrentOrders() {
		getWritableDatabase().delete("current_orders", null, null);
	}

	public void addToLibrary(int talkId, int orderId) {
		insert(LIBRARY, talkId, orderId);
	}

	public boolean isItInLibrary(int talkId) {
		return holds("library", talkId);
	}

	public boolean doesLibraryExist() {
		// Looks the table up in sqlite_master instead of querying it, so the result is false, with
		// no error, when the table was never created.
		return exists("SELECT 1 FROM sqlite_master WHERE type = ? AND name = ?", "table", "library");
	}

	public ArrayList<Library> getTheLibrary() {
		return list(LIBRARY_ROW, "SELECT talk_id, order_id FROM library");
	}

	//Library orders (the orders picked on the order review screen)
	public void addToLibraryOrders(int talkId) {
		// Uses the talk's smallest id in orders, or 0 when the talk has no order.
		getWritableDatabase().execSQL("INSERT INTO library_orders (talk_id, order_id) VALUES (?, IFNULL((SELECT MIN(order_id) FROM orders WHERE talk_id = ?), 0))", new Object[] {talkId, talkId});
	}

	public void removeFromLibraryOrders(int talkId) {
		delete("library_orders", talkId);
	}

	public boolean isItInLibraryOrders(int talkId) {
		return holds("library_orders", talkId);
	}

	public boolean areThereLibraryOrders() {
		return exists("SELECT 1 FROM library_orders");
	}

	public ArrayList<Order> getAllLibraryOrders() {
		return list(ORDER_ROW, "SELECT order_id, talk_id FROM library_orders");
	}

	public void resetLibraryOrders() {
		getWritableDatabase().delete("library_orders", null, null);
	}

	//Deletes the user's own data; the programme stays.
	public void resetTheApp() {
		for (String[] t : USER_DATA) {
			// Programme tables are not in USER_DATA, so they are left untouched.
			getWritableDatabase().delete(t[0], null, null);
		}
	}

	private <T> void reload(final String[] table, final List<T> list, final Convert<T, Object[]> fields) {
		inTransaction(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				// The delete and the inserts share one transaction, so if any step throws, the old
				// rows come back.
				db.delete(table[0], null, null);
				for (T item : list) {
					db.insert(table[0], null, values(table, fields.of(item)));
				}
			}
		});
		// Logged after the transaction ends, with the size of the given list.
		Log.d("EDTA", "Reloaded " + table[0] + ": " + list.size());
	}

	private void inTransaction(Runnable work) {
		SQLiteDatabase db = getWritableDatabase();
		// setTransactionSuccessful is reached only if work.run() returns normally; otherwise
		// endTransaction rolls every change back and the exception propagates.
		db.beginTransaction();
		try {
			work.run();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void insert(String[] table, Object... row) {
		getWritableDatabase().insert(table[0], null, values(table, row));
	}

	//The values of a row, given in the table's column order; a null leaves the column NULL.
	private static ContentValues values(String[] table, Object[] row) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < row.length; i++) {
			// The column name is the part of the spec before the first space; for example,
			// "talk_id INTEGER" gives talk_id.
			String column = table[i + 1].split(" ")[0];
			if (row[i] instanceof Integer) {
				values.put(column, (Integer) row[i]);
			} else {
				// Anything that is not an Integer is cast to String, so each value must be an
				// Integer, a String or null, or this cast throws.
				values.put(column, (String) row[i]);
			}
		}
		return values;
	}

	private void delete(String table, int talkId) {
		// Removes every row for that talk, duplicates included.
		getWritableDatabase().delete(table, "talk_id = ?", args(talkId));
	}

	private boolean holds(String table, int talkId) {
		// True if at least one row has the talk id; duplicate rows still give a single true.
		return exists("SELECT 1 FROM " + table + " WHERE talk_id = ?", talkId);
	}

	private boolean exists(String sql, Object... args) {
		// Every argument is bound as text through args().
		Cursor c = getReadableDatabase().rawQuery(sql, args(args));
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	//The first column of the first row, "" when there is none.
	private String first(String sql, Object... args) {
		ArrayList<String> found = list(TEXT_ROW, sql, args);
		// No row and a NULL value both become "".
		return found.isEmpty() || found.get(0) == null ? "" : found.get(0);
	}

	private <T> ArrayList<T> list(Convert<Cursor, T> row, String sql, Object... args) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = getReadableDatabase().rawQuery(sql, args(args));
		try {
			// The cursor starts before the first row, so this loop visits each row once, and an
			// empty result gives an empty list.
			while (c.moveToNext()) {
				list.add(row.of(c));
			}
		} finally {
			// The cursor is closed even if a converter throws.
			c.close();
		}
		return list;
	}

	private static String[] args(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// String.valueOf turns the Integer 1 into "1" and a null into the text "null".
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private static int intOf(Cursor c, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the query did not select that
		// column.
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	private static String textOf(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	private static final Convert<Cursor, String> TEXT_ROW = new Convert<Cursor, String>() {
		@Override
		public String of(Cursor c) {
			// Reads column 0 whatever its name, so it serves any single-column query.
			return c.getString(0);
		}
	};

	private static final Convert<Cursor, Speakers> SPEAKER_ROW = new Convert<Cursor, Speakers>() {
		@Override
		public Speakers of(Cursor c) {
			Speakers s = new Speakers();
			s.setSpeaker_id(intOf(c, "speaker_id"));
			s.setName(textOf(c, "name"));
			s.setLast_name(textOf(c, "last_name"));
			s.setPicture(textOf(c, "picture"));
			s.setAllow_q_a(intOf(c, "allow_q_a"));
			return s;
		}
	};

	private static final Convert<Cursor, Talks> TALK_ROW = new Convert<Cursor, Talks>() {
		@Override
		public Talks of(Cursor c) {
			Talks t = new Talks();
			t.setTalk_id(intOf(c, "talk_id"));
			t.setSession_id(intOf(c, "session_id"));
			t.setSlide_code(textOf(c, "slide_code"));
			t.setStart_time(textOf(c, "start_time"));
			t.setEnd_time(textOf(c, "end_time"));
			t.setTitle(textOf(c, "title"));
			t.setAvailable_as_emat(intOf(c, "available_as_emat"));
			t.setAvailable_ndt(intOf(c, "available_ndt"));
			t.setMaterial_url(textOf(c, "material_url"));
			t.setSpeaker_id(intOf(c, "speaker_id"));
			t.setAllow_q_a(intOf(c, "allow_q_a"));
			t.setShire_interest(intOf(c, "shire_interest"));
			t.setOrder_no(intOf(c, "order_no"));
			return t;
		}
	};

	/**
	 * Shared by SESSION_ROW and SESSIONS_ROW: the caller passes a new object of the type it wants
	 * and gets it back filled, so both need every sessions column in the query.
	 */
	private static <T extends Sessions> T session(Cursor c, T s) {
		s.setSession_id(intOf(c, "session_id"));
		s.setName(textOf(c, "name"));
		s.setLink(textOf(c, "link"));
		s.setStart_time(textOf(c, "start_time"));
		s.setEnd_time(textOf(c, "end_time"));
		s.setChair(textOf(c, "chair"));
		s.setType(textOf(c, "type"));
		s.setCategory_id(intOf(c, "category_id"));
		s.setVenue_id(intOf(c, "venue_id"));
		s.setDay(textOf(c, "day"));
		return s;
	}

	private static final Convert<Cursor, Session> SESSION_ROW = new Convert<Cursor, Session>() {
		@Override
		public Session of(Cursor c) {
			return session(c, new Session());
		}
	};

	private static final Convert<Cursor, Sessions> SESSIONS_ROW = new Convert<Cursor, Sessions>() {
		@Override
		public Sessions of(Cursor c) {
			return session(c, new Sessions());
		}
	};

	private static final Convert<Cursor, Venues> VENUE_ROW = new Convert<Cursor, Venues>() {
		@Override
		public Venues of(Cursor c) {
			Venues v = new Venues();
			v.setVenue_id(intOf(c, "venue_id"));
			v.setName(textOf(c, "name"));
			v.setCoordX(textOf(c, "coordX"));
			v.setCoordY(textOf(c, "coordY"));
			v.setIs_room(intOf(c, "is_room"));
			return v;
		}
	};

	private static final Convert<Cursor, Categories> CATEGORY_ROW = new Convert<Cursor, Categories>() {
		@Override
		public Categories of(Cursor c) {
			Categories k = new Categories();
			k.setCategory_id(intOf(c, "category_id"));
			k.setName(textOf(c, "name"));
			k.setColor(textOf(c, "color"));
			return k;
		}
	};

	private static final Convert<Cursor, Order> ORDER_ROW = new Convert<Cursor, Order>() {
		@Override
		public Order of(Cursor c) {
			Order o = new Order();
			o.setOrder_id(intOf(c, "order_id"));
			o.setTalk_id(intOf(c, "talk_id"));
			return o;
		}
	};

	private static final Convert<Cursor, Library> LIBRARY_ROW = new Convert<Cursor, Library>() {
		@Override
		public Library of(Cursor c) {
			Library l = new Library();
			l.setTalk_id(intOf(c, "talk_id"));
			l.setOrder_id(intOf(c, "order_id"));
			return l;
		}
	};

	private static final Convert<Cursor, MyTimeline> TIMELINE_ROW = new Convert<Cursor, MyTimeline>() {
		@Override
		public MyTimeline of(Cursor c) {
			MyTimeline m = new MyTimeline();
			m.setTalk_id(intOf(c, "talk_id"));
			m.setStart_time(textOf(c, "start_time"));
			return m;
		}
	};

	private static final Convert<Cursor, FilterItem> FILTER_ITEM_ROW = new Convert<Cursor, FilterItem>() {
		@Override
		public FilterItem of(Cursor c) {
			FilterItem f = new FilterItem();
			// The text comes from column 0, which is link in getFilterMaterials.
			f.setFilterText(TEXT_ROW.of(c));
			return f;
		}
	};
}
