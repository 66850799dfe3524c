/*
 * Subclass of zip4j's ZipFile that only forwards the path; all zipping is done by zip4j itself.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.utils;

import net.lingala.zip4j.exception.ZipException;

/**
 * 日志压缩用的 zip 文件，压缩由 zip4j 完成
 */
public class ZipFile extends net.lingala.zip4j.core.ZipFile {

    public ZipFile(String zipFile) throws ZipException {
        super(zipFile);
    }
}
