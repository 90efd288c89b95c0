/*
 * Runs one HTTP GET, POST or file download on an AsyncTask and hands the result to a DataInterface
 * callback on the UI thread. onPreExecute records the active network's type and extra info.
 * doInBackground reads the params array: URL, request type ("data" or "file"), data type, then
 * "get"/"post" or a target path, and for two data types a soft id. It returns either the response
 * body or the saved file path. onPostExecute shows downloaded images in the given view and
 * forwards non-null results.
 */
package com.lordafen.complete.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lordafen.complete.bean.DataInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetworkDataAsync extends AsyncTask<String, Integer, String> {

    private DataInterface dataInterface;
    private Context context;
    /**
     * Set through setStop. It is checked only after a response has arrived, in getDataString, so
     * it discards the body rather than cancelling the request.
     */
    private boolean stop;
    /**
     * Stays -1 until onPreExecute finds an active network. While it is -1, getDataString and
     * getFileData send nothing and return null.
     */
    private int networkType = -1;
    /**
     * Replaced by every getResponse or postResponse call, so onDestory shuts down only the latest
     * client.
     */
    private DefaultHttpClient client = null;
    private String extraInfo;
    private View view;
    private String dataType;
    private String softId;

    public NetworkDataAsync(Context context, DataInterface dataInterface, View view) {
        this.context = context;
        this.dataInterface = dataInterface;
        this.view = view;
        stop = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ConnectivityManager conmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conmgr.getActiveNetworkInfo();
        if (info != null) {
            HBLog.v("hava network----------->");
            extraInfo = info.getExtraInfo();
            networkType = info.getType();
        } else {
            HBLog.v("no network----------->");
        }
    }

    @Override
    protected String doInBackground(String... params) {
        String back = null;
        // params[1] selects the fetch path. Any value other than "data" or "file" leaves back
        // null, so no callback fires.
        String requesType = params[1];
        dataType = params[2];
        // Only these two data types carry a soft id, at params[4]. For any other type softId stays
        // null.
        if (dataType.equals("exchang_data_INSTAILL")) {
            softId = params[4];
        } else if (dataType.equals("exchang_data_integral")) {
            softId = params[4];
        }
        HBLog.v("dataType----------->" + dataType);
        if (requesType.equals("data")) {
            back = getDataString(params[0], params[3]);
        } else if (requesType.equals("file")) {
            back = getFileData(params[0], params[3]);
        }
        return back;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (result != null && dataInterface != null) {
            // For "image_file" the result is the saved path. The bitmap is decoded from that file
            // and set on the view; if the file is missing, a default drawable is set as the
            // background instead.
            if (dataType.equals("image_file")) {
                // Decode File Path To Bitmap
                File imgFile = new File(result);
                if (imgFile.exists() && view != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(result);
                    ((ImageView) view).setImageBitmap(bitmap);
                } else {
                    ((ImageView) view).setBackgroundDrawable(Views.getDeafultDrawable());
                }
            }
            // Runs for every non-null result, including images after they are shown.
            dataInterface.dataCallback(result, dataType, softId);
        }
    }

    private String getDataString(String params, String getOrPost) {
        Log.i("hao", params);
        String result = null;
        HttpResponse response = null;
        try {
            if (networkType != -1) {
                // getOrPost must be exactly "get" or "post".
                if (getOrPost.equals("get")) {
                    response = getResponse(params);
                } else if (getOrPost.equals("post")) {
                    response = postResponse(params);
                }
                HBLog.v("url", params + "response" + response.getStatusLine().getStatusCode());
                LogOut.out(this, "url[" + params + "]    response-->" + response.getStatusLine().getStatusCode());
                // A body is read only for status 200 and only while stop is unset. Any other
                // status returns null.
                if (response != null && response.getStatusLine().getStatusCode() == 200 && !stop) {
                    result = EntityUtils.toString(response.getEntity());
                    LogOut.out(this, "jsonData[" + result + "]");
                    HBLog.v("jsonData[" + result + "]");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the response body to path in 1024-byte chunks and returns path only after the whole
     * stream is written. A non-200 status returns null. On an exception the partially written file
     * is left behind and null is returned.
     */
    private String getFileData(String url, String path) {
        String back = null;
        if (networkType != -1) {
            InputStream iss = null;
            OutputStream os = null;
            HBLog.v("download url[" + url + "]");
            LogOut.out(context, "download url[" + url + "]");
            try {
                HttpResponse response = getResponse(url);
                if (response != null && response.getStatusLine().getStatusCode() == 200) {

                    iss = response.getEntity().getContent();
                    os = new FileOutputStream(path);
                    byte[] b = new byte[1024];
                    int len = 0;
                    while ((len = iss.read(b)) > 0) {
                        os.write(b, 0, len);
                    }
                    back = path;
                }
            } catch (Exception e) {
                e.printStackTrace();
                onDestory();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (iss != null) {
                        iss.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }
        return back;
    }

    private HttpResponse getResponse(String params) {
        HttpResponse response = null;
        try {
            client = new DefaultHttpClient();
            URI requesUri = URI.create(params);
            HttpGet request = new HttpGet(requesUri);
            // For network type 0 whose extra info contains "wap", the request goes through the
            // system default proxy. The target host keeps the request's host name but takes the
            // proxy's port. If no default proxy is set, nothing is sent and null is returned.
            if (networkType == 0 && extraInfo != null && extraInfo.contains("wap")) {
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();
                if (proxyHost != null && proxyPort != -1) {
                    HttpHost proxy = new HttpHost(proxyHost, proxyPort, "http");
                    HttpHost targetUri = new HttpHost(requesUri.getHost(), proxyPort, "http");
                    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    response = client.execute(targetUri, request);
                }
            } else {
                response = client.execute(request);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            onDestory();
        }
        return response;
    }

    private HttpResponse postResponse(String params) {
        HttpResponse response = null;
        try {
            client = new DefaultHttpClient();
            // 分离
            String uris = params.substring(0, params.indexOf("?"));
            String[] body = params.substring(params.indexOf("?") + 1).split("&");
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            for (int i = 0; i < body.length; i++) {
                values.add(new BasicNameValuePair(body[i].substring(0, body[i].indexOf("=")), body[i].substring(body[i].indexOf("=") + 1)));
            }
            URI requesUri = URI.create(uris);
            HttpPost request = new HttpPost(requesUri);
            request.setEntity(new UrlEncodedFormEntity(values, "utf-8"));// 提交表单
            if (networkType == 0 && extraInfo != null && extraInfo.contains("wap")) {
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();
                if (proxyHost != null && proxyPort != -1) {
                    HttpHost proxy = new HttpHost(proxyHost, proxyPort, "http");
                    HttpHost targetUri = new HttpHost(requesUri.getHost(), proxyPort, "http");
                    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    response = client.execute(targetUri, request);
                }
            } else {
                response = client.execute(request);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            onDestory();
        }
        return response;
    }

    /**
     * Releases the connections of the current client. It is called after request or download
     * failures.
     */
    private void onDestory() {
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Lets a caller discard the response of a request already in flight; the flag is checked in
     * getDataString.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
    }

}
