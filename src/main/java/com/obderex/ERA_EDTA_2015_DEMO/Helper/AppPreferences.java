/*
 * Stores settings as key/value pairs: boolean flags for the first-run and registration steps,
 * strings and ints for the user's details, the screen the programme list was opened from, and the
 * advanced filter's choices. Each setter goes through a private put helper that opens an editor
 * and commits at once, so every call is a separate synchronous write. Readers go through private
 * get helpers with fixed defaults. The filter keys are linked: clearFilterIfDaysChanged and
 * resetFilterData remove several of them in one commit, and the first uses a stored count of
 * checked days to decide.
 */
package com.obderex.ERA_EDTA_2015_DEMO.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one SharedPreferences file. The constructor opens the file into a
 * static field, so the static members work once any instance exists. Unset values read as "",
 * false or 0.
 */
public class AppPreferences {

	/**
	 * The name of the preferences file; every key in this class lives in it.
	 */
	private static final String APP_SHARED_PREFS = "com.obderex.ERA_EDTA_2015_DEMO_preferences";
	/**
	 * Shared by all instances and by the static methods. A later construction replaces it with the
	 * same named file, so the data it reads does not change.
	 */
	private static SharedPreferences appSharedPrefs;

	public AppPreferences(Context context) {
		appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
	}

	private static String getString(String key) {
		return appSharedPrefs.getString(key, "");
	}

	private static boolean getBoolean(String key) {
		return appSharedPrefs.getBoolean(key, false);
	}

	private static void putString(String key, String value) {
		// commit() writes before returning; its boolean result is not checked here, and the same
		// holds for the other put helpers.
		appSharedPrefs.edit().putString(key, value).commit();
	}

	private static void putBoolean(String key, boolean value) {
		appSharedPrefs.edit().putBoolean(key, value).commit();
	}

	private static void putInt(String key, int value) {
		appSharedPrefs.edit().putInt(key, value).commit();
	}

	// Start and registration

	public boolean isShortcutAdded() {
		return getBoolean("shortcut_added");
	}

	public static void setShortcutAdded(boolean added) {
		putBoolean("shortcut_added", added);
	}

	public static int getLoadingCounterValue() {
		// Read directly on the preferences object because there is no private int getter; an unset
		// counter starts at 0.
		return appSharedPrefs.getInt("loading_counter", 0);
	}

	public static void putLoadingCounterValue(int value) {
		putInt("loading_counter", value);
	}

	public static boolean getDemoUserRegistered() {
		return getBoolean("demo_user_registered");
	}

	public static void setDemoUserRegistered(boolean registered) {
		putBoolean("demo_user_registered", registered);
	}

	public boolean isTandCAccepted() {
		return getBoolean("tandc_accepted");
	}

	public void setTandCAccepted(boolean accepted) {
		putBoolean("tandc_accepted", accepted);
	}

	public boolean isUserRegLater() {
		return getBoolean("user_reg_later");
	}

	public static void userRegLater(boolean later) {
		putBoolean("user_reg_later", later);
	}

	public static void setNotFirstRun(boolean notFirstRun) {
		putBoolean("not_first_run", notFirstRun);
	}

	public boolean isAppFeaturesSeenLater() {
		return getBoolean("app_features_seen_later");
	}

	public static void setAppFeaturesSeenLater(boolean seen) {
		putBoolean("app_features_seen_later", seen);
	}

	public boolean isAppVisited() {
		return getBoolean("app_visited");
	}

	public boolean isMessageShowedOnce() {
		return getBoolean("message_showed");
	}

	public static void setMessageShowed(boolean showed) {
		putBoolean("message_showed", showed);
	}

	public String getDemoUserCountryName() {
		return getString("country_name");
	}

	public static void setDemoUserCountryName(String name) {
		putString("country_name", name);
	}

	public static void setDemoUserCountryId(int id) {
		putInt("country_id", id);
	}

	public void saveCountryCode(String code) {
		putString("country_code", code);
	}

	public void saveRegID(String regId) {
		putString("reg_id", regId);
	}

	public int getUserId() {
		return appSharedPrefs.getInt("user_id", 0);
	}

	public static void setSearchPresentation(boolean search) {
		putBoolean("search_presentation", search);
	}

	// Programme by room or category

	public String getComingFrom() {
		return getString("coming_from");
	}

	public void setComingFrom(String comingFrom) {
		putString("coming_from", comingFrom);
	}

	public String getTheId() {
		return getString("the_id");
	}

	public void setTheId(String id) {
		putString("the_id", id);
	}

	// Advanced filter

	public static String getDays() {
		return getString("days");
	}

	public static void setDays(String days) {
		putString("days", days);
	}

	public static boolean isFilterDay1() {
		return getBoolean("filter_day1");
	}

	public static void setFilterDay1(boolean checked) {
		putBoolean("filter_day1", checked);
	}

	public static boolean isFilterDay2() {
		return getBoolean("filter_day2");
	}

	public static void setFilterDay2(boolean checked) {
		putBoolean("filter_day2", checked);
	}

	public static boolean isFilterDay3() {
		return getBoolean("filter_day3");
	}

	public static void setFilterDay3(boolean checked) {
		putBoolean("filter_day3", checked);
	}

	public static boolean isFilterDay4() {
		return getBoolean("filter_day4");
	}

	public static void setFilterDay4(boolean checked) {
		putBoolean("filter_day4", checked);
	}

	public static String getFilterPresentationType() {
		return getString("filter_presentation_type");
	}

	public static void setFilterPresentationType(String type) {
		putString("filter_presentation_type", type);
	}

	public boolean isPTLecture() {
		return getBoolean("filter_pt_lecture");
	}

	public static void setPTLecture(boolean checked) {
		putBoolean("filter_pt_lecture", checked);
	}

	public boolean isPTSymposium() {
		return getBoolean("filter_pt_symposium");
	}

	public static void setPTSymposium(boolean checked) {
		putBoolean("filter_pt_symposium", checked);
	}

	public boolean isPTPoster() {
		return getBoolean("filter_pt_poster");
	}

	public static void setPTPoster(boolean checked) {
		putBoolean("filter_pt_poster", checked);
	}

	public static String getFilterTimes() {
		return getString("filter_times");
	}

	public static void setFilterTimes(String times) {
		putString("filter_times", times);
	}

	public static String getFilterCategory() {
		return getString("filter_category");
	}

	public static void setFilterCategory(String ids) {
		putString("filter_category", ids);
	}

	public static String getFilterSessionNo() {
		return getString("filter_session_no");
	}

	public static void setFilterSessionNo(String numbers) {
		putString("filter_session_no", numbers);
	}

	public static String getFilterRoom() {
		return getString("filter_room");
	}

	public static void setFilterRoom(String ids) {
		putString("filter_room", ids);
	}

	public String getFilterRoomNames() {
		return getString("filter_room_names");
	}

	public static void setFilterRoomNames(String names) {
		putString("filter_room_names", names);
	}

	public static boolean isFilterEmatAvailable() {
		return getBoolean("filter_emat_available");
	}

	public static void setFilterEmatAvailable(boolean available) {
		putBoolean("filter_emat_available", available);
	}

	public static String getFilterEmatAll() {
		return getString("filter_emat_all");
	}

	public static void setFilterEmatAll(String materials) {
		putString("filter_emat_all", materials);
	}

	// The choices that depend on the checked days.
	private static void clearDayDependentFilters(SharedPreferences.Editor editor) {
		// This only queues removals on the caller's editor. Nothing is written until the caller
		// commits, so both callers store their other changes in that same commit.
		editor.remove("filter_times").remove("filter_category").remove("filter_session_no")
				.remove("filter_room").remove("filter_room_names").remove("filter_emat_available");
	}

	/**
	 * Clears the choices that depend on the days when the number of checked days differs from the
	 * number stored at the last call, and stores the new number.
	 */
	public static void clearFilterIfDaysChanged() {
		// Counts the checked days, from 0 to 4; for example, days 1 and 3 checked give 2. Only the
		// count is compared, so checking day 2 instead of day 1 still gives 1 and clears nothing.
		int checkedDays = (isFilterDay1() ? 1 : 0) + (isFilterDay2() ? 1 : 0)
				+ (isFilterDay3() ? 1 : 0) + (isFilterDay4() ? 1 : 0);
		SharedPreferences.Editor editor = appSharedPrefs.edit();
		// The stored count defaults to 0, so a first call with no day checked clears nothing.
		if (checkedDays != appSharedPrefs.getInt("filter_days_count", 0)) {
			clearDayDependentFilters(editor);
		}
		// Written on every call, in the same commit as any removals, so the next call compares
		// against this count.
		editor.putInt("filter_days_count", checkedDays).commit();
	}

	/**
	 * Removes the day, day-count and presentation-type keys together with the day-dependent ones
	 * in one commit, so all of them read back as their defaults; the days and filter_emat_all keys
	 * are left as they are.
	 */
	public static void resetFilterData() {
		SharedPreferences.Editor editor = appSharedPrefs.edit();
		clearDayDependentFilters(editor);
		editor.remove("filter_day1").remove("filter_day2").remove("filter_day3").remove("filter_day4")
				.remove("filter_days_count").remove("filter_presentation_type").remove("filter_pt_lecture")
				.remove("filter_pt_symposium").remove("filter_pt_poster").commit();
	}
}
