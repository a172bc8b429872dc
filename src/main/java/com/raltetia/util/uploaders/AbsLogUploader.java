/*
 * Base for uploaders that keeps the log file and creates its parent directories when constructed,
 * printing rather than throwing any failure.
 */
package com.raltetia.util.uploaders;

import com.raltetia.util.LogUploader;

import java.io.File;

public abstract class AbsLogUploader implements LogUploader {
    protected File logFile;

    public AbsLogUploader(File logFile) {
        this.logFile = logFile;
        try {
            this.logFile.getParentFile().mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
