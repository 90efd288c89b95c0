/*
 * Serializable paging state filled through setters. Only the current page and the page count can
 * be read back.
 */
package alvoVan.max.services.model;

import java.io.Serializable;

public final class PageInfo implements Serializable {
	private int totalPage, curPage, totalNum, curNum;

	public final void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public final void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public final void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public final void setCurNum(int curNum) {
		this.curNum = curNum;
	}

	/**
	 * Returns the value stored by setCurPage.
	 */
	public final int getCurrentPage() {
		return curPage;
	}

	/**
	 * Returns the value stored by setTotalPage.
	 */
	public final int getPageCount() {
		return totalPage;
	}

}
