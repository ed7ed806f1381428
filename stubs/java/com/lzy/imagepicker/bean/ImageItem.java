// Stand-in for lzy ImagePicker's ImageItem: one picked picture, its file path and content URI.
package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public String mimeType;
    public long addTime;
    /** Content URI of the picture; kept across serialization as its string form. */
    public transient Uri thumbnailUri;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(thumbnailUri == null ? null : thumbnailUri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        thumbnailUri = uri == null ? null : Uri.parse(uri);
    }
}
