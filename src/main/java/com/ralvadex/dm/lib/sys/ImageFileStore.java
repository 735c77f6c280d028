/*
 * Saves and loads one bitmap as a PNG file in the app-private images directory, named image.png
 * unless setFileName changes it. Both operations print failures and carry on rather than throwing,
 * so load returns null when the file is missing or cannot be decoded, and a failed save gives the
 * caller no signal.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileStore {
    private Context context;
    private String dirName = "images";
    private String fileName = "image.png";

    public ImageFileStore(Context context) {
        this.context = context;
    }

    /**
     * Returns this so a name can be set in the same expression as save or load.
     */
    public ImageFileStore setFileName(String name) {
        this.fileName = name;
        return this;
    }

    public void save(Bitmap bitmp) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getFile());
            bitmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public File getFile() {
        // getDir creates the directory if needed; the path is resolved on each call, so a name
        // change applies to the next save or load.
        File directory = context.getDir(dirName, Context.MODE_PRIVATE);
        File mypath = new File(directory, fileName);
        return mypath;
    }

    public Bitmap load() {
        Bitmap bmp = null;
        FileInputStream out = null;
        try {
            File file = getFile();
            out = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmp;
    }
}
