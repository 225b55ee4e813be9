/*
 * Pairs a queued table's name with its add and update version numbers, stored exactly as passed
 * in.
 */
package com.talvizo.sewa.datamanager;

/**
 * A table queued by SyncService with its new add and update versions.
 */
class TrackInfo
{

	String tableName;
	int addVersion;
	int updateVersion;

	TrackInfo(SyncService service, String tableName, int addVersion, int updateVersion)
	{
		this.tableName = tableName;
		this.addVersion = addVersion;
		this.updateVersion = updateVersion;
	}
}
