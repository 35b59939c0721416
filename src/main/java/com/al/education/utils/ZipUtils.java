package com.al.education.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded lesson packages.
 */
public class ZipUtils {

    /**
     * Extracts every entry of the zip under outDir, replacing files of the same name.
     *
     * @param isDelete delete the zip once it is extracted
     * @throws IOException when the zip can't be read or a file can't be written; an entry that
     *                     would land outside outDir is refused the same way
     */
    public void unZipFile(String zipFilePath, String outDir, boolean isDelete) throws IOException {
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + outDir);
        }
        String basePath = dir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("invalid entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    int len;
                    while ((len = zis.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
        if (isDelete) {
            new File(zipFilePath).delete();
        }
    }
}
