/*
 * DBFlow-backed store for road assists. loadAll copies every stored row into a new ArrayList.
 * saveAll replaces the stored set: it deletes each existing row, then saves each given one, so
 * only the given assists remain.
 */
package com.ralvadex.dm.lib.roadassist;

import com.ralvadex.dm.lib.domain.RoadAssist;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class RoadAssistStore
{
	public static ArrayList<RoadAssist> loadAll()
	{
		List<RoadAssist> allAssists = new Select().from(RoadAssist.class).queryList();
		ArrayList<RoadAssist> result = new ArrayList<RoadAssist>(allAssists);
		return result;
	}

	public static void saveAll(ArrayList<RoadAssist> assists)
	{
		ArrayList<RoadAssist> currentAssists = loadAll();
		// Deletion goes row by row through a fresh load, so rows saved earlier under other ids do
		// not survive.
		for (RoadAssist k:currentAssists) k.delete();
		
		for (RoadAssist k:assists) k.save();
	}
}
