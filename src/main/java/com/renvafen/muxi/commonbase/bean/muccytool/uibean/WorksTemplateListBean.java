/*
 * Groups three arrays of template beans (expressions, plays and UI styles) into one IMakeBean
 * whose log() does nothing.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

public class WorksTemplateListBean  implements IMakeBean {

    public ChartperExpressionBean[] chartperExpressionBeans;
    public WorksPlayBean[] worksPlayBeans;
    public WorksUIStyleBean[] worksUIStyleBeans;

    @Override
    public void log() {

    }

}
