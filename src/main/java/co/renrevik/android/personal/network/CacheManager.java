/*
 * Keeps string data on disk, one file per key, and manages the download folder and cleanup of old
 * files. The static init must run once before getInstance returns anything but null, because init
 * builds the single instance and picks both folders. put and get hash each key with KeyUtil,
 * optionally prefixed with the session slot, so the same key and slot choice always reach the same
 * file. clearExpired and getCacheSize also work on the image cache folder that ImageLoader
 * reports.
 */
package co.renrevik.android.personal.network;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;

import org.json.JSONException;

import co.renrevik.android.personal.model.JsonSerializable;
import co.renrevik.android.personal.util.KeyUtil;

public class CacheManager {
    private String packageName;
    private File dataDir = null;
    private File downloadDir = null;

    private static CacheManager instance = null;

    /**
     * Returns null until init has run.
     */
    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Adds up the lengths of all plain files under the directory, descending into subfolders. A
     * null or missing directory counts as 0.
     */
    private long getDirSize(File directory) {
        long dirSize = 0;
        if (directory == null || !directory.exists()) return dirSize;
        String[] files = directory.list();
        for (int i = 0; i < files.length; i++) {
            File file = new File(directory, files[i]);
            if (file.isDirectory() == false)
                dirSize += file.length();
            else
                dirSize += getDirSize(file);
        }
        return dirSize;
    }

    /**
     * JsonSerializable data is stored via toJson, anything else via toString.
     */
    private String toStorableString(Object data) throws JSONException {
        String result = data.toString();
        if (data instanceof JsonSerializable)
            result = ((JsonSerializable) data).toJson();
        return result;
    }

    /**
     * Only the first call builds the instance, and later calls are ignored. The download folder is
     * packageName/download on mounted external storage, or else the app cache folder. packageName
     * is set before initDataDir because the data folder path is built from it. Errors while making
     * the folders are printed and swallowed, so the instance still exists but a folder may be
     * missing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CacheManager();
            instance.packageName = context.getPackageName();

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = Environment.getExternalStorageDirectory();
                instance.downloadDir = new File(file, instance.packageName + "/download");
            } else {
                instance.downloadDir = context.getCacheDir();
            }

            try {
                if (!instance.downloadDir.exists()) {
                    Log.d("Debug", "Create the download directory " + instance.downloadDir.mkdirs());
                }

                instance.initDataDir(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the file's contents with the text as UTF-8. The finally block closes the writer,
     * which also flushes the text and closes the underlying stream, even when the write fails.
     */
    private void writeFile(File file, String text) throws IOException {
        FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF8"));
        try {
            bw.write(text);
        } finally {
            bw.close();
        }
    }

    /**
     * Returns null if the file is missing or any read fails, and an empty string for an empty
     * file. Lines are joined with "\n" and the leading separator is cut off. For example, lines
     * "a" and "b" build "\na\nb", which becomes "a\nb". A trailing line break in the file is not
     * kept.
     */
    private String readFile(File file) {
        String txt = null;

        try {
            if (file == null || !file.exists()) return txt;

            FileInputStream fis = new FileInputStream(file.getAbsolutePath());
            BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            try {
                String line = br.readLine();
                txt = "";
                while (line != null) {
                    txt += "\n" + line;
                    line = br.readLine();
                }

                if (txt.length() != 0)
                    txt = txt.substring(1);
            } finally {
                br.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            txt = null;
        } catch (IOException e) {
            e.printStackTrace();
            txt = null;
        } catch (Exception e) {
            e.printStackTrace();
            txt = null;
        }

        return txt;
    }

    /**
     * Deletes files last modified before now minus expiredTime, recursing into subfolders. For
     * example, with expiredTime 86400000 a file untouched for more than a day goes. A folder left
     * empty is removed too, except the top folder when it is the dataDir object itself.
     */
    private void deleteExpiredFiles(File directory, long expiredTime) {
        if (directory == null || !directory.exists()) return;

        // Despite its name, this is the cutoff time, not the current time.
        final long now = Calendar.getInstance().getTimeInMillis() - expiredTime;
        String[] files = directory.list();
        for (int i = 0; i < files.length; i++) {
            File file = new File(directory, files[i]);
            if (file.isDirectory()) {
                deleteExpiredFiles(file, expiredTime);
            } else {
                if (file.lastModified() < now) file.delete();
            }
        }
        if (directory != dataDir && directory.list().length == 0)
            directory.delete();
    }

    /**
     * Returns null when no file exists for the key. enableSlot must match the value used by put,
     * or the hashed name points at a different file.
     */
    public synchronized String get(String key, Boolean enableSlot) {
        key = KeyUtil.md5(enableSlot ? KeyUtil.addPrefix(key) : key);

        return readFile(new File(dataDir, key));
    }

    /**
     * The data folder is cleaned recursively, while the image cache and download folders are
     * cleaned only at their top level.
     */
    public void clearExpired(long expiredTime) {
        deleteExpiredFiles(dataDir, expiredTime);
        deleteOlderThan(ImageLoader.getInstance().getCacheDir(), expiredTime);
        deleteOlderThan(downloadDir, expiredTime);
    }

    /**
     * Only direct children are checked. Subfolders are not descended into, so File.delete removes
     * one only if it is empty.
     */
    public void deleteOlderThan(File directory, long expiredTime) {
        final long now = Calendar.getInstance().getTimeInMillis() - expiredTime;
        if (directory == null || !directory.exists()) return;

        String[] files = directory.list();
        for (int i = 0; i < files.length; i++) {
            File file = new File(directory, files[i]);
            if (file.lastModified() < now) file.delete();
        }
    }

    public synchronized void put(String key, Object data) {
        put(key, data, true);
    }

    /**
     * Null data writes nothing. Keys are stored as md5 of the slot-prefixed key when enableSlot is
     * true. Any failure, including serialization, is printed and the call returns without writing.
     */
    public synchronized void put(String key, Object data, Boolean enableSlot) {
        if (data == null) return;

        try {
            key = KeyUtil.md5(enableSlot ? KeyUtil.addPrefix(key) : key);

            File file = new File(dataDir, key);
            if (!file.exists()) file.createNewFile();

            writeFile(file, toStorableString(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the image cache and the data folder. The download folder is not included.
     */
    public long getCacheSize() {
        return getDirSize(ImageLoader.getInstance().getCacheDir()) + getDirSize(dataDir);
    }

    /**
     * On mounted external storage the folder is packageName/data followed by the session slot, so
     * calling this again after the slot changes moves later reads and writes to that slot's
     * folder. Without external storage it is the cache folder, the same one downloadDir uses. It
     * writes through the static instance and needs packageName already set.
     */
    public void initDataDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = Environment.getExternalStorageDirectory();
            instance.dataDir = new File(file, packageName + "/data" + co.renrevik.android.personal.manager.SessionManager.getInstance().getSlot());
        } else {
            instance.dataDir = context.getCacheDir();
        }

        if (!instance.dataDir.exists())
            instance.dataDir.mkdirs();
    }

}
