/*
 * Packs a file or a directory tree into one zip archive. ZipFolder opens the output stream and
 * passes the source's parent path and name to ZipFiles. ZipFiles recurses through directories and
 * writes each file's bytes as an entry named relative to that parent, so the source's own name
 * leads every entry: zipping /data/logs stores /data/logs/a.txt as logs/a.txt.
 */
package com.cydelix.cbremotecontrollerv2.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * 压缩文件和文件夹
     *
     * @param srcFileString
     *            要压缩的文件或文件夹
     * @param zipFileString
     *            压缩完成的zip路径
     * @throws Exception
     */
    public static void ZipFolder(String srcFileString,
                                 String zipFileString) throws Exception {
        // 创建 Zip的ZipOutputStream 输出流
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(
                zipFileString));

        // 创建 文件
        File zipFile = new File(srcFileString);
        // 压缩文件
        ZipFiles(zipFile.getParent() + File.separator, zipFile.getName(), outZip);

        // 完成压缩并关闭流
        outZip.finish();
        // finish has already written the archive's central directory, and close then releases the
        // underlying file.
        outZip.close();
    }

    /**
     * 压缩文件
     *
     * @param folderPath 父目录路径
     * @param filePaht   相对于父目录的文件路径
     * @param zipOut     zip输出流
     * @throws Exception
     */
    private static void ZipFiles(String folderPath, String filePaht,
                                 ZipOutputStream zipOut) throws Exception {
        if (zipOut == null) {
            return;
        }
        // folderPath ends with a separator, so joining it with the relative path gives the full
        // path.
        File file = new File(folderPath + filePaht);
        // 如果是文件 则执行压缩
        if (file.isFile()) {
            // 压缩类ZipEntry entry
            ZipEntry entry = new ZipEntry(filePaht);
            // 读取文件
            FileInputStream in = new FileInputStream(file);
            // putNextEntry must come before the writes, and closeEntry ends this entry before the
            // next one starts.
            zipOut.putNextEntry(entry);
            int count;
            // Copies in 4 KB chunks, writing only count bytes, so a short last read adds no stale
            // bytes.
            byte[] buf = new byte[4096];
            // 循环写入流
            while ((count = in.read(buf)) != -1) {
                zipOut.write(buf, 0, count);
            }
            zipOut.closeEntry();
            in.close();
        } else {
            String fileList[] = file.list();
            // 如果是空文件夹
            if (fileList.length <= 0) {
                // An empty directory is kept as an entry whose name ends in a separator, which zip
                // readers treat as a directory.
                ZipEntry entry = new ZipEntry(filePaht + File.separator);
                zipOut.putNextEntry(entry);
                zipOut.closeEntry();
            }
            // 如果文件列表大于0
            for (int i = 0; i < fileList.length; i++) {
                // Each recursive call keeps the root folderPath and extends the relative path, so
                // entry names keep the full nesting.
                ZipFiles(folderPath, filePaht + File.separator + fileList[i],
                        zipOut);
            }
        }
    }
}
