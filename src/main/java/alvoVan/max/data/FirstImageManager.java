/*
 * Manages start-screen images, each shown only within its time window. downloadFirstImages hands a
 * list of FirstImageItem to an ImageDownloadTask thread. That thread fetches each file into the
 * app's files directory and records its name and window in the shared_first_image_config
 * preferences. getFirstImage later reads those preferences, picks a file whose window contains the
 * current time and loads it. The two sides share only that preference file and the files
 * directory, keyed by the last URL segment of each image.
 */
package alvoVan.max.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public final class FirstImageManager
{

    private FirstImageManager(Context context2)
    {
        context = context2;
    }

    /**
     * Lazily creates one shared instance; the context from the first call is kept and later
     * arguments are ignored.
     */
    public static FirstImageManager getInstance(Context context2)
    {
        if(instance == null)
            instance = new FirstImageManager(context2);
        return instance;
    }

    static void copyFile(File sourceFile, File targetFile)
    {
        // Copies only when the source is a readable regular file and the target's directory
        // already exists; otherwise it does nothing.
        if(sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead() && targetFile.getParentFile().exists())
        {
            // Any existing target is deleted first, so the copy replaces it entirely.
            if(targetFile.exists())
                targetFile.delete();
            try
            {
                FileInputStream in = new FileInputStream(sourceFile);
                FileOutputStream out = new FileOutputStream(targetFile);
                byte buffer[] = new byte[1024];
                do
                {
                    int len = in.read(buffer);
                    if(len <= 0)
                        break;
                    out.write(buffer, 0, len);
                } while(true);
                in.close();
                out.close();
            }
            catch(Exception e)
            {
                AppLog.error("FirstImageManager", e.getMessage());
            }
        }
    }

    static void downloadImage(String pathName, String imageUrl)
        throws IOException
    {
        AppLog.info("FirstImageManager", "starting for downloading");
        File tempFile = new File(pathName);
        // createNewFile returns false when the file already exists, but the stream opened below
        // truncates it, so the previous download is overwritten.
        tempFile.createNewFile();
        FileOutputStream outStream = new FileOutputStream(tempFile);
        try
        {
            InputStream inStream = (new URL(imageUrl)).openStream();
            try
            {
                // The whole response body is buffered in memory before any byte is written to
                // disk.
                byte data[] = readStream(inStream);
                outStream.write(data);
            }
            finally
            {
                inStream.close();
            }
        }
        finally
        {
            outStream.close();
        }
        AppLog.info("FirstImageManager", "ending for downloading");
    }

    private static byte[] readStream(InputStream inStream)
        throws IOException
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        do
        {
            // Reads up to 1024 bytes at a time until the stream reports its end with -1.
            int len = inStream.read(buffer, 0, 1024);
            if(len == -1)
                break;
            byteArrayOutputStream.write(buffer, 0, len);
            byteArrayOutputStream.flush();
        } while(true);
        return byteArrayOutputStream.toByteArray();
    }

    public final Drawable getFirstImage()
    {
        Drawable image = null;
        try
        {
            SharedPreferences prefs = context.getSharedPreferences("shared_first_image_config", 0);
            // The stored value is a list of file names joined by ##&##, as ImageDownloadTask
            // writes it.
            String names[] = prefs.getString("first_image_name", "").split("##&##");
            long now = System.currentTimeMillis();
            String fullPath = null;
            // while checking an entry, this still tells whether the previous entry was inside its time window
            boolean isInSideTime = false;
            for(int i = 0; i < names.length; i++)
            {
                // An entry counts only when start <= now < end; a name with no stored times falls
                // back to -1 for both, which puts it outside its window.
                if(now >= prefs.getLong((new StringBuilder(String.valueOf(names[i]))).append("start_district").toString(), -1L) && now < prefs.getLong((new StringBuilder(String.valueOf(names[i]))).append("end_district").toString(), -1L))
                {
                    // The first in-window entry is taken. A later one replaces it only if the
                    // entry just before it was also in window and the later one ends earlier.
                    // Example with now = 100: a [50,300) then b [80,200) picks b because 200 <
                    // 300, while a [50,150) then b [80,200) keeps a.
                    if(fullPath == null)
                        fullPath = (new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath()))).append("/").append(names[i]).toString();
                    else
                    if(i > 0 && isInSideTime && prefs.getLong((new StringBuilder(String.valueOf(names[i]))).append("end_district").toString(), -1L) < prefs.getLong((new StringBuilder(String.valueOf(names[i - 1]))).append("end_district").toString(), -1L))
                        fullPath = (new StringBuilder(String.valueOf(context.getFilesDir().getAbsolutePath()))).append("/").append(names[i]).toString();
                    isInSideTime = true;
                } else
                {
                    isInSideTime = false;
                }
            }

            if(fullPath != null)
            {
                // Loads the chosen file from the files directory; with no in-window entry the
                // method returns null.
                image = Drawable.createFromPath(fullPath);
                AppLog.info("FirstImageManager", "get first image succeed");
            }
        }
        catch(Exception e)
        {
            AppLog.error("FirstImageManager", (new StringBuilder("get first image fail, and the reason is ---> ")).append(e.getMessage()).toString());
        }
        return image;
    }

    public final void downloadFirstImages(List images)
    {
        // A null or empty list starts no thread; otherwise downloading runs in the background and
        // this call returns at once.
        if(images != null && images.size() > 0)
        {
            ImageDownloadTask task = new ImageDownloadTask(this, images);
            task.start();
        }
    }

    private static FirstImageManager instance;
    Context context;
}
