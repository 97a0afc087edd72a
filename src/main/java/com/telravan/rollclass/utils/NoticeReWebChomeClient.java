package com.telravan.rollclass.utils;

/**
 * The notice screen's name for ReWebChomeClient's file choice callback.
 */
public class NoticeReWebChomeClient {

    /**
     * No members are added, so an implementation fits wherever ReWebChomeClient's callback is
     * expected.
     */
    public interface OpenFileChooserCallBack extends ReWebChomeClient.OpenFileChooserCallBack {
    }
}
