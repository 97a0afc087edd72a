package com.telravan.rollclass.bean;

/**
 * 书籍基本信息
 */
public class BaseBookInfo {

    /**
     * 专辑编号
     */

    public String bookId;
    /**
     * 专辑名字
     */
    public String bookName;
    /**
     * 专辑描述
     */
    public String bookIntro;
    /**
     * *作者
     */
    public String author;
    /**
     * 专辑封面URL
     */
    public String coverUrl;

}
