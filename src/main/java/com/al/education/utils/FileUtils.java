package com.al.education.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File and folder helpers. Paths are plain strings; a missing file makes the call return false
 * (or an empty list) instead of throwing.
 */
public class FileUtils {

    public static File getFileByPath(String filePath) {
        return filePath == null ? null : new File(filePath);
    }

    /**
     * Makes the folder and its parents when missing.
     */
    public static boolean createOrExistsDir(String dirPath) {
        File file = getFileByPath(dirPath);
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    private static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteAllInDir(file);
        }
        return file.delete();
    }

    /**
     * Empties a folder and keeps the folder itself.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    private static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!delete(file)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The files and folders directly in a folder; an empty list when the folder is missing.
     */
    public static List<File> listFilesInDir(String dirPath) {
        List<File> list = new ArrayList<>();
        File dir = getFileByPath(dirPath);
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    /**
     * Renames a file within its folder. A newName that is an absolute path is taken as the new
     * path itself (RecordService passes one). Fails when the target already exists.
     */
    public static boolean rename(String filePath, String newName) {
        File file = getFileByPath(filePath);
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        File newFile = newName.startsWith(File.separator) ? new File(newName) : new File(file.getParent(), newName);
        if (newFile.getAbsolutePath().equals(file.getAbsolutePath())) {
            return true;
        }
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * Moves everything in srcDir into destDir, replacing files of the same name, and removes
     * what was moved from srcDir.
     */
    public static boolean move(String srcDir, String destDir) {
        File src = getFileByPath(srcDir);
        if (src == null || !src.isDirectory() || !createOrExistsDir(destDir)) {
            return false;
        }
        File[] files = src.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            File dest = new File(destDir, file.getName());
            if (file.isDirectory()) {
                if (!move(file.getAbsolutePath(), dest.getAbsolutePath()) || !file.delete()) {
                    return false;
                }
            } else {
                delete(dest);
                if (!file.renameTo(dest) && !(copyFile(file, dest) && file.delete())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean copyFile(File src, File dest) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(src);
            os = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
