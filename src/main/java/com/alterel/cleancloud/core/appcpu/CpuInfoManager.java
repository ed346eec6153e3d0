/*
 * Fills CPU lookup items with core count, cluster count, feature flags, replacement text and
 * localized descriptions, reading from a read-only high-frequency database and then from a cache
 * database. fillItems runs two stages in order. The package stage drops packages listed as having
 * no data, maps the rest to numeric CPU ids through the pkg table, and reads the joined cpu rows.
 * The key stage looks up string keys in the cache and replaces high-frequency data that was only a
 * loose match. Each stage writes its result straight into the item, its detail and its
 * CpuEntryState, and reports how many rows it used.
 */
package com.alterel.cleancloud.core.appcpu;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.alterel.cleancloud.core.base.CleanCloudReadOnlyHighFreqDB;
import com.alterel.cleancloud.core.base.DatabaseHandle;
import com.alterel.cleancloud.core.util.LanguageUtil;
import com.alterel.cleancloud.core.util.SqlBlockBuilder;
import com.alterel.cleancloud.CleanCloudConfig;
import com.alterel.cleancloud.CleanCloudItem;
import com.alterel.cleancloud.CleanCloudKey;
import com.alterel.cleancloud.CleanCloudQuery;
import com.alterel.cleancloud.CpuInfoDetail;
import com.alterel.cleancloud.CpuNameInfo;

import common.collection.CacheMap;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class CpuInfoManager {
	private final CleanCloudReadOnlyHighFreqDB highFreqDb;
	private final CpuInfoCache cpuInfoCache;
	/**
	 * Age limit for found entries is 3 days (259,200,000 ms, which fits in an int). shortExpiryMs,
	 * 2 days, applies only to status 2 entries; see isExpired.
	 */
	private long expiryMs = 1000 * 60 * 60 * 24 * 3;
	private long shortExpiryMs = 1000 * 60 * 60 * 24 * 2;
	/**
	 * Stays null until setLanguage gets a non-empty value. Both fill stages call equalsIgnoreCase
	 * on it, so setLanguage must be called before any filling.
	 */
	private String language;
	private final CpuInfoUpdater updater;

	public CpuInfoManager(Context ctx, CleanCloudConfig config) {
		highFreqDb = new CleanCloudReadOnlyHighFreqDB(ctx, config,
				CpuDbDescriptor.create());
		cpuInfoCache = new CpuInfoCache(ctx, config);
		// The updater gets the same cache instance, so refreshed entries are what the key stage
		// later reads.
		updater = new CpuInfoUpdater(ctx, config, cpuInfoCache);

		highFreqDb.setEnabled(true);
		cpuInfoCache.setEnabled(true);
	}

	public void close() {
		highFreqDb.close();
		cpuInfoCache.close();
	}

	/**
	 * Both handles are held for the whole fill and released together in finally. It returns true
	 * when at least one row from either database was counted.
	 */
	public boolean fillItems(Collection<CleanCloudItem> items,
			CleanCloudQuery query) {

		DatabaseHandle dbHandle = highFreqDb.acquireDatabase();
		DatabaseHandle cacheHandle = cpuInfoCache.acquireDatabase();

		int fillCount = 0;
		try {
			fillCount = fillByPackage(dbHandle, items);
			// The package stage runs first. Items it fills only from a variant-0 row are marked
			// stale, and the key stage then selects them again, so the cache can supply a better
			// match.
			fillCount += fillByKey(cacheHandle, items);

		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			highFreqDb.releaseDatabase(dbHandle);
			cpuInfoCache.releaseDatabase(cacheHandle);
		}
		return fillCount > 0 ? true : false;

	}

	/**
	 * Only items still pending, status 3 or 0, or stale are looked up. Each gets a string key from
	 * pkgId, CPU model and variant, which is also stored as lookupKey.
	 */
	private int fillByKey(DatabaseHandle handle,
			Collection<CleanCloudItem> items) {
		int fillCount = 0;
		if (items != null && !items.isEmpty()) {
			if (null != handle && null != handle.db) {
				HashMap<String, CleanCloudItem> map = new HashMap<String, CleanCloudItem>(
						items.size());
				for (CleanCloudItem item : items) {
					if (0 != item.state
							|| ((null != item.detail) && 3 == item.detail.status)
							|| ((null != item.detail) && 0 == item.detail.status)
							|| ((null != item.detail) && item.detail.stale)) {

						String cpuKey = CpuIdUtil.keyOf(
								((CpuEntryState) item.entry).pkgId,
								item.key.getCpuModel(),
								item.key.getCpuVariant());
						((CpuEntryState) item.entry).lookupKey = cpuKey;
						// Two items with the same key share one map slot, so only the later item
						// gets the cache row.
						map.put(cpuKey, item);
					} else {
						continue;
					}
				}

				if (!map.isEmpty()) {
					fillCount += fillByCpuKey(handle.db, map);
				}

			} else {// any one is null
				// Without a usable cache database every item is flagged as queried, so it is not
				// retried as pending here.
				for (CleanCloudItem item : items) {
					((CpuEntryState) item.entry).queried = true;
				}
			}

		}
		return fillCount;
	}

	/**
	 * Groups eligible items by cpuId, removes packages found in cpu_no_data, then resolves the
	 * remaining ones to cpu rows.
	 */
	private int fillByPackage(DatabaseHandle handle,
			Collection<CleanCloudItem> items) {

		int fillCount = 0;

		if (null == handle || null == handle.db) {
			return 0;
		}

		if (null == items || items.isEmpty()) {
			return 0;
		}

		HashMap<Long, LinkedList<CleanCloudItem>> map = new HashMap<Long, LinkedList<CleanCloudItem>>(
				items.size());

		/* Filter items whose pkg is added in no_data from cpu_no_data table */
		for (CleanCloudItem item : items) {
			// only query item which didn't queried before.

			if (0 != item.state
					|| (item.detail != null && 3 == item.detail.status)
					|| (item.detail != null && 0 == item.detail.status)) {
				long pkgHash = ((CpuEntryState) item.entry).cpuId;
				LinkedList<CleanCloudItem> pkgItems = map.get(pkgHash);
				if (null == pkgItems) {
					pkgItems = new LinkedList<CleanCloudItem>();
					map.put(pkgHash, pkgItems);
				}
				pkgItems.add(item);
			} else {
				continue;
			}
		}

		if (map.isEmpty()) {
			return 0;
		}

		// fillCount is still 0 here, so the call's return value is exactly the number of no-data
		// rows. The call also removes those packages from map.
		fillCount += markNoData(handle.db, map, fillCount);

		LongSparseArray<CleanCloudItem> cpuIds;
		// cpu id -> item
		if (!map.isEmpty()) {
			// The grouping map is no longer needed once the items are indexed by numeric CPU id.
			cpuIds = mapPackageToCpuIds(handle.db, map);
			map.clear();
			fillCount += fillByCpuId(handle.db, cpuIds);
			// after this call, the items should contain the info from cpu_name
		}

		return fillCount;
	}

	/**
	 * Reads the cpu table joined with replace for every id in cpuIds. Each item is registered
	 * under two ids, its exact one and one with variant 0, so one item can receive two rows.
	 */
	private int fillByCpuId(SQLiteDatabase db, LongSparseArray<CleanCloudItem> cpuIds) {
		if (null == db)
			return 0;
		if (null == cpuIds)
			return 0;
		int size = cpuIds.size();

		if (0 == size)
			return 0;

		long[] idList = new long[size];
		for (int i = 0; i < size; ++i) {
			idList[i] = cpuIds.keyAt(i);
		}
		// Language fallback order: "en" gives {"en"}, "tw" gives {"tw","cn"}, and any other
		// language, for example "de", gives {"de","en"}.
		String[] langs = {language, "en"};
		if (language.equalsIgnoreCase("en")) {
			langs = new String[1];
			langs[0] = "en";
		} else if (language.equalsIgnoreCase("tw")) {
			langs = new String[2];
			langs[0] = "tw";
			langs[1] = "cn";
		}
		int fillCount = 0;
		Cursor cursor = null;
		int blockIndex = 0;
		String where = null;
		// Each pass asks SqlBlockBuilder for the next block by index, with 96 as the size
		// argument. The loop stops when it returns null, and each block's cursor is closed in
		// finally.
		while (null != (where = SqlBlockBuilder.buildIdBlock(idList, 90 + 6, blockIndex++))) {
			try {
				cursor = db.rawQuery("SELECT cpu._id, cpu.cpuInfo, cpu.descInfo, " +
						"replace.replace FROM cpu left join replace on cpu.replace = replace._id where cpu._id in " + where +" ;", null);
				if (null != cursor && 0 < cursor.getCount()) {
					while (cursor.moveToNext()) {
						if (cursor.isNull(0) || cursor.isNull(1)) {
							continue;
						}
						// cpu _id
						long cpuId = cursor.getLong(0);
						CleanCloudItem item = cpuIds.get(cpuId);
						// Once an item is filled, a later non-exact row does not overwrite it. An
						// exact row still overwrites an earlier variant-0 fill.
						if (item.detail.status == 1
								&& ((CpuEntryState) item.entry).exactId != cpuId) {
							continue;
						}

						fillCount++;

						item.detail.replaceText = cursor.getString(3);
						item.detail.expired = false;
						item.detail.dataState = 1;
						item.detail.status = 1; //successfully
						item.state = 0;
						item.source = 2;
						// A fill from the variant-0 row is flagged stale, which sends the item to
						// the cache lookup in fillByKey.
						item.detail.stale = ((CpuEntryState) item.entry).exactId != cpuId;
						
						// Blob layout: byte 0 is the core count, byte 1 the cluster count, byte 2
						// the feature flags.
						ByteBuffer buffer = ByteBuffer.wrap(cursor.getBlob(1));
						
						item.detail.coreCount = buffer.get();
						item.detail.clusterCount = buffer.get();
						byte filters = buffer.get();
						
						// Flag bits: 0x1 fpu, 0x2 neon, 0x4 aes. For example, flags 0x5 gives fpu
						// and aes true and neon false.
						item.detail.fpu = ((filters) & (0x1)) != 0;
						item.detail.neon = ((filters) & (0x2)) != 0;
						item.detail.aes  = ((filters) & (0x4)) != 0;
						
						String descInfo = cursor.getString(2);
						
						((CpuEntryState) item.entry).fallbackLang = false;
						item.detail.level = 2;
						item.detail.kind = 3;
						
						if(!TextUtils.isEmpty(descInfo)){
							
							// Descriptions are loaded only when exactly three description ids come
							// back, matching the three placeholders in loadDescriptions.
							String[] descIds = splitLocalized(descInfo, langs, item.detail);
							if(null != descIds && 3 == descIds.length){
								item.detail.name = new CpuNameInfo();
								loadDescriptions(db, item.detail, descIds);
							}
						}

					}
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
					cursor = null;
				}
			}
		}

		return fillCount;

	}

	/**
	 * Looks up cache rows by string key. A row with no lang marks the item as not found. Otherwise
	 * a row replaces the current data if it is in the primary language, if the item is not yet
	 * filled, or if it is in the second language and the item currently holds fallback data.
	 */
	private int fillByCpuKey(SQLiteDatabase db,
			HashMap<String, CleanCloudItem> cpuInfos) {
		if (db == null || cpuInfos == null || cpuInfos.size() == 0)
			return 0;
		String[] langs = {language, "en"};
		if (language.equalsIgnoreCase("en")) {
			langs = new String[1];
			langs[0] = "en";
		} else if (language.equalsIgnoreCase("tw")) {
			langs = new String[2];
			langs[0] = "tw";
			langs[1] = "cn";
		}
		int blockIndex = 0;
		int fillCount = 0;
		String columns = "_id, cpuInfo, replace, cause, upgrade, replaceTo, lang, time, langmm";
		String where = null;
		Cursor cursor = null;
		while (null != (where = SqlBlockBuilder
				.buildKeyBlock(cpuInfos.keySet(), 90 + 6, blockIndex++))) {
			try {
				cursor = db.rawQuery("SELECT " + columns + " FROM cpu where _id in " + where, null);
				if (null != cursor && 0 < cursor.getCount()) {
					while (cursor.moveToNext()) {
						if (cursor.isNull(0) || cursor.isNull(1)) {
							continue;
						}
						fillCount++; 
						String lang = cursor.getString(6);
						String idStr = cursor.getString(0);
						long time = cursor.getLong(7);
						
						CleanCloudItem item = cpuInfos.get(idStr);

						// Not-found rows use status 2, so their expiry follows the 2-day limit.
						if (TextUtils.isEmpty(lang)) {
							item.detail.dataState = 0;
							item.detail.status = 2;	// not found info in this database
							item.state = 0;
							item.source = 3;
							item.detail.expired = isExpired(
									System.currentTimeMillis(),
									time, item.detail.status);
							continue;
						}
						CpuEntryState state = ((CpuEntryState) item.entry);
						if (lang.equalsIgnoreCase(langs[0])
								|| item.detail.status != 1
								|| (state.fallbackLang
										&& langs.length == 2 && lang.equalsIgnoreCase(langs[1]))) {

							item.detail.replaceText = cursor.isNull(2) ? null
									: cursor.getString(2);
							item.detail.name = new CpuNameInfo();
							item.detail.name.first = cursor.isNull(3) ? null
									: cursor.getString(3);
							item.detail.name.third = cursor.isNull(4) ? null
									: cursor.getString(4);
							item.detail.replaceText = cursor.getString(5);

							ByteBuffer buffer = ByteBuffer.wrap(cursor.getBlob(1));

							item.detail.dataState = 1;
							item.detail.status = 1;
							item.state = 0;
							item.source = 3;

							item.detail.coreCount = buffer.get();
							item.detail.clusterCount = buffer.get();
							byte filters = buffer.get();

							item.detail.fpu = ((filters) & (0x1)) != 0;
							item.detail.neon = ((filters) & (0x2)) != 0;
							item.detail.aes  = ((filters) & (0x4)) != 0;

							// langmm is treated as true only when the column is non-null and
							// equals 1.
							boolean langmm = cursor.isNull(8) ? false : (1 == cursor.getInt(8));

							state.fallbackLang = !lang.equalsIgnoreCase(langs[0]);
							item.detail.stale = false;
							// Equivalent to langmm || lang differs from langs[0]. For example, an
							// "en" row for language "de" is localized even when langmm is 0.
							item.detail.localized = langmm? true:(
										lang.equalsIgnoreCase(langs[0])? langmm:true
									);

							item.detail.expired = isExpired(
									System.currentTimeMillis(), time,
									item.detail.status);
							item.detail.level = 3;
							item.detail.kind = 3;
						}
					}
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally{
				if(null != cursor){
					cursor.close();
					cursor = null;
				}
			}
		}
		return fillCount;
	}
	
	/**
	 * Resolves three description ids through the desc table into name.first, second and third. If
	 * the query returns no rows, the name fields are left untouched.
	 */
	private void loadDescriptions(SQLiteDatabase db, CpuInfoDetail info, String[] descId){
		if(null == descId){
			return;
		}
		CacheMap<Integer, String> descMap = new CacheMap<Integer, String>();
		Cursor cursor = null;
		try {
			// The three ids are the bind arguments for the three placeholders.
			cursor = db.rawQuery("SELECT _id, desc from desc where _id in (?,?,?);", descId);
			if(null != cursor && 0 < cursor.getCount()){
				while(cursor.moveToNext()){
					int id = cursor.getInt(0);
					String desc = cursor.getString(1);
					descMap.put(id, desc);
				}
				// Ids are parsed as integers to match the map keys. An id with no returned row
				// yields null for that name field.
				if(0 < descId.length && !TextUtils.isEmpty( descId[0])){
					info.name.first = descMap.get(Integer.valueOf(descId[0]));
				}
				if(1 < descId.length && !TextUtils.isEmpty( descId[1])){
					info.name.second = descMap.get(Integer.valueOf(descId[1]));
				}
				if(2 < descId.length && !TextUtils.isEmpty( descId[2])){
					info.name.third = descMap.get(Integer.valueOf(descId[2]));
				}
				
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally{
			if(null != cursor){
				cursor.close();
			}
		}
	}
	
	/**
	 * Returns the description ids for the first language in langs whose tag appears in info.
	 * Untagged info is split on commas. Example: info "cn:1,2,3|en:4,5,6" with langs {"de","en"}
	 * skips "de", finds "en", sets localized to true and returns {"4","5","6"}.
	 */
	private String[] splitLocalized(String info, String[] langs, CpuInfoDetail item) {
		String[] fields = null;
		if (langs == null || langs.length == 0) {
			return fields;
		}
		if (TextUtils.isEmpty(info)) {
			return fields;
		}

		// Untagged info may split into any number of parts. Only exactly three parts are used by
		// fillByCpuId.
		if (hasNoLanguageTag(info)) {
			return info.split(",");
		}

		for (int i = 0; i < langs.length; i++) {
			String lang = langs[i];
			if (TextUtils.isEmpty(lang)) {
				continue;
			}

			// The tag is found as a plain substring anywhere in info.
			int index = info.indexOf(lang);
			if (-1 == index) {
				continue;
			}
			// localized is set as soon as the tag is found, before the ':' check, so a later
			// language can overwrite it.
			item.localized = i > 0 ? true : false;
			// the fields follow the ':' after the language tag
			index = info.indexOf(':', index);
			if (-1 == index) {
				continue;
			}
			// splitFields never returns null, so the first tag followed by ':' decides the result.
			fields = splitFields(info, index + 1, 3);
			if (null != fields) {
				return fields;
			}
		}
		return fields;

	}

	// splits up to fieldCounter fields separated by ',' from start on; a '|' ends the list,
	// empty fields become "0"
	private static String[] splitFields(String from, int start, int fieldCounter) {
		// Example: "12,,7" from the start gives "12", then "0" for the empty field, and the
		// trailing "7" is stored after the loop, producing {"12","0","7"}. A '|' stops early, so
		// "12|" leaves entries 1 and 2 null.
		int count = 0;
		String[] result = new String[fieldCounter];

		int end = 0;
		int len = from.length();
		StringBuilder slice = new StringBuilder(10);//allocate more memory before actually append 
		
		while (start < len && count < fieldCounter) {
			char c = from.charAt(start);
			
			switch (c) {
			case ',':
			case '|':
				if(0 == slice.length()){
					result[count] = "0";
					count++;
				} else {
					result[count] = slice.toString();
					slice.delete(0, slice.length());
					count++;
				}
				if(c == '|'){
					end = 1;
				}
				break;
			default:
				slice.append(c);
			}
			if(1 == end){
				break;
			}
			start++;
		}
		// The text after the last separator becomes a field only when no '|' ended the scan and
		// slots remain.
		if (0 == end && count < fieldCounter) {
			if (0 == slice.length()) {
				result[count] = "0";
			} else {
				result[count] = slice.toString();
			}
		}
		slice.delete(0, slice.length());

		return result;
	}

	/**
	 * Resolves package hashes through the pkg table. Each item is indexed under two CPU ids built
	 * from the row's short id: its exact model and variant, and its model with variant 0.
	 */
	private LongSparseArray<CleanCloudItem> mapPackageToCpuIds(
			SQLiteDatabase db, HashMap<Long, LinkedList<CleanCloudItem>> map) {
		LongSparseArray<CleanCloudItem> cpuItems = new LongSparseArray<CleanCloudItem>();
		long[] idList = new long[map.keySet().size()];
		int indexOfList = 0;
		for (long pkgHash : map.keySet()) {
			idList[indexOfList++] = pkgHash;
		}
		int blockIndex = 0;
		String block = null;
		Cursor cursor = null;

		while (null != (block = SqlBlockBuilder.buildIdBlock(idList, 90 + 6,
				blockIndex++))) {
			try {
				cursor = db.rawQuery(
						"select _id, lower(pkg) from pkg where pkg in " + block + " ;", null);
				// continue still runs finally, so an empty block's cursor is closed before the
				// next block.
				if (null == cursor || 0 >= cursor.getCount()) {
					continue;
				}
				while (cursor.moveToNext()) {
					// lower(pkg) is read as a long to match the hash keys of map.
					LinkedList<CleanCloudItem> pkgItems = map.get(cursor
							.getLong(1));
					short shortPkgId = (short) cursor.getInt(0);
					if (null == pkgItems || pkgItems.isEmpty()) {
						continue;
					}
					for (CleanCloudItem item : pkgItems) {
						((CpuEntryState) item.entry).pkgIdShort = shortPkgId;
						long cpuNameId = CpuIdUtil.idOf(shortPkgId,
								item.key.getCpuModel(), item.key.getCpuVariant());
						((CpuEntryState) item.entry).exactId = cpuNameId;

						long altCpuNameId = CpuIdUtil.idOf(shortPkgId,
								item.key.getCpuModel(), 0);

						// Items with the same ids overwrite each other, so only the last one stays
						// reachable under each id.
						cpuItems.put(cpuNameId, item);
						cpuItems.put(altCpuNameId, item);
					}

				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
					cursor = null;
				}
			}

		}

		return cpuItems;
	}

	/**
	 * Marks every item whose package is listed in cpu_no_data as not found (status 2, not
	 * expired), and removes those packages from map so they skip the cpu lookup.
	 */
	private int markNoData(SQLiteDatabase db,
			HashMap<Long, LinkedList<CleanCloudItem>> map, int fillCount) {
		long[] idList = new long[map.keySet().size()];
		int indexOfId = 0;
		for (long k : map.keySet()) {
			idList[indexOfId++] = k;
		}
		LinkedList<Long> delKeys = new LinkedList<Long>();
		int blockIndex = 0;
		String block = null;

		while (null != (block = SqlBlockBuilder.buildIdBlock(idList, 90 + 6,
				blockIndex++))) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(
						"select lower(pkg) from cpu_no_data where pkg in "
								+ block + " ;", null);
				if (null == cursor || 0 >= cursor.getCount()) {
					continue;
				}
				while (cursor.moveToNext()) {
					// Each matching row is counted, even when no item is attached to that package.
					fillCount++;
					long pkg = cursor.getLong(0);
					LinkedList<CleanCloudItem> items = map.get(pkg);
					if (null != items && !items.isEmpty()) {
						for (CleanCloudItem item : items) {
							item.detail.dataState = 0;
							item.detail.status = 2;
							item.state = 0;
							item.source = 2;
							item.detail.expired = false;
						}
					}
					delKeys.add(pkg);
				}
			} catch (SQLiteException e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
					cursor = null;
				}
			}
		}

		// Removal waits until all blocks are read, then removes every collected package at once.
		if (!delKeys.isEmpty()) {
			for (long d : delKeys) {
				map.remove(d);
			}
		}

		return fillCount;
	}

	/**
	 * Zero for either time means not expired. Example: an entry updated 2.5 days ago is expired at
	 * status 2 (2-day limit) but not at status 1 (3-day limit).
	 */
	private boolean isExpired(long now, long updateTime, int status) {
		if (0 == now || 0 == updateTime) {
			return false;
		}

		boolean expired = false;
		if (now > updateTime) {
			long timeout = now - updateTime;

			if (2 == status) {
				if (timeout >= shortExpiryMs) {
					expired = true;
				} else {
					expired = false;
				}
			} else {
				if (timeout >= expiryMs) {
					expired = true;
				} else {
					expired = false;
				}
			}
		} else {
			// An update time equal to or later than now counts as expired.
			expired = true;
		}

		return expired;
	}

	/**
	 * Empty input is ignored and any earlier language is kept. Other values are normalized before
	 * use.
	 */
	public void setLanguage(String lang) {
		if (!TextUtils.isEmpty(lang))
			this.language = LanguageUtil.normalize(lang);
	}

	/**
	 * Delegates to the updater, which writes through the shared cache.
	 */
	public void refreshItems(LinkedList<CleanCloudItem> items) {
		updater.update(items);
	}

	/**
	 * Returns null when items is empty or nothing was filled. Otherwise every item, filled or not,
	 * is marked queried and mapped from its key to its detail.
	 */
	public Map<CleanCloudKey, CpuInfoDetail> buildResultMap(
			Collection<CleanCloudItem> items) {
		if (null == items || items.isEmpty()) {
			return null;
		}
		if (false == fillItems(items, null)) {
			return null;
		}
		Map<CleanCloudKey, CpuInfoDetail> resultMap = new HashMap<CleanCloudKey, CpuInfoDetail>();
		if (null != items && !items.isEmpty()) {
			for (CleanCloudItem item : items) {
				((CpuEntryState) item.entry).queried = true;
				resultMap.put(item.key, item.detail);
			}
		}

		return resultMap;
	}
	
	/**
	 * True only for non-empty text that contains none of the substrings "cn", "en" or "tw".
	 */
	private boolean hasNoLanguageTag(String info) {
		if(TextUtils.isEmpty(info)) {
			return false;
		}
		
		if(info.indexOf("cn") < 0 &&
			info.indexOf("en") < 0 &&
				info.indexOf("tw") < 0) {
			return true;
		}
		
		return false;
	}
	
}
