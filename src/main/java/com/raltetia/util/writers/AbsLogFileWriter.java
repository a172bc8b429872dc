/*
 * Base for log writers that holds the target file and creates its parent directories when
 * constructed, printing rather than throwing any failure.
 */
package com.raltetia.util.writers;

import com.raltetia.util.LogFileWritable;

import java.io.File;

public abstract class AbsLogFileWriter implements LogFileWritable {
    protected File logFile;

    protected AbsLogFileWriter(File logFile) {
        this.logFile = logFile;
        try {
            this.logFile.getParentFile().mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
