/*
 * Holds a user's upload input: the text, an email and the local paths of the files to send, with
 * no validation.
 */
package com.box.lib_apidata.entities.upload;

import java.util.List;

public class UploadLocalBean {

    private String content;
    private String email;
    /**
     * The getter returns this list itself, not a copy, so a change made by the caller shows up in
     * the bean; it may be null.
     */
    private List<String> mFilePaths;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<String> getmFilePaths() {
        return mFilePaths;
    }

    public void setmFilePaths(List<String> mFilePaths) {
        this.mFilePaths = mFilePaths;
    }
}
