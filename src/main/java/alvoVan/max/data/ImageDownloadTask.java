/*
 * Background thread that downloads a list of FirstImageItem for FirstImageManager. It saves each
 * file under the last segment of its URL, and records each display window and the combined name
 * list in shared preferences.
 */
package alvoVan.max.data;

import android.content.SharedPreferences;

import com.brinevo.sns.app.AppLog;

import java.io.File;
import java.util.List;

final class ImageDownloadTask extends Thread
{

    ImageDownloadTask(FirstImageManager fimanager, List images2)
    {
        super();
        manager = fimanager;
        images = images2;
    }

    public final void run()
    {
        SharedPreferences prefs = manager.context.getSharedPreferences("shared_first_image_config", 0);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        StringBuffer nameBuffer = new StringBuffer();
        for(int i = 0; i < images.size(); i++)
        {
            FirstImageItem image = (FirstImageItem)images.get(i);
            // An item with an empty URL is skipped entirely and left out of the stored name list.
            if(image.url.equals(""))
                continue;
            // The file name is the text after the last slash, so a/b/c.jpg gives c.jpg; with no
            // slash, lastIndexOf gives -1 and the whole URL is used.
            String imageName = image.url.substring(image.url.lastIndexOf("/") + 1);
            File imageFile = new File((new StringBuilder(String.valueOf(manager.context.getFilesDir().getAbsolutePath()))).append("/").append(imageName).toString());
            // Every item with a URL is listed, even one whose download later fails; names are
            // joined by ##&##, which getFirstImage splits on.
            if(nameBuffer.length() == 0)
            {
                nameBuffer.append(imageName);
            } else
            {
                nameBuffer.append("##&##").append(imageName);
            }
            // Times are written and the file fetched only when no file of that name exists yet, so
            // a reused name keeps its earlier window.
            if(!imageFile.exists())
            {
                editor.putLong((new StringBuilder(String.valueOf(imageName))).append("start_district").toString(), image.startTime);
                editor.putLong((new StringBuilder(String.valueOf(imageName))).append("end_district").toString(), image.endTime);
                // Each image is downloaded to one shared temp file in the cache directory and then
                // copied into the files directory. Items are handled one after another, so the
                // temp file is never used by two downloads at once.
                String file = (new StringBuilder(String.valueOf(manager.context.getCacheDir().getAbsolutePath()))).append("/").append("temp.jpg").toString();
                try
                {
                    FirstImageManager.downloadImage(file, image.url);
                    FirstImageManager.copyFile(new File(file), new File((new StringBuilder(String.valueOf(manager.context.getFilesDir().getAbsolutePath()))).append("/").append(imageName).toString()));
                }
                catch(Exception e)
                {
                    AppLog.error("FirstImageManager", (new StringBuilder("download image error, and the reason is ---> ")).append(e.getMessage()).toString());
                }
            }
        }

        if(nameBuffer.length() > 0)
        {
            String oldImageName = prefs.getString("first_image_name", "");
            // a StringBuffer never equals a String, so the names are always stored and the editor committed
            if(!nameBuffer.equals(oldImageName))
            {
                editor.putString("first_image_name", nameBuffer.toString());
                editor.commit();
            }
        }
    }

    private FirstImageManager manager;
    private List images;
}
