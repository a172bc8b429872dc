package com.raltetia.util;

import java.io.File;

public interface LogUploader {
    // 上传失败时抛出异常（SyncUploader据此判断结果）
    void upload(File logFile) throws Exception;
}
