/*
 * Keeps the logged-in account and an "account,password" credential string in static fields for the
 * whole process. Whenever these in-memory values are empty, the getters fall back to the values
 * saved in AppConfig. setCredentials is the only writer, and getAccount and getCredentials are the
 * readers. switchActivity is a separate navigation helper that starts another Activity for a
 * result.
 */
package com.brinevo.sns.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.db.config.AppConfig;

/**
 * <p>Description: 用于存储*当前登陆*用户的帐号密码</p>
 */
public final class AccountSession
{

    /** 用户账号 */
    private static String account = "";

    public static String getAccount()
    {
        // An empty string means no session login has been stored, so the saved configuration
        // account is returned. It is the initial value, and setCredentials leaves it after a null
        // argument.
        return account.equals("") ? AppConfig.getAccount() : account;
    }

    /**
     * 切换另一个Activity显示
     * @param fromCtx 来源Activity
     * @param dest 目的Activity的Java Class
     * @param params 跳转至新Activity上的参数
     */
    public static void switchActivity(Context fromCtx, Class dest, Bundle params)
    {
        // Skips the launch when the caller already is the target Activity, so a screen never
        // starts a copy of itself.
        if (fromCtx.getClass() != dest)
        {
            // fromCtx must be an Activity. Any other Context fails the cast, and the exception is
            // caught and only logged.
            try
            {
                Intent intent = new Intent();
                intent.setClass(fromCtx, dest);
                if (params != null)
                {
                    intent.putExtras(params);
                }
                ((Activity) fromCtx).startActivityForResult(intent, 0);
            }
            catch (Exception ex)
            {
                AppLog.error("switchActivity", ex.toString());
                AppLog.debug("tag--------------------------->", "erro");
            }
        }
    }
    /** 用户的有关认证信息 */
    private static String credentials = "";

    /**
     * 设置用户认证信息
     * @param account 用户账号
     * @param password 用户密码
     */
    public static void setCredentials(String account, String password)
    {
        // Both arguments must be non-null to store anything. For example, ("u1", "p1") stores
        // "u1,p1", while a null in either clears both fields, so the getters fall back to
        // AppConfig.
        if (account != null && password != null)
        {
            credentials = account + "," + password;
            AccountSession.account = account;
        }
        else
        {
            credentials = "";
            AccountSession.account = "";
        }
    }

    /**
     * 获取用户认证信息
     * @return 用户认证信息，格式 account,password
     */
    public static String getCredentials()
    {
        //credentials为空时返回配置中保存的账号密码
        String s = credentials.equals("") ? AppConfig.getAccount() + ","
                + AppConfig.getPassword() : credentials;
        return s;
    }
    public static String getDefaultCredentials()
    {
        // Ignores the session values and always builds the pair from the saved configuration.
        return AppConfig.getAccount() + "," + AppConfig.getPassword();
    }
}
