package com.sellelor.uc.base.file.util;

/**
 * The logger that FsConfiguration hands to FileTransportFS (FileTransportFS.getLogger()). No code
 * here calls a member of it.
 */
public interface Logger {
}
