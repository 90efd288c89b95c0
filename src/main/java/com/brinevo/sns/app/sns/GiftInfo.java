/*
 * Plain mutable record describing one gift, every field a public string.
 */
package com.brinevo.sns.app.sns;

public final class GiftInfo {
	public String category;

    public String id;

    public String title;
    
    public String icon;
    
    public String price;
}
