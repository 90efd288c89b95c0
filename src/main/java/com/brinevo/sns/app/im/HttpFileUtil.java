/*
 * Static helpers move chat media over HTTP with Apache HttpClient: uploadFile POSTs a file and
 * pulls a result string from the XML reply, and downloadFile GETs a URL into a new temp file. Each
 * call builds its own client through newHttpClient. Errors are not thrown to callers: both methods
 * print the stack trace and return null, so the result must be tested, as AudioDownloadThread does
 * before retrying.
 */
package com.brinevo.sns.app.im;

import android.util.Xml;

import com.brinevo.sns.app.AppLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HttpFileUtil {

	 /**
	  * Returns a new, empty, uniquely named file in directoryName; for example, prefix record_ and
	  * suffix .amr give record_<unique>.amr. The folder and its parents are created on first use,
	  * and a .nomedia entry is made only at that moment. An IOException from createTempFile
	  * reaches the caller.
	  */
	 public  static File createMediaTempFile(String perfix,String suffix,String directoryName) throws IOException {
		 File folder = new File(directoryName);
		   if(!folder.exists()){
		    folder.mkdirs();
		    
		    File file = new File(directoryName + File.separator,".nomedia");
		    file.mkdirs();
		     
		    if(!file.exists()){
		     try {
		      file.createNewFile();
		     } catch (IOException e) {
		      e.printStackTrace();
		     }  
		    }else{
		     AppLog.info(".nomedia file already exist...");
		    }
		   }
		   
		   
		   return File.createTempFile(perfix, suffix, folder);
		}
	
	/**
	 * 解析音频文件上传后的地址
	 * 
	 * @param content
	 * @return
	 */
	private static String parseFileUrl(String content) {
		String fileUrl = null;
		try {
			StringReader sr = new StringReader(content);
			XmlPullParser parse = Xml.newPullParser();
			parse.setInput(sr);

			int event = parse.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG: {
					String name = parse.getName();
					if ("fileloc".equalsIgnoreCase(name)) {
						fileUrl = parse.getAttributeValue("", "url");
						AppLog.info("上传结果:"+parse.getAttributeValue("", "url"));
					}
					break;
				}
				}
				event = parse.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			fileUrl = null;
		} catch (IOException e) {
			e.printStackTrace();
			fileUrl = null;
		}
		return fileUrl;
	}
	/**
	 * 上传文件
	 * 
	 * @param uploadUrl
	 * @param file
	 * @param type
	 * @return
	 */
	public static  String uploadFile(String uploadUrl, File file, String type){
		String fileUrl = null;
		BufferedReader br = null;
		InputStreamReader isr = null;
		InputStream is = null;
		HttpEntity httpEntity = null;

		try {
			HttpClient client = newHttpClient();
			HttpPost httpPost = new HttpPost(uploadUrl);
			FileEntity fileEntity = new FileEntity(file, type);
			httpPost.setEntity(fileEntity);

			HttpResponse response = client.execute(httpPost);

			if (response != null
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				httpEntity = response.getEntity();
				is = httpEntity.getContent();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);

				StringBuffer sb = new StringBuffer();
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line + "\n");
				}

				String content = sb.toString().trim();
				if (content != null) {
					if(type.equals("image/jpeg")){
						fileUrl = parseUploadResponse(content);
					}else {
						fileUrl = parseFileUrl(content);
					}
					
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				if (is != null)
					is.close();
				if (httpEntity != null)
					httpEntity.consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileUrl;
	}
	/**
	 * 下载文件
	 * @param url
	 * @param file_name
	 * @param extension
	 * @param file_path
	 * @return
	 */
	public static String downloadFile(String url,String file_name,String extension,String file_path){
		
		String file = null;
		HttpEntity httpEntity = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			HttpClient client = newHttpClient();
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			
			if(response != null
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				httpEntity = response.getEntity();
				is = httpEntity.getContent();
				
				byte[] buffer = new byte[1024];
				int len = 0;
				//临时文件，最后返回该文件的绝对路径
				File temp = createMediaTempFile(file_name,extension,file_path);
				fos = new FileOutputStream(temp);
				// read returns -1 at end of stream; only len bytes of each chunk are written,
				// since the last read usually fills the buffer partly.
				while((len = is.read(buffer)) != -1){
					fos.write(buffer, 0, len);
				}
				
				// The path is assigned only after the whole body has been copied, so an exception
				// during the copy leaves the return value null.
				file = temp.getAbsolutePath();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				if(fos != null){
					fos.flush();
					fos.close();
				}
				if(is != null)
					is.close();
				if(httpEntity != null)
					httpEntity.consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
	/**
	 * 获取一个http客户端实例
	 * 
	 * @return
	 */
	private static HttpClient newHttpClient() {

		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		return new DefaultHttpClient(params);
	}
	
	

	
	/**
	 * 解析上传响应包
	 * 
	 * @param content
	 * @return
	 */
	private static String parseUploadResponse(String content) {
		StringBuilder builder = new StringBuilder();
		try {
			StringReader sr = new StringReader(content);
			XmlPullParser parse = Xml.newPullParser();
			parse.setInput(sr);

			int event = parse.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG: {
					String name = parse.getName();
					if ("response".equalsIgnoreCase(name)) {
						try {
							// A missing or non-numeric error attribute makes parseInt throw, which
							// the catch treats the same as a non-zero code.
							int flag = Integer.parseInt(parse.getAttributeValue("", "error"));
							if (flag != 0) {
								builder.append("###");
							}
						} catch (Exception e) {
							builder.append("###");
						}
						builder.append(parse.getAttributeValue("", "description"));

					} else {
						if ("fileloc".equalsIgnoreCase(name)) {
							AppLog.info("上传结果:"+parse.getAttributeValue("", "url"));
						}
					}
					break;
				}
				}
				event = parse.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			builder = null;
		} catch (IOException e) {
			e.printStackTrace();
			builder = null;
		}
		return builder == null ? null : builder.toString();
	}
}
