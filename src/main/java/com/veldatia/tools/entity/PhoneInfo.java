/*
 * Serializable container of 16 string fields describing a device, such as identifiers, network,
 * hardware, system and app details. Every field starts as null. Objects are filled either through
 * the all-arguments constructor or through the matching setters, and the getters return the stored
 * values unchanged.
 */
package com.veldatia.tools.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping fields changes the computed
 * one, and data serialized before such a change will fail to deserialize.
 */
@SuppressWarnings("serial")
public class PhoneInfo implements Serializable {
	/**
	 * The fields are package-private, so classes in the same package can read and write them
	 * directly, bypassing the accessors.
	 */
	String IMEI = null;
	String IMEI_ver = null;
	String networktype = null;
	String phoneType = null;
	String keyType = null;
	String navigationType = null;
	String cpuInfo = null;
	String memInfo = null;
	String screenInfo = null;
	String systemInfo = null;
	String linuxInfo = null;
	String appsInfo = null;
	
	String phoneName = null;
	String phoneSDK = null;
	String phoneRelease = null;
	String manufacture = null; 
	
	/**
	 * Leaves every field null; the setters are expected to fill it.
	 */
	public PhoneInfo() {
	}
	
	/**
	 * All 16 parameters are Strings, so the compiler cannot catch arguments passed in the wrong
	 * order; callers must match this exact sequence.
	 */
	public PhoneInfo(String iMEI, String iMEIVer, String networktype,
			String phoneType, String keyType, String navigationType,
			String cpuInfo, String memInfo, String screenInfo,
			String systemInfo, String linuxInfo, String appsInfo,
			String phoneName, String phoneSDK, String phoneRelease,
			String manufacture) {
		// This is assigned without "this." because the parameter name differs in case from the
		// field.
		IMEI = iMEI;
		IMEI_ver = iMEIVer;
		this.networktype = networktype;
		this.phoneType = phoneType;
		this.keyType = keyType;
		this.navigationType = navigationType;
		this.cpuInfo = cpuInfo;
		this.memInfo = memInfo;
		this.screenInfo = screenInfo;
		this.systemInfo = systemInfo;
		this.linuxInfo = linuxInfo;
		this.appsInfo = appsInfo;
		this.phoneName = phoneName;
		this.phoneSDK = phoneSDK;
		this.phoneRelease = phoneRelease;
		this.manufacture = manufacture;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getIMEI_ver() {
		return IMEI_ver;
	}

	public void setIMEI_ver(String iMEIVer) {
		IMEI_ver = iMEIVer;
	}

	public String getNetworktype() {
		return networktype;
	}

	public void setNetworktype(String networktype) {
		this.networktype = networktype;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getNavigationType() {
		return navigationType;
	}

	public void setNavigationType(String navigationType) {
		this.navigationType = navigationType;
	}

	public String getCpuInfo() {
		return cpuInfo;
	}

	public void setCpuInfo(String cpuInfo) {
		this.cpuInfo = cpuInfo;
	}

	public String getMemInfo() {
		return memInfo;
	}

	public void setMemInfo(String memInfo) {
		this.memInfo = memInfo;
	}

	public String getScreenInfo() {
		return screenInfo;
	}

	public void setScreenInfo(String screenInfo) {
		this.screenInfo = screenInfo;
	}

	public String getSystemInfo() {
		return systemInfo;
	}

	public void setSystemInfo(String systemInfo) {
		this.systemInfo = systemInfo;
	}

	public String getLinuxInfo() {
		return linuxInfo;
	}

	public void setLinuxInfo(String linuxInfo) {
		this.linuxInfo = linuxInfo;
	}

	public String getAppsInfo() {
		return appsInfo;
	}

	public void setAppsInfo(String appsInfo) {
		this.appsInfo = appsInfo;
	}
	

	public String getPhoneName() {
		return phoneName;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public String getPhoneSDK() {
		return phoneSDK;
	}

	public void setPhoneSDK(String phoneSDK) {
		this.phoneSDK = phoneSDK;
	}

	public String getPhoneRelease() {
		return phoneRelease;
	}

	public void setPhoneRelease(String phoneRelease) {
		this.phoneRelease = phoneRelease;
	}

	public String getManufacture() {
		return manufacture;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}
	

}
