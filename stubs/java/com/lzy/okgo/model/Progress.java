// Stand-in for OkGo's Progress (com.lzy.okgo.model, not served): the type of the upload-progress callback, which no caller reads.
package com.lzy.okgo.model;

public class Progress {
}
