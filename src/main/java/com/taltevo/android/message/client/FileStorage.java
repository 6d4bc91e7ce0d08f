/*
 * Describes a local file as an upload source: it opens the file as a stream, reports its size and
 * classifies it by the path's extension. The extension is lower-cased and looked up in a fixed
 * table of image and audio extensions, giving an upload type and a type/extension string.
 * Unmatched extensions fall back to a placeholder. Metadata lives in a mutable map that setMeta
 * fills and getMeta returns as the same instance.
 */
package com.taltevo.android.message.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public class FileStorage implements StorageBase {
    // Maps lower-case file extensions to upload types
    private static final Map<String, String> extMap;

    static {
        Map<String, String> tmpMap = new HashMap<String, String>();
        tmpMap.put("jpeg", "image");
        tmpMap.put("jpg", "image");
        tmpMap.put("gif", "image");
        tmpMap.put("webp", "image");
        tmpMap.put("png", "image");
        tmpMap.put("bmp", "image");
        tmpMap.put("m4a", "audio");
        tmpMap.put("mp3", "audio");
        extMap = Collections.unmodifiableMap(tmpMap);
    }

    Map<String, String> metaInfo;
    String filePath;

    public FileStorage(String filePath) {
        metaInfo = new HashMap<String, String>();
        this.filePath = filePath;
    }

    @Override
    public InputStream newInputStream() throws Exception {
        // Only an empty path is rejected here; a missing or unreadable file fails in
        // FileInputStream, and the caller must close the returned stream.
        if (this.filePath.isEmpty()) {
            throw new Exception("filePath error: " + this.filePath);
        }
        InputStream targetStream = new FileInputStream(this.filePath);
        return targetStream;
    }

    @Override
    public String getFormat() {
        // The raw extension decides the result, not the table: "Notes.TXT" gives "txt" even though
        // txt has no upload type.
        String ext = FilenameUtils.getExtension(filePath).toLowerCase();
        if (ext.isEmpty()) {
            return "unknown";
        }
        return ext;
    }

    @Override
    public String getUploadType() {
        String ext = FilenameUtils.getExtension(filePath).toLowerCase();
        if (extMap.containsKey(ext)) {
            return extMap.get(ext);
        } else {
            return "unknow";
        }
    }

    public String getJsFormat() {
        String ext = FilenameUtils.getExtension(filePath).toLowerCase();
        if (extMap.containsKey(ext)) {
            // Joins type and extension: "a.png" gives "image/png", and "a.mp3" gives
            // "audio/mp3".
            return extMap.get(ext) + "/" + ext;
        }
        return "unknow";
    }

    @Override
    public Map<String, String> getMeta() {
        return this.metaInfo;
    }

    public void setMeta(String key, String value) {
        this.metaInfo.put(key, value);
    }

    @Override
    public long getTotalLength() {
        File file = new File(this.filePath);
        if (file == null)
            return 0;
        // A directory or missing path reports 0 rather than throwing, so 0 cannot tell an empty
        // file from an absent one.
        if (file.isFile()) {
            return file.length();
        } else {
            return 0;
        }
    }
}
