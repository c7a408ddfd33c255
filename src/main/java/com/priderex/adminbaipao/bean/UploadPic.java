package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * Pairs a picture URL with a resource id and a type code, all taken as-is from the constructor;
 * the public fields stay writable afterwards.
 */
public class UploadPic implements Serializable {
    public String picUrl;
    public int picRes;
    public int picType;		/*照片类型 0:无法删除照片 1：可以删除照片 2：横图  3：竖图*/
    public UploadPic(String url, int res, int type) {
        this.picUrl = url;
        this.picRes = res;
        this.picType = type;
    }
}
