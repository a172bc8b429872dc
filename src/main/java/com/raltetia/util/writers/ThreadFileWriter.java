/*
 * Writes log lines to a file from tasks run on an executor, holding an exclusive file lock around
 * each write. writeLog queues a task that appends the text plus a newline, and cleanLog queues a
 * task that truncates the file. Both use the shared logFile, writes also follow logMode, and each
 * task opens, locks and closes the file itself.
 */
package com.raltetia.util.writers;

import com.raltetia.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.ExecutorService;

public class ThreadFileWriter extends AbsLogFileWriter {
    /**
     * Mode 0 truncates the file before every write, so it holds only the latest line; other values
     * append.
     */
    private int logMode;
    
    private class LogWriteTask implements Runnable {

        /**
         * Counts lock retries for this task only and starts at zero for each queued line.
         */
        int retryTime;
        String fileName;
        String text;

        public LogWriteTask(String fileName, String text) {
            super();
            this.fileName = fileName;
            this.text = text;
        }

        @Override
        public void run() {
            writeLog();
        }

        private void writeLog() {
            FileChannel fileChannel = null;
            FileLock fileLock = null;
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(fileName, "rw");
                fileChannel = randomAccessFile.getChannel();
                fileLock = fileChannel.tryLock();
                // Lock held elsewhere: wait and retry up to 5 times
                if (fileLock == null && retryTime < 5) {
                    retryTime++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    writeLog();
                    return;
                }
                // After five failed tries, about five seconds of sleeping, the task blocks until
                // the lock is free instead of dropping the line.
                if (fileLock == null) {
                    fileLock = fileChannel.lock();
                }
                if (logMode == 0) {
                    randomAccessFile.setLength(0);
                }
                // Seeking to the current length after the lock is held makes the write land at the
                // end even if another writer grew the file in the meantime.
                randomAccessFile.seek(randomAccessFile.length());
                // Text is encoded as UTF-8 regardless of the platform default.
                randomAccessFile.write(text.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Util.close(fileChannel);
                Util.close(randomAccessFile);
            }
        }
    }

    ExecutorService executorService;

    public ThreadFileWriter(File logFile, ExecutorService executorService, int logMode) {
        super(logFile);
        this.executorService = executorService;
        this.logMode = logMode;
    }

    @Override
    public void writeLog(String log) {
        // The newline is added here, so each call yields one line, and the path string is captured
        // at the moment of the call.
        executorService.execute(new LogWriteTask(logFile.getPath(), log + "\n"));
    }

    @Override
    public void cleanLog() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                RandomAccessFile randomAccessFile = null;
                FileChannel fileChannel = null;
                FileLock fileLock = null;
                try {
                    randomAccessFile = new RandomAccessFile(logFile, "rw");
                    fileChannel = randomAccessFile.getChannel();
                    // Truncation uses a blocking lock with no retry, waiting as long as another
                    // holder keeps it.
                    fileLock = fileChannel.lock();
                    randomAccessFile.setLength(0);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileLock != null) {
                        try {
                            fileLock.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Util.close(fileChannel);
                    Util.close(randomAccessFile);
                }
            }
        });
    }
}
