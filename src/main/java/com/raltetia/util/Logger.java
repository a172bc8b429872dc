package com.raltetia.util;

import com.raltetia.util.uploaders.ThreadUploader;
import com.raltetia.util.writers.ThreadFileWriter;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logger {
    // 所有文件日志共用一个线程：同一日志的写入和上传按调用顺序执行
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();
    private static final long MAX_FILE_SIZE = 100 * 1024;

    private ThreadFileWriter writer;
    private ThreadUploader uploader;

    public Logger(File logFile, int logMode, LogUploader realUploader) {
        writer = new ThreadFileWriter(logFile, executorService, logMode);
        uploader = new ThreadUploader(logFile, logMode, executorService, realUploader, MAX_FILE_SIZE);
    }

    public void writeLog(String log) {
        writer.writeLog(log);
    }

    public void upload() {
        uploader.upload(null);
    }
}
