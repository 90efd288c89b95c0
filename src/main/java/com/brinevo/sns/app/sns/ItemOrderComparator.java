/*
 * Orders HeadlineBidUser objects by bid amount in ascending order, returning 1, 0 or -1. Sorting
 * with it puts the lowest bid first, and any other object type fails the cast.
 */
package com.brinevo.sns.app.sns;

import java.util.Comparator;

/**
 * 按竞价金额比较两个竞价用户
 */
final class ItemOrderComparator implements Comparator {

	private HeadlineBidding source;
	
	ItemOrderComparator(HeadlineBidding activity) {
		this.source = activity;
	}

	@Override
	public final int compare(Object hbu1, Object hbu2) {
		int flag = 0;
		if (((HeadlineBidUser) hbu1).getBidAmount() > ((HeadlineBidUser) hbu2)
				.getBidAmount()) {
			flag = 1;
		} else if (((HeadlineBidUser) hbu1).getBidAmount() == ((HeadlineBidUser) hbu2)
				.getBidAmount())
			flag = 0;
		else
			flag = -1;
		return flag;
	}

}
