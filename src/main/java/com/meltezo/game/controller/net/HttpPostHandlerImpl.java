/*
 * Sends a single form POST through Apache HttpClient. doPost adds FLAG, btype, vercode and network
 * type fields to the packet's parameters and sends them as a UTF-8 form body to the url after
 * StringUtil.appendUrl. It returns the NetPacket from the inherited getResponse. Errors other than
 * a socket error pass to the caller unchanged, and a cancel made through cancelConnection surfaces
 * as IOCancelledException. The client is shut down in finally, so each instance serves one
 * request.
 */
package com.meltezo.game.controller.net;

import android.content.Context;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.base.WankeAccountInfo;
import com.meltezo.game.exception.IOCancelledException;
import com.meltezo.game.exception.UnknownNetworkException;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

/**
 * soxiangame版本的NET类的实现
 *
 */
public class HttpPostHandlerImpl extends INetHandler {
    /**
     * Built once in the constructor and set to null by shutdown or cancelConnection; nothing
     * rebuilds it.
     */
    private DefaultHttpClient httpClient;
    /**
     * Kept so cancelConnection can abort the POST doPost is waiting on.
     */
    private HttpPost           httpPost;


    /**
     * 构造函数
     *
     * @param context
     */
    public HttpPostHandlerImpl(Context context) {
        super(context);
        // Defaults to 20000 ms for both connect and read timeouts.
        httpClient = makeHttpClient(20000, 20000);
    }

    public HttpPostHandlerImpl(Context context, int mConnectionTimeOut, int mSoTimeOut) {
        super(context);
        httpClient = makeHttpClient(mConnectionTimeOut, mSoTimeOut);
    }


    /**
     * Unlike the GET handlers, this one rethrows errors to the caller. A request that
     * cancelConnection aborted ends in an IOCancelledException.
     */
    @Override
    public NetPacket doPost(NetPacket requestPacket, String url
                                ) throws UnknownHostException, ClientProtocolException, IOCancelledException, IOException, JSONException, UnknownNetworkException {
        NetPacket res = null;

        try {
            httpPost = new HttpPost(StringUtil.appendUrl(url));
            ArrayList<BasicNameValuePair> params = null;
            if (requestPacket != null) {
                params = requestPacket.getParams();
            }
            if (params == null) {
                params = new ArrayList<BasicNameValuePair>(1);
            }
            // The four fixed fields go after the packet's own entries in the form body.
            params.add(new BasicNameValuePair(NetConstants.FLAG, "100000"));
            params.add(new BasicNameValuePair("btype", "13"));
            params.add(new BasicNameValuePair("vercode", WankeAccountInfo.VERCODE));
            params.add(new BasicNameValuePair("nt", SoxanConfig.getNetType()));
            // The form is URL-encoded as UTF-8.
            UrlEncodedFormEntity form = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(form);

            // 请求1次
            int i = 0;
            int len =1;
            int r = 0;
            for (i = 0; i < len; i++) {
                // With len at 1 getResponse runs once. A null packet or a status of 500 or above
                // leaves res null, which is returned unless the request was cancelled.
                res = getResponse(r, httpClient, httpPost);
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
            // getResponse turns the abort's socket error into an error packet, so a cancel is told
            // here.
            if (isCancel) {
                throw new IOCancelledException();
            }
        } catch (SocketException e) {
            // A socket error that gets past getResponse is a cancel when cancelConnection ran
            // first, and a network failure otherwise.
            if (isCancel) {
                throw new IOCancelledException(e);
            } else {
                // The SocketException is rethrown unchanged, so a caller can tell a network
                // failure from a cancel by the exception type.
                throw e;
            }
        } finally {
            // Runs on every path, including the throws, so the client is closed even when doPost
            // fails.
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
        Log.d("HTTPBothHandlerImpl shutdown");
        try {
            // The null check makes a repeat call a no-op after cancelConnection or an earlier
            // shutdown.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
                httpClient = null;
            }
        } catch (Exception e) {
            Log.e(getClass(), e);
        }
    }

    @Override
    public void cancelConnection() {
        try {
            if (httpClient != null) {
                Log.d("HTTPBothHandlerImpl cancelConnection");
                // isCancel is set before the abort, so a doPost woken by the abort already sees
                // the cancel when it checks the flag.
                isCancel = true;
                if (httpPost != null && !httpPost.isAborted()) {
                    httpPost.abort();
                    httpPost = null;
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
