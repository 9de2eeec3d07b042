/*
 * Holds money-play settings: a list of DataBeanX entries describing system values, plus
 * ToolBean.DataBean, which describes a named, indexed list of string options. There are getters
 * but no setters or constructors, so the values can only come from something that writes the
 * fields directly.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data;

import java.util.List;

/**
 * 金钱玩法的数值配置：系统数值(data)；可选项(ToolBean.DataBean)
 */
public class MoneyPlaySetBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * Field names use snake_case as written, so a mapping by field name reads keys such as
     * var_name and key_name unchanged.
     */
    public static class DataBeanX {
        private int index;
        private int visible;
        private String var_name;
        private String var_type;
        private String var_val;
        private String key_name;
        private String rw_type;
        private String tag;

        public int getIndex() {
            return index;
        }

        public int getVisible() {
            return visible;
        }

        public String getVar_name() {
            return var_name;
        }

        public String getVar_type() {
            return var_type;
        }

        public String getVar_val() {
            return var_val;
        }

        public String getKey_name() {
            return key_name;
        }

        public String getRw_type() {
            return rw_type;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * ToolBean has no fields of its own; it only groups the nested DataBean.
     */
    public static class ToolBean {
        public static class DataBean {
            private String name;
            private int index;
            private List<String> values;

            public String getName() {
                return name;
            }

            public int getIndex() {
                return index;
            }

            public List<String> getValues() {
                return values;
            }
        }
    }
}
