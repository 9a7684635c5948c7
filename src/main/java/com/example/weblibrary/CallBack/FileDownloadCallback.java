package com.example.weblibrary.CallBack;

/**
 * 文件下载接口
 */
public interface FileDownloadCallback {

    //下载中
    void onDownloading(int progress, Long size);

    //下载成功
    void onDownloadSuccess(String fileName);

    //下载失败
    void onDownloadFailed();
}
