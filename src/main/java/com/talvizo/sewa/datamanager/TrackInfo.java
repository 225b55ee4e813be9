package com.talvizo.sewa.datamanager;

/**
 * A table queued by SyncService with the add and update versions that it is saved with once
 * synced.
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
