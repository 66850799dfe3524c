/*
 * Carries the settings that FileTransportFS.initFSFT hands to native init, built fluently. The
 * constructor takes the log path, and each setter returns this so calls chain. Values never set
 * keep Java defaults: zero for the numbers and null for the logger, and initFSFT passes them on
 * unchanged.
 */
package com.sellelor.uc.base.file;

import com.sellelor.uc.base.file.util.Logger;

public class FsConfiguration {

  private String logPath;

  private int siteId;

  private int uploadThreadMaxCount;

  private int downloadThreadMaxCount;

  private Logger logger;

  public FsConfiguration(String logPath) {
    this.logPath = logPath;
  }

  public String getLogPath() {
    return this.logPath;
  }

  public FsConfiguration logPath(String logPath) {
    this.logPath = logPath;
    return this;
  }

  public int getSiteId() {
    return this.siteId;
  }

  public FsConfiguration siteId(int siteId) {
    this.siteId = siteId;
    return this;
  }

  public int getUploadThreadMaxCount() {
    return this.uploadThreadMaxCount;
  }

  public FsConfiguration uploadThreadMaxCount(int uploadThreadMaxCount) {
    this.uploadThreadMaxCount = uploadThreadMaxCount;
    return this;
  }

  public int getDownloadThreadMaxCount() {
    return this.downloadThreadMaxCount;
  }

  public FsConfiguration downloadThreadMaxCount(int downloadThreadMaxCount) {
    this.downloadThreadMaxCount = downloadThreadMaxCount;
    return this;
  }

  public Logger getLogger() {
    return this.logger;
  }

  public FsConfiguration logger(Logger logger) {
    this.logger = logger;
    return this;
  }

}
