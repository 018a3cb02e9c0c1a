package com.teltedex.sqzwapp.beans.platform;

/**
 * 上传材料文件后的返回消息
 */
public class UploadFileReturnMessageObject extends ArrayReturnMessageObject<UploadFileReturnFileInfo> {
}
