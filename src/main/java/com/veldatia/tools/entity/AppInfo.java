/*
 * Holds data about one installed app: package, label, version, icon and source directory, plus an
 * integer move type. Several setter names differ from their fields (setAppIcon, setAppLabel,
 * setPkgName), so search by field when tracing use.
 */
package com.veldatia.tools.entity;

import android.graphics.drawable.Drawable;

public class AppInfo {
	
	String packagename;
	String appname;
	String versionname;
	Drawable loadIcon;
	String sourceDir;
	
	/**
	 * Starts at 1 until setMoveType changes it.
	 */
	int moveType = 1;
	
	public void setAppIcon(Drawable loadIcon) {
		this.loadIcon = loadIcon;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppLabel(String appname) {
		this.appname = appname;
	}
	public void setPkgName(String packageName) {
		this.packagename = packageName;
	}
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}
	public void setMoveType(int moveType) {
		this.moveType = moveType;
	}
	public String getVersionname() {
		return versionname;
	}
	public Drawable getLoadIcon() {
		return loadIcon;
	}
	public String getPackagename() {
		return packagename;
	}
	public String getSourceDir() {
		return sourceDir;
	}
	public int getMoveType() {
		return moveType;
	}
	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}


}
