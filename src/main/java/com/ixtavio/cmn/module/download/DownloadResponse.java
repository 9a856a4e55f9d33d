package com.ixtavio.cmn.module.download;

/**
 * The response to one file download request.
 */
public class DownloadResponse {
}
