/*
 * Holds one notice as Gson parses it; the field names must match the JSON keys, which is why most
 * keep underscores, and a renamed field stays null. NoticeAdapter shows only the subject, body,
 * type and create date.
 */
package com.norlenex.adscornmart;

public class Notice {

    private String subject;
    private String notice_body;
    private String notice_type;
    private String notice_action;
    private String notice_action_content;
    private String notice_create_date;
    private String notice_expire_date;

    // Getters
    public String getSubject() {
        return subject;
    }

    public String getNotice_body() {
        return notice_body;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public String getNotice_action() {
        return notice_action;
    }

    public String getNotice_action_content() {
        return notice_action_content;
    }

    public String getNotice_create_date() {
        return notice_create_date;
    }

    public String getNotice_expire_date() {
        return notice_expire_date;
    }
}
