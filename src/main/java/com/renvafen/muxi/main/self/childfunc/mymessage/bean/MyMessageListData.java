/*
 * Gson target for one page of the message list: the messages plus the page number, total count and
 * total page count.
 */
package com.renvafen.muxi.main.self.childfunc.mymessage.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMessageListData {

    @SerializedName("list")
    public List<MessageBean> list;
    @SerializedName("page")
    public int page;
    @SerializedName("total")
    public int total;
    @SerializedName("totalPages")
    public int totalPages;
}
