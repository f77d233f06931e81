package com.telrinia.bean.file;

import java.io.Serializable;

/**
 * Upload token for the object store; an uploaded file is reached at storageRoot followed by its
 * key. Serializable because the last one received is cached.
 */
public class QiniuUplodaInfo implements Serializable {

    public String token;
    public String storageRoot;
}
