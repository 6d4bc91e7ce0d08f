package com.taltevo.android.message.client;

import java.io.InputStream;
import java.util.Map;

/**
 * A piece of content to upload: its bytes, format, upload type, length and metadata.
 */
public interface StorageBase {
    InputStream newInputStream() throws Exception;

    String getFormat();

    String getUploadType();

    Map<String, String> getMeta();

    long getTotalLength();
}
