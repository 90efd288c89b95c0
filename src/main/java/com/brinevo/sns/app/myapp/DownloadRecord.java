package com.brinevo.sns.app.myapp;

/**
 * 最近一次保存到 SD 卡的图片地址, 同一张图不再重复保存
 */
final class DownloadRecord {
	/**
	 * Compared with equals against imageUrl. Only one record is kept, for the latest save.
	 */
	final String url;

	DownloadRecord(String url) {
		this.url = url;
	}
}
