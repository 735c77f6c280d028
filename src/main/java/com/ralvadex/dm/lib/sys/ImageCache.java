/*
 * Stores bitmaps as PNG files on external storage, in a news subfolder when the news flag is set.
 * Each file name is built from the image name plus the requested width and height. Loads and saves
 * both go through buildCachePath, so the same name, flag and size must be given to read back what
 * was saved. On load, a file older than AppConfig.cacheExpiryMs counts as absent. The sizes only
 * key the file, and bitmaps are not scaled here.
 */
package com.ralvadex.dm.lib.sys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.ralvadex.dm.lib.domain.Image;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageCache
{
    /**
     * The Image overloads reduce the Image to the last segment of its URL through getImageName,
     * then delegate to the String overloads.
     */
    public Bitmap loadBitmap(Image img, boolean news, int imageWidth, int imageHeight)
    {
        String imageName = getImageName(img);
        return loadBitmap(imageName, news, imageWidth, imageHeight);
    }

    public Bitmap loadBitmap(String imageName, boolean news, int imageWidth, int imageHeight)
    {
        return decodeBitmapFile(buildCachePath(imageName, news, imageWidth, imageHeight));
    }

    public boolean saveBitmap(Image img, boolean news, int imageWidth, int imageHeight, Bitmap bmp)
    {
        String imageName = getImageName(img);
        return saveBitmap(imageName, news, imageWidth, imageHeight, bmp);
    }

    public boolean saveBitmap(String imageName,  boolean news, int imageWidth, int imageHeight, Bitmap bmp)
    {
        if(bmp == null) return false;
        return writeBitmap(buildCachePath(imageName, news, imageWidth, imageHeight), bmp);
    }

    private boolean fileExists(String fileName)
    {
        File file = new File(fileName);
        return file.exists();
    }

    private boolean isExpired(String fileName)
    {
        File file = new File(fileName);
        Date date = new Date();
        // Age is the current time minus the last-modified time. A file written 61 minutes ago
        // exceeds the one-hour default and is treated as missing, though nothing here deletes it.
        return date.getTime() - file.lastModified() > AppConfig.cacheExpiryMs;
    }

    private boolean isValidCache(String cachePath){
        return fileExists(cachePath) && !isExpired(cachePath);
    }

    private String buildCachePath(String fileName, boolean news, int imageWidth, int imageHeight){

        String publicDir = getCacheDir().getAbsolutePath();

        String dir = news ? getNewsCacheDir() : publicDir;

        return dir + "/" + buildFileName(fileName, imageWidth, imageHeight);
    }

    @SuppressLint("DefaultLocale")
    private String buildFileName(String fileName, int imageWidth, int imageHeight){
        // The digits are minimum widths, not argument positions. Width 80, height 8 and name
        // "a.png" give "80_ 8_img_a.png", and a null name ends in "_img_null".
        return String.format("%1d_%2d_img_%3s", imageWidth, imageHeight, fileName);
    }

    private File getCacheDir()
    {
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/DealerMobilityCacheData" );
    }

    private String getNewsCacheDir()
    {
        return getCacheDir().getAbsolutePath() + "/newsCacheData";
    }

    private Bitmap decodeBitmapFile(String path)
    {
        if(!isValidCache(path)) return null;
        // decodeFile returns null when the file cannot be decoded, so callers get null for
        // missing, expired and unreadable entries alike.
        return BitmapFactory.decodeFile(path, new BitmapFactory.Options());
    }

    private boolean writeBitmap(String path, Bitmap bmp)
    {
        boolean result = false;
        if(!AppUtils.isExternalStorageMounted ()){
            Log.i("codand", "CacheManager.saveBitmap - sd card is not writable");
        } else {
            FileOutputStream fileOuputStream = null;
            try
            {
                File cacheDir = getCacheDir();
                if(!cacheDir.exists()){
                    cacheDir.mkdirs();
                }
                File file = new File(path);
                // The parent directory is created separately because the news subfolder lies below
                // the cache root.
                file.getParentFile().mkdirs();
                fileOuputStream = new FileOutputStream(file);
                // The result comes from compress, and PNG is lossless, so the quality value 100
                // has no effect. Only FileNotFoundException is caught, which leaves the result
                // false, and errors on close are dropped.
                result = bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOuputStream);
            }
            catch (FileNotFoundException e)
            {
                Log.e("codand", "CacheManager.saveBitmap", e);
            }
            finally
            {
                if(fileOuputStream != null)
                {
                    try
                    {
                        fileOuputStream.close();
                    }
                    catch (IOException e) {}
                }
            }
        }
        return result;
    }

    private static String getImageName(Image img){
        String imageName=null;
        if((img != null) && (img.url != null)) {
            // For a URL with no slash, lastIndexOf gives -1, so the whole URL becomes the name.
            // Any query string stays part of the name.
            int lastSlash = img.url.lastIndexOf("/"); // find the last index of the "/" char
            imageName = img.url.substring(lastSlash + 1); // returns the file name part of the url
        }
        return imageName;
    }
}
