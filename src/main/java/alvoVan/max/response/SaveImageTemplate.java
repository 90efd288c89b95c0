/*
 * Parses an image url from the saveimage element of an XML reply and writes a given Drawable to a
 * file named after the last path segment of that url. prepare does nothing here. Saving happens
 * only in saveImage, which relies on complete having set imageUrl first. With no reply parsed,
 * imageUrl stays empty. The file goes to external storage when it is mounted, and to an image
 * folder in the app cache otherwise.
 */
package alvoVan.max.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Xml;

import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.RequestAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class SaveImageTemplate extends RequestAction
{
    private String imageUrl = "";
    
    public SaveImageTemplate()
    {
        super.status = 19;
    }
    
    @Override
    public final void prepare(Context context)
    {
        
    }
    
    /**
     * Shows a toast naming the target directory after writing. If an IOException occurs, it shows
     * a failure toast instead. Any other throwable is rethrown to the caller.
     */
    public final void saveImage(Context context, Drawable drawable)
    {
        try
        {
            // The drawable must be a BitmapDrawable. Any other type throws ClassCastException,
            // which is not an IOException, so it reaches the Throwable catch and is rethrown.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            
            String fileName = "";
            String[] imagePourls = imageUrl.split("/");
            fileName = imagePourls[imagePourls.length - 1];
            
            String dir = "";
            String sdStatus = Environment.getExternalStorageState();
            // The cache-dir path is used only when the external storage state is anything other
            // than mounted.
            if (sdStatus.equals(Environment.MEDIA_MOUNTED))
            {
                dir = RequestKeys.imageDirectory;
            }
            else
            {
                dir = MaxApplication.getInstance().getCacheDir() + "/image/";
            }
            File dirFile = new File(dir);
            if (!dirFile.exists())
            {
                // mkdirs creates every missing parent as well as the folder itself.
                dirFile.mkdirs();
            }
            File imageFile = new File(dir, fileName);
            // An existing file with the same name is deleted and recreated, so a second save of
            // the same url replaces the first image.
            if (imageFile.exists())
            {
                imageFile.delete();
            }
            imageFile.createNewFile();
            
            // PNG unless the file name asks for JPEG
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            // The suffix check is case-sensitive, so a file named b.JPG is written as PNG.
            if (imageFile.getAbsolutePath().endsWith(".jpg"))
            {
                format = Bitmap.CompressFormat.JPEG;
            }
            FileOutputStream out = new FileOutputStream(imageFile);
            // Quality 100 is the highest setting for JPEG. PNG is lossless and ignores the quality
            // value.
            if (bitmap.compress(format, 100, out))
            {
                out.flush();
                out.close();
            }
            
            new ToastHelper(context, "图片保存到" + dir + "中");
        }
        catch (IOException e)
        {
            new ToastHelper(context, "图片保存失败");
            e.printStackTrace();
        }
        catch (Throwable throwable)
        {
            throw throwable;
        }
    }
    
    @Override
    public final void complete(String response)
    {
        StringReader reader = new StringReader(response);
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(reader);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        if ("saveimage".equalsIgnoreCase(parser.getName()))
                        {
                            // If the attribute is missing, imageUrl becomes empty rather than
                            // null, so the split in saveImage does not fail on null.
                            this.imageUrl = (parser.getAttributeValue("", "url") == null) ? "" : parser.getAttributeValue("", "url");
                        }
                        break;
                    default:
                        break;
                }
                
                eventType = parser.next();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
