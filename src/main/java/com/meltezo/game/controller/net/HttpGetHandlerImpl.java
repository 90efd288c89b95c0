/*
 * Sends a single HTTP GET whose parameters are folded into one quoted name:value string rather
 * than a query. doPost adds the FLAG and network type fields and joins every non-empty pair with
 * ','. It passes that string and the url buffer to the inherited setSession; the buffer afterwards
 * is the request url. The request goes through getResponse once, and network, parse and argument
 * errors are logged and give null. The client is shut down in finally, so each instance serves one
 * request, and cancelConnection aborts the pending GET.
 */
package com.meltezo.game.controller.net;

import android.content.Context;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.exception.IOCancelledException;
import com.meltezo.game.exception.UnknownNetworkException;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

/**
 * soxiangame版本的NET类的实现
 * 
 */
public class HttpGetHandlerImpl extends INetHandler {
    private DefaultHttpClient httpClient;
    private HttpGet           httpGet;
    /**
     * Separators used by doPost: TOKEN between pairs, EQUAL between name and value.
     */
    private static final char TOKEN = ',';
    private static final char EQUAL = ':';
    /**
     * 构造函数
     * 
     * @param context
     */
    public HttpGetHandlerImpl(Context context) {
        super(context);
        // Defaults to 20000 ms for both connect and read timeouts.
        httpClient = makeHttpClient(20000, 20000);
    }

    public HttpGetHandlerImpl(Context context, int mConnectionTimeOut, int mSoTimeOut) {
        super(context);
        httpClient = makeHttpClient(mConnectionTimeOut, mSoTimeOut);
    }
    
    public NetPacket doPost(NetPacket requestPacket, String url
                            ) throws IOCancelledException {
        // Example: params [uid="7", nt="wifi"] become "uid":"7","nt":"wifi", with each name and
        // each value wrapped in double quotes.
        NetPacket res = null;

        try {
            StringBuffer sb = new StringBuffer(url);
            ArrayList<BasicNameValuePair> params = null;
            if (requestPacket != null) {
                params = requestPacket.getParams();
            }
            if (params == null) {
                params = new ArrayList<BasicNameValuePair>();
            }
            // FLAG comes from NetConstants. Both fixed fields come after the packet's own entries
            // in the joined string.
            params.add(new BasicNameValuePair(NetConstants.FLAG, "100000"));
            params.add(new BasicNameValuePair("nt", SoxanConfig.getNetType()));

            int i = 0;
            int count = params.size();
            BasicNameValuePair param = null;
            StringBuffer tmpStr = new StringBuffer();
            for (; i < count; i++) {
                param = params.get(i);
                if (null == param) {
                    continue;
                }
                String tmp = param.getValue();
                // Null entries and entries with an empty value are left out.
                if (StringUtil.isEmpty(tmp)) {
                    continue;
                }
                // The comma depends on what has been written so far, so none comes before the
                // first kept pair even when earlier ones were skipped.
                if (tmpStr.length() > 0) {
                    tmpStr.append(TOKEN);
                }
                tmpStr.append("\"" + param.getName() + "\"");
                tmpStr.append(EQUAL);
                tmpStr.append("\"" + tmp + "\"");
            }

            // setSession gets the context, the joined pairs and the url buffer. sb as it stands
            // afterwards becomes the request url logged below.
            setSession(context, tmpStr, sb);

            httpGet = new HttpGet(sb.toString());
            Log.d("请求地址："+sb.toString());
            // 请求1次
            int len =1;
            int r = 0;
            // With len at 1 getResponse runs once. A null packet or a status of 500 or above
            // leaves res null.
            for (i = 0; i < len; i++) {
                res = getResponse(r, httpClient, httpGet);
                if (res == null) {
                    r = 1;
                    continue;
                }
                else if (res.getResponseCode() >= 500) {
                    res = null;
                    continue;
                }
                else {
                    break;
                }
            }
        }  catch (ConnectTimeoutException e) {
            // Caught failures are logged and doPost returns null. IOCancelledException passes
            // through to the caller.
            Log.e(e.getClass(), e);
        } catch (SocketException e) {
            Log.e(e.getClass(), e);
        } catch (IOException e) {
            Log.e(e.getClass(), e);
        } catch (IllegalArgumentException e) {
            Log.e(e.getClass(), e);
        } catch (JSONException e) {
            Log.e(e.getClass(), e);
        } catch (UnknownNetworkException e) {
            Log.e(e.getClass(), e);
        }finally {
            // Runs on every path, so the client is closed after its one request.
            shutdown();
        }
        return res;
    }


    /**
     * 给httpclient添加超时时间
     * 
     * @param connectionTimeout
     *            连接超时时间
     * @param soTimeout
     *            socket等待超时时间
     * @return
     */
    private DefaultHttpClient makeHttpClient(int connectionTimeout, int soTimeout) {
        // 添加连接超时时间
        BasicHttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = connectionTimeout;
        // Timeouts are in milliseconds, and HttpClient reads 0 as no timeout.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // 添加等待socket时间
        int timeoutSocket = soTimeout;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        // 修改默认socket缓存
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
        // 设定DefaultHttpClient的属性
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

        return httpClient;
    }

    @Override
    public void shutdown() {
        Log.d("HTTPGetHandlerImpl shutdown");
        try {
            // The null check makes a repeat call a no-op after cancelConnection or an earlier
            // shutdown.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
        } catch (Exception e) {
            Log.d("HTTPGetHandlerImpl shutdown Exception");
            Log.e(getClass(), e);
        }
    }

    @Override
    public void cancelConnection() {
        try {
            if (httpClient != null) {
                Log.d("HTTPGetHandlerImpl cancelConnection");
                // isCancel is set before the abort, so code reading it after the aborted call sees
                // a cancel rather than a plain failure.
                isCancel = true;
                if (httpGet != null && !httpGet.isAborted()) {
                    httpGet.abort();
                    httpGet = null;
                }
                // Closing with a zero idle time closes every idle connection before the manager is
                // shut down.
                httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.SECONDS);
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
        } catch (Exception e) {
            Log.e(getClass(), e);
        }
    }

}
