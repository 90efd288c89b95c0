/*
 * Drops repeat accounts from a newest-first record list; null input gives an empty list.
 */
package com.brinevo.sns.app.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 约会记录: 同一账号只留最近的一条 (记录按新到旧排列)
 */
public final class HistoryFilter {

	public List filter(List records) {
		List result = new ArrayList();
		if (records == null) {
			return result;
		}
		Set seen = new HashSet();
		for (int i = 0; i < records.size(); i++) {
			Map record = (Map) records.get(i);
			// Set.add is false for an account already seen, so for accounts A, B, A only the first
			// two records stay. A null account counts as one key.
			if (seen.add(record.get("account"))) {
				result.add(record);
			}
		}
		return result;
	}
}
