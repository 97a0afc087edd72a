/*
 * Public-field goods record holding an id, code number, name, price, intro, cover URL and order
 * id.
 */
package com.telravan.rollclass.bean;

public class Goods {
    public String goodsId;
    public String codeNumber;
    public String goodsName;
    public String goodsPrice;
    public String goodsIntro;
    public String coverUrl;
    public String orderId;
}
