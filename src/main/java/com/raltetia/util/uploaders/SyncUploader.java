/*
 * Runs upload on the calling thread and turns any exception into a false result, so callers can
 * act only on success.
 */
package com.raltetia.util.uploaders;

import com.raltetia.util.LogUploader;

import java.io.File;

public abstract class SyncUploader implements LogUploader {
    public boolean doSyncUpload(final File logFile) {
        boolean result = true;
        try {
            upload(logFile);
        }catch (Exception e){
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
