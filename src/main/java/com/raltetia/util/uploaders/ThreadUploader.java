/*
 * Moves the current log aside and uploads it on a background executor. upload picks the file, and
 * doUpload runs on the executor. There, dealWithOldLog either appends the current log to a sibling
 * file named with an "old" suffix or renames the current log to that name. The old log then goes
 * to realUploader, and when that uploader is a SyncUploader the old log is deleted after a
 * successful upload.
 */
package com.raltetia.util.uploaders;

import com.raltetia.util.LogUploader;
import com.raltetia.util.Util;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class ThreadUploader extends AbsLogUploader {
    /**
     * Mode 0 never appends to the old log; any other value appends while the old log stays within
     * maxFileSize.
     */
    protected int logMode = 1;
    protected ExecutorService executorService;
    protected LogUploader realUploader;
    protected long maxFileSize;

    public ThreadUploader(File logFile, int logMode, ExecutorService executorService, LogUploader realUploader, long maxFileSize) {
        super(logFile);
        this.logMode = logMode;
        this.executorService = executorService;
        this.realUploader = realUploader;
        this.maxFileSize = maxFileSize;
    }


    @Override
    public void upload(File oldFile) {
        try {
            // A null argument means the current log file.
            final File uploadFile = oldFile != null ? oldFile : logFile;
            // Without an executor nothing is scheduled and the call returns silently.
            if (executorService != null) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doUpload(uploadFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    protected File getOldLog(final File logFile) {
        // For example, app.log in logs/ maps to logs/app.logold.
        return new File(logFile.getParent(), logFile.getName() + "old");
    }

    protected boolean dealWithOldLog(final File logFile, final File oldLog) {
        boolean result = true;
        try {
            // Append to the existing old log while it is small enough, otherwise replace it (an empty current log leaves it as is)
            if (logMode != 0 && oldLog.exists() && oldLog.length() <= maxFileSize && !oldLog.isDirectory()) {
                // After a successful append the current log is deleted, so its lines are not
                // appended a second time on the next call.
                if (Util.nioTransferAppend(logFile, oldLog)) {
                    logFile.delete();
                } else {
                    result = false;
                }
            } else if (logFile.length() >= 1) {
                // Worked case: with maxFileSize 1024 and a 2000-byte old log, the old log is
                // deleted and the current log is renamed into its place.
                oldLog.delete();
                if (!logFile.renameTo(oldLog)) {
                    result = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    protected boolean doUpload(final File logFile) {
        boolean result = true;
        try {
             File oldLog = getOldLog(logFile);
            // Proceeds if either file has content, so an old log left by a failed earlier upload
            // is retried even when the current log is empty.
            if (logFile.exists() && logFile.length() >= 1 || oldLog.exists() && oldLog.length() >= 1) {
                // 对旧的日志文件进行处理
                if (dealWithOldLog(logFile, oldLog) && oldLog.exists() && oldLog.length() >= 1) {
                    try {
                        if (realUploader instanceof SyncUploader) {
                            final SyncUploader uploader = (SyncUploader) realUploader;
                            // The old log is deleted only when the synchronous upload reports
                            // success; otherwise it stays in place for the next call.
                            if (uploader.doSyncUpload(oldLog))
                                oldLog.delete();
                        } else {
                            realUploader.upload(oldLog);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
