package com.evvavio.file.model;

/**
 * 文件服务返回的文件信息
 */
public class EvvavioAppFile {
}
