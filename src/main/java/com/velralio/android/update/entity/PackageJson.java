/*
 * Besides holding the fields, decides between a patch and a whole-package download and orders
 * packages by version, so the newer of two can be chosen with compareTo. clone gives a copy whose
 * version, level or commandInfo can be changed without touching the original.
 */
package com.velralio.android.update.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A module's package description, as Gson reads it from assets/h5/<module>_package.json or from
 * the cloud config. level and commandInfo come from the cloud config.
 */
public class PackageJson implements Comparable<PackageJson>, Cloneable {
	private String name;
	private String version;
	private String homepage;
	private String main;
	/**
	 * The snake_case names are the JSON keys themselves, since Gson matches fields by name;
	 * renaming a field stops it from being filled.
	 */
	private String update_url;
	private String package_md5;
	private ArrayList<String> white_list;
	private String level;
	private String commandInfo;

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getHomepage() {
		return homepage;
	}

	public String getMain() {
		return main;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public String getPackage_md5() {
		return package_md5;
	}

	public ArrayList<String> getWhite_list() {
		return white_list;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCommandInfo() {
		return commandInfo;
	}

	public void setCommandInfo(String commandInfo) {
		this.commandInfo = commandInfo;
	}

	/**
	 * With no update_url there is no patch, so the whole package (commandInfo) is downloaded.
	 */
	public boolean isTotalUpdate() {
		return TextUtils.isEmpty(update_url);
	}

	@Override
	public PackageJson clone() {
		try {
			// Object.clone is shallow: both copies share the same white_list ArrayList, so
			// changing it through one changes it for the other.
			return (PackageJson) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	/**
	 * Compares dotted versions number by number, a missing number counting as 0: "1.0.10" is
	 * newer than "1.0.9", and "0" is older than any released version.
	 */
	@Override
	public int compareTo(PackageJson other) {
		// split takes a regular expression, so the dot is escaped; a null version throws
		// NullPointerException, and "1a" or the empty part from "1..2" throws
		// NumberFormatException.
		String[] mine = version.split("\\.");
		String[] theirs = other.version.split("\\.");
		// Trailing zeros do not matter: "1.2" against "1.2.0" compares 1=1, 2=2, then 0=0, and
		// returns 0.
		for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
			int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
			int b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
			if (a != b) {
				return a < b ? -1 : 1;
			}
		}
		return 0;
	}
}
