/*
 * Static factory that hides which INetHandler implementation serves a request: POST, GET or
 * extended GET handlers, each optionally built with explicit connection and socket timeouts.
 */
package com.meltezo.game.controller.net;

import android.content.Context;

public class NetHandlerFactory {

	public static INetHandler createPostToJson(Context context){
		return new HttpPostHandlerImpl(context);
	}
	
	public static INetHandler createPostToJson(Context context,int connectionTimeout,int soTimeout){
		return new HttpPostHandlerImpl(context,connectionTimeout,soTimeout);
	}
	
	public static INetHandler createGetToJson(Context context){
		return new HttpGetHandlerImpl(context);
	}
	
	public static INetHandler createGetToJson(Context context,int connectionTimeout,int soTimeout){
		return new HttpGetHandlerImpl(context,connectionTimeout,soTimeout);
	}
	
	/**
	 * Unlike the other two kinds, the extended GET handler can only be created with explicit
	 * timeouts.
	 */
	public static INetHandler createGetExtToJson(Context context,
			int connectionTimeout, int soTimeout) {
		return new HttpGetExtHandlerImpl(context, connectionTimeout, soTimeout);
	}
}
