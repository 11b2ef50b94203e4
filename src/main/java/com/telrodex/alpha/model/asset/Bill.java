package com.telrodex.alpha.model.asset;

/**
 * One row of the asset bill list, built from a record of the bill response.
 */
public class Bill {

    private int imgRes;
    //类型：0 提币，1 充币
    private String type;
    private long time;
    private String num;
    //审核状态
    private String success;
    private String id;
    private String imageUrl;
    private String symbol;

    /**
     * The sixth argument is passed as "" by every caller and is not kept.
     */
    public Bill(int imgRes, String type, long time, String num, String success, String address, String id, String imageUrl, String symbol) {
        this.imgRes = imgRes;
        this.type = type;
        this.time = time;
        this.num = num;
        this.success = success;
        this.id = id;
        this.imageUrl = imageUrl;
        this.symbol = symbol;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }

    public String getSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSymbol() {
        return symbol;
    }
}
