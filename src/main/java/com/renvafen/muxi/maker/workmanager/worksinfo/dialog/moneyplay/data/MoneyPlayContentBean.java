/*
 * Mutable holder for one choice: a selection flag, a text value, an icon URL and the index of its
 * row. The adapter fills either content or iconUrl and leaves the other empty.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data;

public class MoneyPlayContentBean {
    public boolean isSelect;
    public String content;
    public String iconUrl;
    public int index;
    public MoneyPlayContentBean(boolean isSelect, String content,String iconUrl,int index) {
        this.isSelect = isSelect;
        this.content = content;
        this.iconUrl = iconUrl;
        this.index=index;
    }
}
