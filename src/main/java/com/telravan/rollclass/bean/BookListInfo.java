/*
 * Textbook entry extending BaseBookInfo with an ISBN, a press, progress counters, an update flag
 * and two lists of related goods records.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 课本信息
 */

public class BookListInfo extends BaseBookInfo {
    /**
     * ISBN号
     */
    public String bookNumber;

    /**
     * 封面URL
     */
    public String codePicUrl;
    public int totalCount;
    public int currentCount;
    public int isUpdate;
    /**
     * 出版社
     */
    public String press;
    public List<GoodsInfo> goodsInfos;
    public List<HistoryGoods> goods;

}
