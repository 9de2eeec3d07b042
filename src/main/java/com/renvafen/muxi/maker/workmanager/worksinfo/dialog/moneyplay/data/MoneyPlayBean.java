/*
 * Holds a title together with a list of selectable content entries.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data;

import java.util.List;

public class MoneyPlayBean {
    public String title;
    public List<MoneyPlayContentBean> mContentBeanList;
}
