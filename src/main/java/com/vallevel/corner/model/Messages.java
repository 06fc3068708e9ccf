package com.vallevel.corner.model;

/**
 * One localised server message: key, text and language, as in the Messages table.
 */
public class Messages {

    private String key;
    private String value;
    private String lang;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
